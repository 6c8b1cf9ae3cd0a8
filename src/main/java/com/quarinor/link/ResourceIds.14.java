package com.quarinor.link;

import android.support.annotation.AttrRes;

/**
 * Holds attribute resource ids as plain int constants. Each field is static final with a literal
 * initializer, so it is a compile-time constant that javac copies into every class that reads it.
 * Changing a value here does not reach already-compiled callers until they are rebuilt as well.
 * The class is final and cannot be subclassed, but it still has the implicit public constructor.
 */
public final class ResourceIds {

    /**
     * Attribute ids, listed in name order rather than value order. For example, dividerHorizontal
     * is 0x7f0100ae, the next field, dividerPadding, is 0x7f010198, and dividerVertical then drops
     * back to 0x7f0100ad. Code that looks up a name from a value must not assume the fields are
     * sorted or that neighbouring names have neighbouring ids. Every value here is positive and
     * non-zero, since each is below 0x80000000 and above 0x7f000000. That means none of them can
     * be mistaken for the 0 that Android resource calls treat as "no resource". All of them also
     * share the upper 16 bits 0x7f01 and differ only in the low 16 bits.
     */
    public static final class Attr {
        @AttrRes
        public static final int dividerHorizontal = 0x7f0100ae;
        @AttrRes
        public static final int dividerPadding = 0x7f010198;
        @AttrRes
        public static final int dividerVertical = 0x7f0100ad;
        @AttrRes
        public static final int draw_progress_text = 0x7f01020a;
        @AttrRes
        public static final int drawableSize = 0x7f01017d;
        @AttrRes
        public static final int drawableTop = 0x7f01021b;
        @AttrRes
        public static final int drawableTopHeight = 0x7f01021a;
        @AttrRes
        public static final int drawableTopWidth = 0x7f010219;
        @AttrRes
        public static final int drawerArrowStyle = 0x7f010009;
        @AttrRes
        public static final int dropDownListViewStyle = 0x7f0100c0;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f0100a4;
        @AttrRes
        public static final int editTextBackground = 0x7f0100b5;
        @AttrRes
        public static final int editTextColor = 0x7f0100b4;
        @AttrRes
        public static final int editTextStyle = 0x7f0100df;
        @AttrRes
        public static final int elevation = 0x7f010062;
        @AttrRes
        public static final int enablePreviousDay = 0x7f010177;
        @AttrRes
        public static final int errorEnabled = 0x7f0102a1;
        @AttrRes
        public static final int errorTextAppearance = 0x7f0102a2;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f010066;
        @AttrRes
        public static final int expandDuration = 0x7f010222;
        @AttrRes
        public static final int expanded = 0x7f01006d;
        @AttrRes
        public static final int expandedTitleGravity = 0x7f01012f;
        @AttrRes
        public static final int expandedTitleMargin = 0x7f010122;
        @AttrRes
        public static final int expandedTitleMarginBottom = 0x7f010126;
        @AttrRes
        public static final int expandedTitleMarginEnd = 0x7f010125;
        @AttrRes
        public static final int expandedTitleMarginStart = 0x7f010123;
        @AttrRes
        public static final int expandedTitleMarginTop = 0x7f010124;
        @AttrRes
        public static final int expandedTitleTextAppearance = 0x7f010127;
        @AttrRes
        public static final int fabSize = 0x7f010184;
        @AttrRes
        public static final int fillColor = 0x7f01010d;
        @AttrRes
        public static final int foregroundInsidePadding = 0x7f010189;
        @AttrRes
        public static final int freezesAnimation = 0x7f01018c;
        @AttrRes
        public static final int gapBetweenBars = 0x7f01017e;
        @AttrRes
        public static final int gifSource = 0x7f01018a;
        @AttrRes
        public static final int goIcon = 0x7f010265;
        @AttrRes
        public static final int headerLayout = 0x7f0101be;
        @AttrRes
        public static final int headerMonthHeight = 0x7f010174;
        @AttrRes
        public static final int heard_icon = 0x7f010192;
        @AttrRes
        public static final int heard_title = 0x7f010193;
        /**
         * Short generic names like this one and hint, icon, layout and menu are only unambiguous
         * when qualified as ResourceIds.Attr. A static import of both this class and another id
         * holder with the same names will not compile where the name is used.
         */
        @AttrRes
        public static final int height = 0x7f01000a;
        @AttrRes
        public static final int hideOnContentScroll = 0x7f01005b;
        @AttrRes
        public static final int hint = 0x7f01000b;
        @AttrRes
        public static final int hintAnimationEnabled = 0x7f0102a7;
        @AttrRes
        public static final int hintColor = 0x7f01000c;
        @AttrRes
        public static final int hintEnabled = 0x7f0102a0;
        @AttrRes
        public static final int hintSize = 0x7f01000d;
        @AttrRes
        public static final int hintTextAppearance = 0x7f01029f;
        @AttrRes
        public static final int histogram_color = 0x7f01018f;
        @AttrRes
        public static final int homeAsUpIndicator = 0x7f0100a6;
        @AttrRes
        public static final int homeLayout = 0x7f010056;
        @AttrRes
        public static final int icon = 0x7f01004f;
        @AttrRes
        public static final int icon_bg_color = 0x7f010195;
        @AttrRes
        public static final int iconifiedByDefault = 0x7f010261;
        @AttrRes
        public static final int imageAspectRatio = 0x7f01019a;
        @AttrRes
        public static final int imageAspectRatioAdjust = 0x7f010199;
        @AttrRes
        public static final int imageButtonStyle = 0x7f0100b6;
        @AttrRes
        public static final int image_scale_type = 0x7f0100f7;
        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f010058;
        @AttrRes
        public static final int indicatorColor = 0x7f0101dc;
        @AttrRes
        public static final int indicatorHeight = 0x7f0101df;
        @AttrRes
        public static final int indicator_drawable = 0x7f01021e;
        @AttrRes
        public static final int indicator_drawable_selected = 0x7f0100f3;
        @AttrRes
        public static final int indicator_drawable_unselected = 0x7f0100f4;
        @AttrRes
        public static final int indicator_height = 0x7f0100f1;
        @AttrRes
        public static final int indicator_margin = 0x7f0100f2;
        @AttrRes
        public static final int indicator_margin_bottom = 0x7f0100f5;
        @AttrRes
        public static final int indicator_shown = 0x7f01021d;
        @AttrRes
        public static final int indicator_width = 0x7f0100f0;
        @AttrRes
        public static final int initialActivityCount = 0x7f010065;
        @AttrRes
        public static final int insetForeground = 0x7f01025e;
        @AttrRes
        public static final int isLightTheme = 0x7f01000e;
        @AttrRes
        public static final int isOpaque = 0x7f01018b;
        @AttrRes
        public static final int is_auto_play = 0x7f0100ea;
        @AttrRes
        public static final int itemBackground = 0x7f0101bc;
        @AttrRes
        public static final int itemIconTint = 0x7f0101ba;
        @AttrRes
        public static final int itemPadding = 0x7f01005a;
        @AttrRes
        public static final int itemSize = 0x7f010229;
        @AttrRes
        public static final int itemTextAppearance = 0x7f0101bd;
        @AttrRes
        public static final int itemTextColor = 0x7f0101bb;
        @AttrRes
        public static final int keylines = 0x7f010137;
        @AttrRes
        public static final int latLngBoundsNorthEastLatitude = 0x7f0101b1;
        @AttrRes
        public static final int latLngBoundsNorthEastLongitude = 0x7f0101b2;
        @AttrRes
        public static final int latLngBoundsSouthWestLatitude = 0x7f0101af;
        @AttrRes
        public static final int latLngBoundsSouthWestLongitude = 0x7f0101b0;
        @AttrRes
        public static final int layout = 0x7f010260;
        @AttrRes
        public static final int layoutManager = 0x7f010252;
        @AttrRes
        public static final int layout_anchor = 0x7f01013a;
        @AttrRes
        public static final int layout_anchorGravity = 0x7f01013c;
        @AttrRes
        public static final int layout_behavior = 0x7f010139;
        @AttrRes
        public static final int layout_collapseMode = 0x7f010131;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 0x7f010132;
        /**
         * The layout_constraint* ids happen to rise in step with their names. They run from
         * layout_constraintBaseline_creator at 0x7f01000f to layout_constraintWidth_min at
         * 0x7f010030, one apart, which makes 34 ids. Nothing in this class ties them together, so
         * add or change each one by name and never compute one from another by offset.
         */
        @AttrRes
        public static final int layout_constraintBaseline_creator = 0x7f01000f;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 0x7f010010;
        @AttrRes
        public static final int layout_constraintBottom_creator = 0x7f010011;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 0x7f010012;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 0x7f010013;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 0x7f010014;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 0x7f010015;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 0x7f010016;
        @AttrRes
        public static final int layout_constraintGuide_begin = 0x7f010017;
        @AttrRes
        public static final int layout_constraintGuide_end = 0x7f010018;
        @AttrRes
        public static final int layout_constraintGuide_percent = 0x7f010019;
        @AttrRes
        public static final int layout_constraintHeight_default = 0x7f01001a;
        @AttrRes
        public static final int layout_constraintHeight_max = 0x7f01001b;
        @AttrRes
        public static final int layout_constraintHeight_min = 0x7f01001c;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 0x7f01001d;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 0x7f01001e;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 0x7f01001f;
        @AttrRes
        public static final int layout_constraintLeft_creator = 0x7f010020;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 0x7f010021;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 0x7f010022;
        @AttrRes
        public static final int layout_constraintRight_creator = 0x7f010023;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 0x7f010024;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 0x7f010025;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 0x7f010026;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 0x7f010027;
        @AttrRes
        public static final int layout_constraintTop_creator = 0x7f010028;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 0x7f010029;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 0x7f01002a;
        @AttrRes
        public static final int layout_constraintVertical_bias = 0x7f01002b;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 0x7f01002c;
        @AttrRes
        public static final int layout_constraintVertical_weight = 0x7f01002d;
        @AttrRes
        public static final int layout_constraintWidth_default = 0x7f01002e;
        @AttrRes
        public static final int layout_constraintWidth_max = 0x7f01002f;
        @AttrRes
        public static final int layout_constraintWidth_min = 0x7f010030;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f01013e;
        /**
         * layout_editor_absoluteX and layout_editor_absoluteY take 0x7f010031 and 0x7f010032,
         * right after the constraint run. The layout_goneMargin* fields continue it from
         * 0x7f010033 to 0x7f010038, and layout_optimizationLevel ends it at 0x7f010039. Other
         * layout_* fields in between, such as layout_anchor at 0x7f01013a or layout_id at
         * 0x7f0100f6, fall far outside that range.
         */
        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f010031;
        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f010032;
        @AttrRes
        public static final int layout_goneMarginBottom = 0x7f010033;
        @AttrRes
        public static final int layout_goneMarginEnd = 0x7f010034;
        @AttrRes
        public static final int layout_goneMarginLeft = 0x7f010035;
        @AttrRes
        public static final int layout_goneMarginRight = 0x7f010036;
        @AttrRes
        public static final int layout_goneMarginStart = 0x7f010037;
        @AttrRes
        public static final int layout_goneMarginTop = 0x7f010038;
        @AttrRes
        public static final int layout_id = 0x7f0100f6;
        @AttrRes
        public static final int layout_insetEdge = 0x7f01013d;
        @AttrRes
        public static final int layout_keyline = 0x7f01013b;
        @AttrRes
        public static final int layout_optimizationLevel = 0x7f010039;
        /**
         * The name is used exactly as it stands, and any code reading this id must refer to it by
         * this spelling.
         */
        @AttrRes
        public static final int layout_oriention = 0x7f0102ca;
        @AttrRes
        public static final int layout_scrollFlags = 0x7f010070;
        @AttrRes
        public static final int layout_scrollInterpolator = 0x7f010071;
        @AttrRes
        public static final int leftViewId = 0x7f0102ef;
        @AttrRes
        public static final int lineColor = 0x7f010163;
        @AttrRes
        public static final int lineWidth = 0x7f010164;
        @AttrRes
        public static final int line_count = 0x7f010209;
        @AttrRes
        public static final int line_width = 0x7f01020b;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f0100c7;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f0100a2;
        @AttrRes
        public static final int listItemLayout = 0x7f01006b;
        @AttrRes
        public static final int listLayout = 0x7f010068;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f0100e7;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f0100c1;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f0100bb;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f0100bd;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f0100bc;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f0100be;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f0100bf;
        @AttrRes
        public static final int liteMode = 0x7f0101a2;
        @AttrRes
        public static final int load_more_able = 0x7f01025d;
        @AttrRes
        public static final int logo = 0x7f010050;
        @AttrRes
        public static final int logoDescription = 0x7f0102bb;
        @AttrRes
        public static final int loopCount = 0x7f01018d;
        @AttrRes
        public static final int mainIconSize = 0x7f010228;
        @AttrRes
        public static final int mainImageClose = 0x7f010226;
        @AttrRes
        public static final int mainImageExpand = 0x7f010227;
        @AttrRes
        public static final int mapType = 0x7f01019c;
        @AttrRes
        public static final int mask_layer_color = 0x7f0100eb;
        @AttrRes
        public static final int maxActionInlineWidth = 0x7f01027c;
        @AttrRes
        public static final int maxButtonHeight = 0x7f0102b5;
        @AttrRes
        public static final int maxValue = 0x7f01003a;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f010196;
        @AttrRes
        public static final int menu = 0x7f0101b9;
        @AttrRes
        public static final int middle_drawable = 0x7f01021f;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f010069;
        @AttrRes
        public static final int navigationContentDescription = 0x7f0102ba;
        @AttrRes
        public static final int navigationIcon = 0x7f0102b9;
        @AttrRes
        public static final int navigationMode = 0x7f01004a;
        /**
         * The 28 npv_* fields together take every value from 0x7f0101c0 to 0x7f0101db. Their name
         * order still differs from their value order: npv_AlternativeHint, first by name, holds
         * the largest value, 0x7f0101db, and npv_ShowCount holds the smallest, 0x7f0101c0.
         */
        @AttrRes
        public static final int npv_AlternativeHint = 0x7f0101db;
        @AttrRes
        public static final int npv_AlternativeTextArrayWithMeasureHint = 0x7f0101d9;
        @AttrRes
        public static final int npv_AlternativeTextArrayWithoutMeasureHint = 0x7f0101da;
        @AttrRes
        public static final int npv_DividerColor = 0x7f0101c2;
        @AttrRes
        public static final int npv_DividerHeight = 0x7f0101c5;
        @AttrRes
        public static final int npv_DividerMarginLeft = 0x7f0101c3;
        @AttrRes
        public static final int npv_DividerMarginRight = 0x7f0101c4;
        @AttrRes
        public static final int npv_EmptyItemHint = 0x7f0101d2;
        @AttrRes
        public static final int npv_HintText = 0x7f0101d1;
        @AttrRes
        public static final int npv_ItemPaddingHorizontal = 0x7f0101d5;
        @AttrRes
        public static final int npv_ItemPaddingVertical = 0x7f0101d6;
        @AttrRes
        public static final int npv_MarginEndOfHint = 0x7f0101d4;
        @AttrRes
        public static final int npv_MarginStartOfHint = 0x7f0101d3;
        @AttrRes
        public static final int npv_MaxValue = 0x7f0101ce;
        @AttrRes
        public static final int npv_MinValue = 0x7f0101cd;
        @AttrRes
        public static final int npv_RespondChangeInMainThread = 0x7f0101d7;
        @AttrRes
        public static final int npv_RespondChangeOnDetached = 0x7f0101d0;
        @AttrRes
        public static final int npv_ShowCount = 0x7f0101c0;
        @AttrRes
        public static final int npv_ShowDivider = 0x7f0101c1;
        @AttrRes
        public static final int npv_TextArray = 0x7f0101cc;
        @AttrRes
        public static final int npv_TextColorHint = 0x7f0101c8;
        @AttrRes
        public static final int npv_TextColorNormal = 0x7f0101c6;
        @AttrRes
        public static final int npv_TextColorSelected = 0x7f0101c7;
        @AttrRes
        public static final int npv_TextEllipsize = 0x7f0101d8;
        @AttrRes
        public static final int npv_TextSizeHint = 0x7f0101cb;
        @AttrRes
        public static final int npv_TextSizeNormal = 0x7f0101c9;
        @AttrRes
        public static final int npv_TextSizeSelected = 0x7f0101ca;
        @AttrRes
        public static final int npv_WrapSelectorWheel = 0x7f0101cf;
        @AttrRes
        public static final int orientation = 0x7f010160;
        @AttrRes
        public static final int overlapAnchor = 0x7f01024e;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f010250;
        /**
         * paddingEnd follows paddingStart by one, 0x7f0102cc after 0x7f0102cb, although it comes
         * first by name.
         */
        @AttrRes
        public static final int paddingEnd = 0x7f0102cc;
        @AttrRes
        public static final int paddingStart = 0x7f0102cb;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f010251;
        @AttrRes
        public static final int pageColor = 0x7f01010e;
        @AttrRes
        public static final int panEnabled = 0x7f01027f;
        @AttrRes
        public static final int panelBackground = 0x7f0100c4;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f0100c6;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f0100c5;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f0102aa;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f0102a9;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f0102a8;
        @AttrRes
        public static final int passwordToggleTint = 0x7f0102ab;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f0102ac;
        @AttrRes
        public static final int phi_ad_image_scale_type = 0x7f0101f0;
        @AttrRes
        public static final int pointColor = 0x7f01003b;
        @AttrRes
        public static final int pointSize = 0x7f01003c;
        @AttrRes
        public static final int popupMenuStyle = 0x7f0100b2;
        @AttrRes
        public static final int popupTheme = 0x7f010063;
        @AttrRes
        public static final int popupWindowStyle = 0x7f0100b3;
        /**
         * The pr* fields take the values from 0x7f0101fa for prPadding up to 0x7f010208 for
         * prAngleRotateSpan, in an order unrelated to their names. prCenterTransDraw_w3 sits right
         * after prCenterTransDraw at 0x7f010204.
         */
        @AttrRes
        public static final int prAngleRotateSpan = 0x7f010208;
        @AttrRes
        public static final int prCenterFailedDraw = 0x7f010206;
        @AttrRes
        public static final int prCenterSuccessDraw = 0x7f010205;
        @AttrRes
        public static final int prCenterTransDraw = 0x7f010203;
        @AttrRes
        public static final int prCenterTransDraw_w3 = 0x7f010204;
        @AttrRes
        public static final int prIndicatorDraw = 0x7f010202;
        @AttrRes
        public static final int prIndicatorIsShow = 0x7f010201;
        @AttrRes
        public static final int prInnerCirclePadding = 0x7f0101ff;
        @AttrRes
        public static final int prInnerCircleShow = 0x7f0101fe;
        @AttrRes
        public static final int prInnerCircleStrokeWidth = 0x7f010200;
        @AttrRes
        public static final int prPadding = 0x7f0101fa;
        @AttrRes
        public static final int prStartRotateAngle = 0x7f010207;
        @AttrRes
        public static final int prStrokeBottomColor = 0x7f0101fd;
        @AttrRes
        public static final int prStrokeColor = 0x7f0101fc;
        @AttrRes
        public static final int prStrokeWidth = 0x7f0101fb;
        @AttrRes
        public static final int precision = 0x7f01003d;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f0101b7;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f010185;
        @AttrRes
        public static final int progressBarPadding = 0x7f010059;
        @AttrRes
        public static final int progressBarStyle = 0x7f010057;
        /**
         * The progress_* fields take values from 0x7f01020d for progress_start_color to 0x7f010218
         * for progress_stroke_cap. progress_end_color, 0x7f01020e, follows progress_start_color by
         * one even though it is listed earlier by name.
         */
        @AttrRes
        public static final int progress_background_color = 0x7f010212;
        @AttrRes
        public static final int progress_end_color = 0x7f01020e;
        @AttrRes
        public static final int progress_has_tip = 0x7f010214;
        @AttrRes
        public static final int progress_shader = 0x7f010217;
        @AttrRes
        public static final int progress_start_color = 0x7f01020d;
        @AttrRes
        public static final int progress_stroke_cap = 0x7f010218;
        @AttrRes
        public static final int progress_stroke_width = 0x7f010211;
        @AttrRes
        public static final int progress_text_color = 0x7f01020f;
        @AttrRes
        public static final int progress_text_format_pattern = 0x7f010213;
        @AttrRes
        public static final int progress_text_size = 0x7f010210;
        @AttrRes
        public static final int progress_tip_gap = 0x7f010215;
        @AttrRes
        public static final int pst_dividerPadding = 0x7f0101e1;
        @AttrRes
        public static final int pst_textAllCaps = 0x7f0101e6;
        @AttrRes
        public static final int queryBackground = 0x7f01026b;
        @AttrRes
        public static final int queryHint = 0x7f010262;
        @AttrRes
        public static final int quickScaleEnabled = 0x7f010281;
        @AttrRes
        public static final int radioButtonStyle = 0x7f0100e0;
        @AttrRes
        public static final int radius = 0x7f01010f;
        @AttrRes
        public static final int ratingBarStyle = 0x7f0100e1;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0100e2;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0100e3;
        @AttrRes
        public static final int refresh_able = 0x7f01025c;
        @AttrRes
        public static final int reverseLayout = 0x7f010254;
        @AttrRes
        public static final int rightViewId = 0x7f0102f0;
        @AttrRes
        public static final int ringColor = 0x7f01029e;
    }
}
