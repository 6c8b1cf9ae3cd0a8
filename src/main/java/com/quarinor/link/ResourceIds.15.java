package com.quarinor.link;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Each constant is a packed Android resource ID of the form 0xPPTTEEEE: PP is the package, TT the
 * resource type and EEEE the entry index within that type. A value here is only meaningful if it
 * equals the ID the resource packager assigns to the same name in the same build. If resources are
 * added, removed or renamed, the indices can shift, and a stale constant then points at a
 * different resource or at none. Because these are compile-time int constants, callers get the
 * number copied into their own class files. After changing a value, every class that reads it has
 * to be recompiled, or it keeps the old number.
 */
public final class ResourceIds {
	public static final class Attr {
		@AttrRes
		public static final int rippleColor = 0x7f010183;
		@AttrRes
		public static final int round_color = 0x7f01021c;
		@AttrRes
		public static final int round_padding = 0x7f010220;
		@AttrRes
		public static final int round_stroke_width = 0x7f010221;
		/**
		 * The rtl_ and non-prefixed tab attributes are distinct entries with distinct IDs. For
		 * example, rtl_tabPadding is 0x7f0102fe, while tabPadding is 0x7f01029c. Swapping one for
		 * the other reads a different attribute, even where the names differ only by the prefix.
		 */
		@AttrRes
		public static final int rtl_scrollEnabled = 0x7f0102ff;
		@AttrRes
		public static final int rtl_tabBackground = 0x7f0102f4;
		@AttrRes
		public static final int rtl_tabIndicatorColor = 0x7f0102f2;
		@AttrRes
		public static final int rtl_tabIndicatorHeight = 0x7f0102f3;
		@AttrRes
		public static final int rtl_tabMaxWidth = 0x7f0102f9;
		@AttrRes
		public static final int rtl_tabMinWidth = 0x7f0102f8;
		@AttrRes
		public static final int rtl_tabOnScreenLimit = 0x7f0102f7;
		@AttrRes
		public static final int rtl_tabPadding = 0x7f0102fe;
		@AttrRes
		public static final int rtl_tabPaddingBottom = 0x7f0102fd;
		@AttrRes
		public static final int rtl_tabPaddingEnd = 0x7f0102fc;
		@AttrRes
		public static final int rtl_tabPaddingStart = 0x7f0102fa;
		@AttrRes
		public static final int rtl_tabPaddingTop = 0x7f0102fb;
		@AttrRes
		public static final int rtl_tabSelectedTextColor = 0x7f0102f6;
		@AttrRes
		public static final int rtl_tabTextAppearance = 0x7f0102f5;
		@AttrRes
		public static final int rvp_flingFactor = 0x7f010257;
		@AttrRes
		public static final int rvp_inertia = 0x7f010259;
		@AttrRes
		public static final int rvp_millisecondsPerInch = 0x7f01025a;
		@AttrRes
		public static final int rvp_normalFling = 0x7f01025b;
		@AttrRes
		public static final int rvp_singlePageFling = 0x7f010258;
		@AttrRes
		public static final int rvp_triggerOffset = 0x7f010256;
		@AttrRes
		public static final int satelliteDistance = 0x7f010225;
		@AttrRes
		public static final int scopeUris = 0x7f01026f;
		@AttrRes
		public static final int scrimAnimationDuration = 0x7f01012d;
		@AttrRes
		public static final int scrimVisibleHeightTrigger = 0x7f01012c;
		@AttrRes
		public static final int scrollOffset = 0x7f0101e3;
		@AttrRes
		public static final int scroll_time = 0x7f0100e9;
		@AttrRes
		public static final int searchHintIcon = 0x7f010267;
		@AttrRes
		public static final int searchIcon = 0x7f010266;
		@AttrRes
		public static final int searchViewStyle = 0x7f0100ba;
		@AttrRes
		public static final int seekBarStyle = 0x7f0100e4;
		@AttrRes
		public static final int selectableItemBackground = 0x7f0100aa;
		@AttrRes
		public static final int selectableItemBackgroundBorderless = 0x7f0100ab;
		@AttrRes
		public static final int selectedDayRadius = 0x7f010175;
		@AttrRes
		public static final int shouldExpand = 0x7f0101e5;
		@AttrRes
		public static final int showAsAction = 0x7f0101b3;
		@AttrRes
		public static final int showDividers = 0x7f010197;
		@AttrRes
		public static final int showPoint = 0x7f01003e;
		@AttrRes
		public static final int showText = 0x7f01028d;
		@AttrRes
		public static final int showTitle = 0x7f01006c;
		@AttrRes
		public static final int singleChoiceItemLayout = 0x7f01006a;
		@AttrRes
		public static final int snap = 0x7f010110;
		@AttrRes
		public static final int spanCount = 0x7f010253;
		@AttrRes
		public static final int spinBars = 0x7f01017c;
		@AttrRes
		public static final int spinnerDropDownItemStyle = 0x7f0100a5;
		@AttrRes
		public static final int spinnerStyle = 0x7f0100e5;
		@AttrRes
		public static final int splitTrack = 0x7f01028c;
		@AttrRes
		public static final int src = 0x7f01027d;
		@AttrRes
		public static final int srcCompat = 0x7f010072;
		@AttrRes
		public static final int stackFromEnd = 0x7f010255;
		@AttrRes
		public static final int startAngle = 0x7f01003f;
		@AttrRes
		public static final int state_above_anchor = 0x7f01024f;
		@AttrRes
		public static final int state_collapsed = 0x7f01006e;
		@AttrRes
		public static final int state_collapsible = 0x7f01006f;
		@AttrRes
		public static final int statusBarBackground = 0x7f010138;
		@AttrRes
		public static final int statusBarScrim = 0x7f01012a;
		@AttrRes
		public static final int strokeColor = 0x7f010111;
		@AttrRes
		public static final int strokeWidth = 0x7f010112;
		@AttrRes
		public static final int style = 0x7f010216;
		@AttrRes
		public static final int subMenuArrow = 0x7f0101b8;
		@AttrRes
		public static final int submitBackground = 0x7f01026c;
		@AttrRes
		public static final int subtitle = 0x7f01004c;
		@AttrRes
		public static final int subtitleTextAppearance = 0x7f0102ae;
		@AttrRes
		public static final int subtitleTextColor = 0x7f0102bd;
		@AttrRes
		public static final int subtitleTextStyle = 0x7f01004e;
		@AttrRes
		public static final int suggestionRowLayout = 0x7f01026a;
		@AttrRes
		public static final int sweepAngle = 0x7f010040;
		@AttrRes
		public static final int switchMinWidth = 0x7f01028a;
		@AttrRes
		public static final int switchPadding = 0x7f01028b;
		@AttrRes
		public static final int switchStyle = 0x7f0100e6;
		@AttrRes
		public static final int switchTextAppearance = 0x7f010289;
		@AttrRes
		public static final int tabBackground = 0x7f0101e4;
		@AttrRes
		public static final int tabContentStart = 0x7f010290;
		@AttrRes
		public static final int tabGravity = 0x7f010292;
		@AttrRes
		public static final int tabIndicatorColor = 0x7f01028e;
		@AttrRes
		public static final int tabIndicatorHeight = 0x7f01028f;
		@AttrRes
		public static final int tabMaxWidth = 0x7f010294;
		@AttrRes
		public static final int tabMinWidth = 0x7f010293;
		@AttrRes
		public static final int tabMode = 0x7f010291;
		@AttrRes
		public static final int tabPadding = 0x7f01029c;
		@AttrRes
		public static final int tabPaddingBottom = 0x7f01029b;
		@AttrRes
		public static final int tabPaddingEnd = 0x7f01029a;
		@AttrRes
		public static final int tabPaddingLeftRight = 0x7f0101e2;
		@AttrRes
		public static final int tabPaddingStart = 0x7f010298;
		@AttrRes
		public static final int tabPaddingTop = 0x7f010299;
		@AttrRes
		public static final int tabSelectedTextColor = 0x7f010297;
		@AttrRes
		public static final int tabTextAppearance = 0x7f010295;
		@AttrRes
		public static final int tabTextColor = 0x7f010296;
		@AttrRes
		public static final int textAllCaps = 0x7f010076;
		@AttrRes
		public static final int textAppearanceLargePopupMenu = 0x7f01009d;
		@AttrRes
		public static final int textAppearanceListItem = 0x7f0100c2;
		@AttrRes
		public static final int textAppearanceListItemSmall = 0x7f0100c3;
		@AttrRes
		public static final int textAppearancePopupMenuHeader = 0x7f01009f;
		@AttrRes
		public static final int textAppearanceSearchResultSubtitle = 0x7f0100b8;
		@AttrRes
		public static final int textAppearanceSearchResultTitle = 0x7f0100b7;
		@AttrRes
		public static final int textAppearanceSmallPopupMenu = 0x7f01009e;
		@AttrRes
		public static final int textColor = 0x7f0102eb;
		@AttrRes
		public static final int textColorAlertDialogListItem = 0x7f0100d6;
		@AttrRes
		public static final int textColorError = 0x7f01017a;
		@AttrRes
		public static final int textColorSearchUrl = 0x7f0100b9;
		@AttrRes
		public static final int textOffsetPercentInRadius = 0x7f010041;
		@AttrRes
		public static final int textSize = 0x7f0102ec;
		@AttrRes
		public static final int textSizeDay = 0x7f010170;
		@AttrRes
		public static final int textSizeTag = 0x7f010171;
		@AttrRes
		public static final int textSizeWeek = 0x7f010173;
		@AttrRes
		public static final int textSizeYearMonth = 0x7f010172;
		@AttrRes
		public static final int textStyle = 0x7f0102ed;
		@AttrRes
		public static final int theme = 0x7f0102cd;
		@AttrRes
		public static final int thickness = 0x7f010182;
		@AttrRes
		public static final int thumbTextPadding = 0x7f010288;
		@AttrRes
		public static final int thumbTint = 0x7f010283;
		@AttrRes
		public static final int thumbTintMode = 0x7f010284;
		@AttrRes
		public static final int tickMark = 0x7f010073;
		@AttrRes
		public static final int tickMarkTint = 0x7f010074;
		@AttrRes
		public static final int tickMarkTintMode = 0x7f010075;
		@AttrRes
		public static final int tileBackgroundColor = 0x7f010282;
		@AttrRes
		public static final int tip_radius = 0x7f0101bf;
		@AttrRes
		public static final int title = 0x7f010042;
		@AttrRes
		public static final int titleEnabled = 0x7f010130;
		@AttrRes
		public static final int titleMargin = 0x7f0102af;
		@AttrRes
		public static final int titleMarginBottom = 0x7f0102b3;
		@AttrRes
		public static final int titleMarginEnd = 0x7f0102b1;
		@AttrRes
		public static final int titleMarginStart = 0x7f0102b0;
		@AttrRes
		public static final int titleMarginTop = 0x7f0102b2;
		@AttrRes
		public static final int titleMargins = 0x7f0102b4;
		@AttrRes
		public static final int titleTextAppearance = 0x7f0102ad;
		@AttrRes
		public static final int titleTextColor = 0x7f0102bc;
		@AttrRes
		public static final int titleTextStyle = 0x7f01004d;
		@AttrRes
		public static final int title_background = 0x7f0100ec;
		@AttrRes
		public static final int title_height = 0x7f0100ef;
		@AttrRes
		public static final int title_textcolor = 0x7f0100ed;
		@AttrRes
		public static final int title_textsize = 0x7f0100ee;
		@AttrRes
		public static final int toolbarId = 0x7f01012b;
		@AttrRes
		public static final int toolbarNavigationButtonStyle = 0x7f0100b1;
		@AttrRes
		public static final int toolbarStyle = 0x7f0100b0;
		@AttrRes
		public static final int totalSpacingDegree = 0x7f010224;
		@AttrRes
		public static final int track = 0x7f010285;
		@AttrRes
		public static final int trackTint = 0x7f010286;
		@AttrRes
		public static final int trackTintMode = 0x7f010287;
		@AttrRes
		public static final int ttlm_arrowRatio = 0x7f0102c3;
		@AttrRes
		public static final int ttlm_backgroundColor = 0x7f0102c0;
		@AttrRes
		public static final int ttlm_cornerRadius = 0x7f0102c2;
		@AttrRes
		public static final int ttlm_defaultStyle = 0x7f010043;
		@AttrRes
		public static final int ttlm_duration = 0x7f0102c8;
		@AttrRes
		public static final int ttlm_elevation = 0x7f0102c6;
		@AttrRes
		public static final int ttlm_font = 0x7f0102c5;
		@AttrRes
		public static final int ttlm_overlayStyle = 0x7f0102c4;
		@AttrRes
		public static final int ttlm_padding = 0x7f0102be;
		@AttrRes
		public static final int ttlm_repeatCount = 0x7f0102c7;
		@AttrRes
		public static final int ttlm_strokeColor = 0x7f0102bf;
		@AttrRes
		public static final int ttlm_strokeWeight = 0x7f0102c1;
		@AttrRes
		public static final int typeface = 0x7f0102ee;
		@AttrRes
		public static final int uiCompass = 0x7f0101a3;
		@AttrRes
		public static final int uiMapToolbar = 0x7f0101ab;
		@AttrRes
		public static final int uiRotateGestures = 0x7f0101a4;
		@AttrRes
		public static final int uiScrollGestures = 0x7f0101a5;
		@AttrRes
		public static final int uiTiltGestures = 0x7f0101a6;
		@AttrRes
		public static final int uiZoomControls = 0x7f0101a7;
		@AttrRes
		public static final int uiZoomGestures = 0x7f0101a8;
		@AttrRes
		public static final int umanoAnchorPoint = 0x7f010279;
		@AttrRes
		public static final int umanoClipPanel = 0x7f010278;
		@AttrRes
		public static final int umanoDragView = 0x7f010275;
		@AttrRes
		public static final int umanoFadeColor = 0x7f010273;
		@AttrRes
		public static final int umanoFlingVelocity = 0x7f010274;
		@AttrRes
		public static final int umanoInitialState = 0x7f01027a;
		@AttrRes
		public static final int umanoOverlay = 0x7f010277;
		@AttrRes
		public static final int umanoPanelHeight = 0x7f010270;
		@AttrRes
		public static final int umanoParallaxOffset = 0x7f010272;
		@AttrRes
		public static final int umanoScrollInterpolator = 0x7f01027b;
		@AttrRes
		public static final int umanoScrollableView = 0x7f010276;
		@AttrRes
		public static final int umanoShadowHeight = 0x7f010271;
		@AttrRes
		public static final int underlineColor = 0x7f0101dd;
		@AttrRes
		public static final int underlineHeight = 0x7f0101e0;
		@AttrRes
		public static final int unit = 0x7f010044;
		@AttrRes
		public static final int unitColor = 0x7f010045;
		@AttrRes
		public static final int unitSize = 0x7f010046;
		@AttrRes
		public static final int useCompatPadding = 0x7f010187;
		@AttrRes
		public static final int useViewLifecycle = 0x7f0101a9;
		@AttrRes
		public static final int value = 0x7f010047;
		@AttrRes
		public static final int valueColor = 0x7f010048;
		@AttrRes
		public static final int valueSize = 0x7f010049;
		@AttrRes
		public static final int voiceIcon = 0x7f010268;
		@AttrRes
		public static final int wheel_atmospheric = 0x7f01024a;
		@AttrRes
		public static final int wheel_bg = 0x7f01023d;
		@AttrRes
		public static final int wheel_bg_setting = 0x7f01023c;
		@AttrRes
		public static final int wheel_curved = 0x7f010245;
		@AttrRes
		public static final int wheel_cyclic = 0x7f010244;
		@AttrRes
		public static final int wheel_data = 0x7f010232;
		@AttrRes
		public static final int wheel_farthest_item_alpha = 0x7f01024d;
		@AttrRes
		public static final int wheel_indicator = 0x7f010241;
		@AttrRes
		public static final int wheel_indicator_color = 0x7f010242;
		@AttrRes
		public static final int wheel_indicator_size = 0x7f010243;
		@AttrRes
		public static final int wheel_item_align = 0x7f01024c;
		@AttrRes
		public static final int wheel_item_space = 0x7f010246;
		@AttrRes
		public static final int wheel_item_text_color = 0x7f01023b;
		@AttrRes
		public static final int wheel_item_text_size = 0x7f01023a;
		@AttrRes
		public static final int wheel_item_text_size_decrease = 0x7f010238;
		@AttrRes
		public static final int wheel_item_text_size_per_decrease = 0x7f010239;
		@AttrRes
		public static final int wheel_maximum_width_text = 0x7f010249;
		@AttrRes
		public static final int wheel_maximum_width_text_position = 0x7f01024b;
		@AttrRes
		public static final int wheel_same_width = 0x7f010248;
		@AttrRes
		public static final int wheel_selected_item_bg = 0x7f01023e;
		@AttrRes
		public static final int wheel_selected_item_position = 0x7f010237;
		@AttrRes
		public static final int wheel_selected_item_text_color = 0x7f01023f;
		@AttrRes
		public static final int wheel_selected_item_text_size = 0x7f010240;
		@AttrRes
		public static final int wheel_text_hint = 0x7f010233;
		@AttrRes
		public static final int wheel_text_hint_color = 0x7f010235;
		@AttrRes
		public static final int wheel_text_hint_size = 0x7f010234;
		@AttrRes
		public static final int wheel_text_to_hint_padding = 0x7f010236;
		@AttrRes
		public static final int wheel_visible_item_count = 0x7f010247;
		@AttrRes
		public static final int windowActionBar = 0x7f010077;
		@AttrRes
		public static final int windowActionBarOverlay = 0x7f010079;
		@AttrRes
		public static final int windowActionModeOverlay = 0x7f01007a;
		@AttrRes
		public static final int windowFixedHeightMajor = 0x7f01007e;
		@AttrRes
		public static final int windowFixedHeightMinor = 0x7f01007c;
		@AttrRes
		public static final int windowFixedWidthMajor = 0x7f01007b;
		@AttrRes
		public static final int windowFixedWidthMinor = 0x7f01007d;
		@AttrRes
		public static final int windowMinWidthMajor = 0x7f01007f;
		@AttrRes
		public static final int windowMinWidthMinor = 0x7f010080;
		@AttrRes
		public static final int windowNoTitle = 0x7f010078;
		@AttrRes
		public static final int wlvBackgroundColor = 0x7f01022c;
		@AttrRes
		public static final int wlvFineLineWidth = 0x7f01022e;
		@AttrRes
		public static final int wlvLineColor = 0x7f01022d;
		@AttrRes
		public static final int wlvMoveSpeed = 0x7f01022f;
		@AttrRes
		public static final int wlvSamplingSize = 0x7f010230;
		@AttrRes
		public static final int wlvSensibility = 0x7f010231;
		@AttrRes
		public static final int zOrderOnTop = 0x7f0101aa;
		@AttrRes
		public static final int zoomEnabled = 0x7f010280;
	}

