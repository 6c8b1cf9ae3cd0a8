package com.quarinor.link;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;

/**
 * Every field here is a static final int with a literal initializer, so javac copies the number
 * into each class that reads it. Editing a value changes only code recompiled against this file;
 * older compiled callers keep the old number. Each value must match the resource table packaged
 * with the app. A number missing from that table fails at lookup at run time, not at compile time.
 */
public final class ResourceIds {

    public static final class Attr {


        /**
         * Fields are sorted by name, not by value. actionBarDivider is 2130772108 and
         * actionBarItemBackground is 2130772109, but actionBarPopupTheme, listed after both, is
         * 2130772102. Code that needs value order or ranges cannot rely on field order.
         */
        @AttrRes
        public static final int actionBarDivider = 2130772108;
        @AttrRes
        public static final int actionBarItemBackground = 2130772109;
        @AttrRes
        public static final int actionBarPopupTheme = 2130772102;
        @AttrRes
        public static final int actionBarSize = 2130772107;
        @AttrRes
        public static final int actionBarSplitStyle = 2130772104;
        @AttrRes
        public static final int actionBarStyle = 2130772103;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130772098;
        @AttrRes
        public static final int actionBarTabStyle = 2130772097;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130772099;
        @AttrRes
        public static final int actionBarTheme = 2130772105;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130772106;
        @AttrRes
        public static final int actionButtonStyle = 2130772135;
        @AttrRes
        public static final int actionDropDownStyle = 2130772131;
        @AttrRes
        public static final int actionLayout = 2130772404;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130772110;
        @AttrRes
        public static final int actionMenuTextColor = 2130772111;
        @AttrRes
        public static final int actionModeBackground = 2130772114;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130772113;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130772116;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130772118;
        @AttrRes
        public static final int actionModeCutDrawable = 2130772117;
        @AttrRes
        public static final int actionModeFindDrawable = 2130772122;
        @AttrRes
        public static final int actionModePasteDrawable = 2130772119;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130772124;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130772120;
        @AttrRes
        public static final int actionModeShareDrawable = 2130772121;
        @AttrRes
        public static final int actionModeSplitBackground = 2130772115;
        @AttrRes
        public static final int actionModeStyle = 2130772112;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130772123;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130772100;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130772101;
        @AttrRes
        public static final int actionProviderClass = 2130772406;
        @AttrRes
        public static final int actionViewClass = 2130772405;
        @AttrRes
        public static final int activityChooserViewStyle = 2130772143;
        /**
         * The fifteen ad_ fields hold exactly the values 2130772688 through 2130772702 with no
         * gaps. Their name order does not follow value order: ad_delay_time is the lowest, yet
         * ad_image_scale_type, listed second, is the highest. Adding or renumbering one without
         * the others breaks that contiguous run.
         */
        @AttrRes
        public static final int ad_delay_time = 2130772688;
        @AttrRes
        public static final int ad_image_scale_type = 2130772702;
        @AttrRes
        public static final int ad_indicator_bottom_margin = 2130772698;
        @AttrRes
        public static final int ad_indicator_drawable_selected = 2130772699;
        @AttrRes
        public static final int ad_indicator_drawable_unselected = 2130772700;
        @AttrRes
        public static final int ad_indicator_height = 2130772696;
        @AttrRes
        public static final int ad_indicator_margin = 2130772697;
        @AttrRes
        public static final int ad_indicator_width = 2130772695;
        @AttrRes
        public static final int ad_is_auto_play = 2130772690;
        @AttrRes
        public static final int ad_layout_id = 2130772701;
        @AttrRes
        public static final int ad_scroll_time = 2130772689;
        @AttrRes
        public static final int ad_title_background = 2130772691;
        @AttrRes
        public static final int ad_title_height = 2130772694;
        @AttrRes
        public static final int ad_title_textcolor = 2130772692;
        @AttrRes
        public static final int ad_title_textsize = 2130772693;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130772179;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130772180;
        @AttrRes
        public static final int alertDialogStyle = 2130772178;
        @AttrRes
        public static final int alertDialogTheme = 2130772181;
        @AttrRes
        public static final int allowStacking = 2130772219;
        @AttrRes
        public static final int alpha = 2130772275;
        @AttrRes
        public static final int ambientEnabled = 2130772396;
        /**
         * animTime, 2130771968, is the lowest value in this class even though it appears well down
         * the alphabetical list.
         */
        @AttrRes
        public static final int animTime = 2130771968;
        @AttrRes
        public static final int antiAlias = 2130771969;
        @AttrRes
        public static final int arcColor1 = 2130771970;
        @AttrRes
        public static final int arcColor2 = 2130771971;
        @AttrRes
        public static final int arcColor3 = 2130771972;
        @AttrRes
        public static final int arcColors = 2130771973;
        @AttrRes
        public static final int arcWidth = 2130771974;
        @AttrRes
        public static final int areaHeight = 2130772523;
        @AttrRes
        public static final int areaWidth = 2130772522;
        @AttrRes
        public static final int arrowHeadLength = 2130772351;
        @AttrRes
        public static final int arrowShaftLength = 2130772352;
        @AttrRes
        public static final int assetName = 2130772606;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130772186;
        @AttrRes
        public static final int background = 2130772050;
        @AttrRes
        public static final int backgroundSplit = 2130772052;
        @AttrRes
        public static final int backgroundStacked = 2130772051;
        @AttrRes
        public static final int backgroundTint = 2130772686;
        @AttrRes
        public static final int backgroundTintMode = 2130772687;
        @AttrRes
        public static final int background_color = 2130772492;
        @AttrRes
        public static final int barLength = 2130772353;
        @AttrRes
        public static final int behavior_autoHide = 2130772360;
        @AttrRes
        public static final int behavior_hideable = 2130772217;
        @AttrRes
        public static final int behavior_overlapTop = 2130772575;
        @AttrRes
        public static final int behavior_peekHeight = 2130772216;
        @AttrRes
        public static final int behavior_skipCollapsed = 2130772218;
        @AttrRes
        public static final int bgArcColor = 2130771975;
        @AttrRes
        public static final int bgArcWidth = 2130772243;
        @AttrRes
        public static final int borderWidth = 2130772358;
        @AttrRes
        public static final int border_color = 2130772234;
        @AttrRes
        public static final int border_overlay = 2130772235;
        @AttrRes
        public static final int border_width = 2130772233;
        @AttrRes
        public static final int borderlessButtonStyle = 2130772140;
        @AttrRes
        public static final int bottomSheetDialogTheme = 2130772344;
        @AttrRes
        public static final int bottomSheetStyle = 2130772345;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130772137;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130772184;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130772185;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130772183;
        @AttrRes
        public static final int buttonBarStyle = 2130772136;
        @AttrRes
        public static final int buttonGravity = 2130772662;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130772071;
        @AttrRes
        public static final int buttonSize = 2130772589;
        @AttrRes
        public static final int buttonStyle = 2130772187;
        @AttrRes
        public static final int buttonStyleSmall = 2130772188;
        @AttrRes
        public static final int buttonTint = 2130772277;
        @AttrRes
        public static final int buttonTintMode = 2130772278;
        @AttrRes
        public static final int calendarHeight = 2130772342;
        @AttrRes
        public static final int cameraBearing = 2130772381;
        @AttrRes
        public static final int cameraMaxZoomPreference = 2130772398;
        @AttrRes
        public static final int cameraMinZoomPreference = 2130772397;
        @AttrRes
        public static final int cameraTargetLat = 2130772382;
        @AttrRes
        public static final int cameraTargetLng = 2130772383;
        @AttrRes
        public static final int cameraTilt = 2130772384;
        @AttrRes
        public static final int cameraZoom = 2130772385;
        @AttrRes
        public static final int cardBackgroundColor = 2130772220;
        @AttrRes
        public static final int cardCornerRadius = 2130772221;
        @AttrRes
        public static final int cardElevation = 2130772222;
        @AttrRes
        public static final int cardMaxElevation = 2130772223;
        @AttrRes
        public static final int cardPreventCornerOverlap = 2130772225;
        @AttrRes
        public static final int cardUseCompatPadding = 2130772224;
        @AttrRes
        public static final int cb_checkMarkColor = 2130772470;
        @AttrRes
        public static final int cb_checkMarkWidth = 2130772471;
        @AttrRes
        public static final int cb_checkMarkerDuration = 2130772473;
        @AttrRes
        public static final int cb_innerCheckedColor = 2130772468;
        @AttrRes
        public static final int cb_innerNormalColor = 2130772467;
        @AttrRes
        public static final int cb_isChecked = 2130772472;
        @AttrRes
        public static final int cb_outBorderColor = 2130772466;
        @AttrRes
        public static final int cb_outBorderRadius = 2130772469;
        @AttrRes
        public static final int cb_outBorderWidth = 2130772465;
        @AttrRes
        public static final int centered = 2130772236;
        @AttrRes
        public static final int checkboxStyle = 2130772189;
        @AttrRes
        public static final int checkedTextViewStyle = 2130772190;
        @AttrRes
        public static final int circleColor = 2130772637;
        @AttrRes
        public static final int circleCrop = 2130772379;
        @AttrRes
        public static final int circle_color = 2130772231;
        @AttrRes
        public static final int circle_padding = 2130772232;
        @AttrRes
        public static final int circle_radius = 2130772244;
        @AttrRes
        public static final int circularImageViewDefault = 2130772257;
        @AttrRes
        public static final int civ_border = 2130772245;
        @AttrRes
        public static final int civ_borderColor = 2130772246;
        @AttrRes
        public static final int civ_borderWidth = 2130772247;
        @AttrRes
        public static final int civ_selector = 2130772248;
        @AttrRes
        public static final int civ_selectorColor = 2130772249;
        @AttrRes
        public static final int civ_selectorStrokeColor = 2130772250;
        @AttrRes
        public static final int civ_selectorStrokeWidth = 2130772251;
        @AttrRes
        public static final int civ_shadow = 2130772252;
        @AttrRes
        public static final int civ_shadowColor = 2130772256;
        @AttrRes
        public static final int civ_shadowDx = 2130772254;
        @AttrRes
        public static final int civ_shadowDy = 2130772255;
        @AttrRes
        public static final int civ_shadowRadius = 2130772253;
        @AttrRes
        public static final int closeIcon = 2130772580;
        @AttrRes
        public static final int closeItemLayout = 2130772068;
        @AttrRes
        public static final int closeOnClick = 2130772515;
        @AttrRes
        public static final int collapseContentDescription = 2130772664;
        @AttrRes
        public static final int collapseIcon = 2130772663;
        @AttrRes
        public static final int collapsedTitleGravity = 2130772270;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 2130772264;
        @AttrRes
        public static final int color = 2130772347;
        @AttrRes
        public static final int colorAccent = 2130772170;
        @AttrRes
        public static final int colorBackgroundFloating = 2130772177;
        @AttrRes
        public static final int colorBusyDaysBg = 2130772332;
        @AttrRes
        public static final int colorBusyDaysText = 2130772334;
        @AttrRes
        public static final int colorButtonNormal = 2130772174;
        @AttrRes
        public static final int colorControlActivated = 2130772172;
        @AttrRes
        public static final int colorControlHighlight = 2130772173;
        @AttrRes
        public static final int colorControlNormal = 2130772171;
        @AttrRes
        public static final int colorCurrentDay = 2130772325;
        @AttrRes
        public static final int colorInValidDaysBg = 2130772333;
        @AttrRes
        public static final int colorInValidDaysText = 2130772335;
        @AttrRes
        public static final int colorNormalDayText = 2130772329;
        @AttrRes
        public static final int colorPreviousDayText = 2130772328;
        @AttrRes
        public static final int colorPrimary = 2130772168;
        @AttrRes
        public static final int colorPrimaryDark = 2130772169;
        @AttrRes
        public static final int colorScheme = 2130772590;
        @AttrRes
        public static final int colorSelectedDayBackground = 2130772326;
        @AttrRes
        public static final int colorSelectedDayText = 2130772327;
        @AttrRes
        public static final int colorSwitchThumbNormal = 2130772175;
        @AttrRes
        public static final int colorWeekText = 2130772331;
        @AttrRes
        public static final int colorYearMonthText = 2130772330;
        @AttrRes
        public static final int column_color = 2130772276;
        @AttrRes
        public static final int column_per_screen = 2130772366;
        /**
         * The twelve com_facebook_ fields fill 2130772703 through 2130772714 with no gaps. They
         * sit just above the ad_ run, which ends at 2130772702.
         */
        @AttrRes
        public static final int com_facebook_auxiliary_view_position = 2130772707;
        @AttrRes
        public static final int com_facebook_confirm_logout = 2130772709;
        @AttrRes
        public static final int com_facebook_foreground_color = 2130772703;
        @AttrRes
        public static final int com_facebook_horizontal_alignment = 2130772708;
        @AttrRes
        public static final int com_facebook_is_cropped = 2130772714;
        @AttrRes
        public static final int com_facebook_login_text = 2130772710;
        @AttrRes
        public static final int com_facebook_logout_text = 2130772711;
        @AttrRes
        public static final int com_facebook_object_id = 2130772704;
        @AttrRes
        public static final int com_facebook_object_type = 2130772705;
        @AttrRes
        public static final int com_facebook_preset_size = 2130772713;
        @AttrRes
        public static final int com_facebook_style = 2130772706;
        @AttrRes
        public static final int com_facebook_tooltip_mode = 2130772712;
        @AttrRes
        public static final int commitIcon = 2130772585;
        @AttrRes
        public static final int constraintSet = 2130771976;
        @AttrRes
        public static final int container_layout = 2130772372;
        @AttrRes
        public static final int contentInsetEnd = 2130772061;
        @AttrRes
        public static final int contentInsetEndWithActions = 2130772065;
        @AttrRes
        public static final int contentInsetLeft = 2130772062;
        @AttrRes
        public static final int contentInsetRight = 2130772063;
        @AttrRes
        public static final int contentInsetStart = 2130772060;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 2130772064;
        @AttrRes
        public static final int contentPadding = 2130772226;
        @AttrRes
        public static final int contentPaddingBottom = 2130772230;
        @AttrRes
        public static final int contentPaddingLeft = 2130772227;
        @AttrRes
        public static final int contentPaddingRight = 2130772228;
        @AttrRes
        public static final int contentPaddingTop = 2130772229;
        @AttrRes
        public static final int contentScrim = 2130772265;
        @AttrRes
        public static final int contentViewId = 2130772721;
        @AttrRes
        public static final int controlBackground = 2130772176;
        @AttrRes
        public static final int count = 2130772319;
        @AttrRes
        public static final int count_down_background = 2130772463;
        @AttrRes
        public static final int count_down_height = 2130772456;
        @AttrRes
        public static final int count_down_margin_right = 2130772458;
        @AttrRes
        public static final int count_down_margin_top = 2130772457;
        @AttrRes
        public static final int count_down_number_highlight_color = 2130772462;
        @AttrRes
        public static final int count_down_text = 2130772461;
        @AttrRes
        public static final int count_down_text_color = 2130772460;
        @AttrRes
        public static final int count_down_text_size = 2130772459;
        @AttrRes
        public static final int count_down_width = 2130772455;
        @AttrRes
        public static final int counterEnabled = 2130772643;
        @AttrRes
        public static final int counterMaxLength = 2130772644;
        @AttrRes
        public static final int counterOverflowTextAppearance = 2130772646;
        @AttrRes
        public static final int counterTextAppearance = 2130772645;
        /**
         * The thirty-two crop fields fill 2130772287 through 2130772318 with no gaps, in an order
         * unrelated to their names. For example, cropGuidelines is 2130772287 and
         * cropFlipVertically is 2130772318.
         */
        @AttrRes
        public static final int cropAspectRatioX = 2130772294;
        @AttrRes
        public static final int cropAspectRatioY = 2130772295;
        @AttrRes
        public static final int cropAutoZoomEnabled = 2130772290;
        @AttrRes
        public static final int cropBackgroundColor = 2130772305;
        @AttrRes
        public static final int cropBorderCornerColor = 2130772302;
        @AttrRes
        public static final int cropBorderCornerLength = 2130772301;
        @AttrRes
        public static final int cropBorderCornerOffset = 2130772300;
        @AttrRes
        public static final int cropBorderCornerThickness = 2130772299;
        @AttrRes
        public static final int cropBorderLineColor = 2130772298;
        @AttrRes
        public static final int cropBorderLineThickness = 2130772297;
        @AttrRes
        public static final int cropFixAspectRatio = 2130772293;
        @AttrRes
        public static final int cropFlipHorizontally = 2130772317;
        @AttrRes
        public static final int cropFlipVertically = 2130772318;
        @AttrRes
        public static final int cropGuidelines = 2130772287;
        @AttrRes
        public static final int cropGuidelinesColor = 2130772304;
        @AttrRes
        public static final int cropGuidelinesThickness = 2130772303;
        @AttrRes
        public static final int cropInitialCropWindowPaddingRatio = 2130772296;
        @AttrRes
        public static final int cropMaxCropResultHeightPX = 2130772316;
        @AttrRes
        public static final int cropMaxCropResultWidthPX = 2130772315;
        @AttrRes
        public static final int cropMaxZoom = 2130772291;
        @AttrRes
        public static final int cropMinCropResultHeightPX = 2130772314;
        @AttrRes
        public static final int cropMinCropResultWidthPX = 2130772313;
        @AttrRes
        public static final int cropMinCropWindowHeight = 2130772312;
        @AttrRes
        public static final int cropMinCropWindowWidth = 2130772311;
        @AttrRes
        public static final int cropMultiTouchEnabled = 2130772292;
        @AttrRes
        public static final int cropSaveBitmapToInstanceState = 2130772308;
        @AttrRes
        public static final int cropScaleType = 2130772288;
        @AttrRes
        public static final int cropShape = 2130772289;
        @AttrRes
        public static final int cropShowCropOverlay = 2130772309;
        @AttrRes
        public static final int cropShowProgressBar = 2130772310;
        @AttrRes
        public static final int cropSnapRadius = 2130772306;
        @AttrRes
        public static final int cropTouchRadius = 2130772307;
        @AttrRes
        public static final int customNavigationLayout = 2130772053;
        @AttrRes
        public static final int dashGap = 2130772322;
        @AttrRes
        public static final int dashWidth = 2130772321;
        @AttrRes
        public static final int date_text_color = 2130772368;
        @AttrRes
        public static final int date_text_size = 2130772369;
        @AttrRes
        public static final int defaultQueryHint = 2130772579;
        @AttrRes
        public static final int delay_time = 2130772200;
        @AttrRes
        public static final int dialogPreferredPadding = 2130772129;
        @AttrRes
        public static final int dialogTheme = 2130772128;
        @AttrRes
        public static final int displayOptions = 2130772043;
        @AttrRes
        public static final int divide_number = 2130772681;
        @AttrRes
        public static final int divider = 2130772049;
        @AttrRes
        public static final int dividerColor = 2130772446;
    }

    public static final class BoolResources {


        /**
         * The eight fields run 2131623936 through 2131623943 with no gaps. Here name order happens
         * to match value order, unlike in Attr, but adding a field can break that match.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131623936;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131623937;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131623938;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131623939;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131623940;
        @BoolRes
        public static final int allows_you_to_inform_whether_to_push = 2131623941;
        @BoolRes
        public static final int default_circle_indicator_centered = 2131623942;
        @BoolRes
        public static final int default_circle_indicator_snap = 2131623943;
    }
}