	public static final class Arrays2 {
		@ArrayRes
		public static final int band_settings = 0x7f0b0000;
		@ArrayRes
		public static final int calory_describe = 0x7f0b0001;
		@ArrayRes
		public static final int calory_describe_w3 = 0x7f0b0002;
		@ArrayRes
		public static final int default_alarm_reminders = 0x7f0b0003;
		@ArrayRes
		public static final int favourite_sports = 0x7f0b0004;
		@ArrayRes
		public static final int progress_swip = 0x7f0b0005;
		@ArrayRes
		public static final int speed_describe = 0x7f0b0006;
		@ArrayRes
		public static final int sport_type = 0x7f0b0007;
		@ArrayRes
		public static final int sport_type_icon = 0x7f0b0008;
		@ArrayRes
		public static final int sport_unit = 0x7f0b0009;
		@ArrayRes
		public static final int statistic_sport_name = 0x7f0b000a;
		@ArrayRes
		public static final int statistic_sport_recent_title = 0x7f0b000b;
		@ArrayRes
		public static final int statistic_sport_title = 0x7f0b000c;
		@ArrayRes
		public static final int statistic_sport_types = 0x7f0b000d;
		@ArrayRes
		public static final int w3_settings = 0x7f0b000e;
		@ArrayRes
		public static final int watch_settings = 0x7f0b000f;
		@ArrayRes
		public static final int weather_hot_city_list = 0x7f0b0010;
		@ArrayRes
		public static final int weather_phenomenon_icon = 0x7f0b0011;
		@ArrayRes
		public static final int weather_phenomenon_key = 0x7f0b0012;
		@ArrayRes
		public static final int week_days = 0x7f0b0013;
		@ArrayRes
		public static final int week_days_simple = 0x7f0b0014;
		@ArrayRes
		public static final int weeks = 0x7f0b0015;
		/**
		 * The entries from here on break alphabetical order, but their indices still run on from
		 * the previous one (0x0015, then 0x0016, 0x0017, 0x0018, 0x0019). The numeric value is the
		 * only thing that ties a field to its resource. Moving a declaration up or down in this
		 * class has no effect, and renumbering to match source order would point the field at
		 * another array.
		 */
		@ArrayRes
		public static final int default_wheel_picker_data = 0x7f0b0016;
		@ArrayRes
		public static final int sport_color = 0x7f0b0017;
		@ArrayRes
		public static final int statistic_sport_recent_unit = 0x7f0b0018;
		@ArrayRes
		public static final int statistic_sport_unit = 0x7f0b0019;
	}
}
