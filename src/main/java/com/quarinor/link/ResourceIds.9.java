package com.quarinor.link;
import android.support.annotation.o;

/**
 * ResourceIds holds only int constants grouped in nested classes, and being final it cannot be
 * subclassed. Each field is a compile-time constant, so the Java compiler copies its value into
 * every class that reads it. A changed number reaches those classes only once they are recompiled
 * as well.
 */
public final class ResourceIds
{
	/**
	 * Drawable2 maps names to int values, and all 345 values are distinct. They lie between
	 * 2130837779 and 2130838205, which fits in a positive int with room to spare. Because they are
	 * constant expressions they can serve as switch case labels, and there a repeated value would
	 * be a compile error, so keep every value unique.
	 */
	public final static class Drawable2
	{
		/**
		 * Fields appear in name order, and here the values start at 2130837779 and rise by exactly
		 * one per field. Apart from the two notification_template fields, the 343 fields cover
		 * every value from 2130837779 to 2130838121 once each, with no gaps or repeats. Editing
		 * one value without checking the rest can create a duplicate.
		 */
		@o
		public static final int fota_ellipse_1 = 2130837779;
		@o
		public static final int fota_ellipse_2 = 2130837780;
		@o
		public static final int fota_ellipse_3 = 2130837781;
		@o
		public static final int fota_ellipse_animlist = 2130837782;
		@o
		public static final int fota_failed = 2130837783;
		@o
		public static final int fota_success = 2130837784;
		@o
		public static final int fxlib_checkbox_anim = 2130837785;
		/**
		 * The twenty check_to_off frames use consecutive values: _001 is 2130837786 and _020 is
		 * 2130837805, which is 19 higher. So frame _n equals _001 plus n minus 1, and _010 works
		 * out to 2130837786 + 9 = 2130837795. Inserting or renumbering a frame shifts every later
		 * value and breaks this arithmetic.
		 */
		@o
		public static final int fxlib_checkbox_check_to_off_001 = 2130837786;
		@o
		public static final int fxlib_checkbox_check_to_off_002 = 2130837787;
		@o
		public static final int fxlib_checkbox_check_to_off_003 = 2130837788;
		@o
		public static final int fxlib_checkbox_check_to_off_004 = 2130837789;
		@o
		public static final int fxlib_checkbox_check_to_off_005 = 2130837790;
		@o
		public static final int fxlib_checkbox_check_to_off_006 = 2130837791;
		@o
		public static final int fxlib_checkbox_check_to_off_007 = 2130837792;
		@o
		public static final int fxlib_checkbox_check_to_off_008 = 2130837793;
		@o
		public static final int fxlib_checkbox_check_to_off_009 = 2130837794;
		@o
		public static final int fxlib_checkbox_check_to_off_010 = 2130837795;
		@o
		public static final int fxlib_checkbox_check_to_off_011 = 2130837796;
		@o
		public static final int fxlib_checkbox_check_to_off_012 = 2130837797;
		@o
		public static final int fxlib_checkbox_check_to_off_013 = 2130837798;
		@o
		public static final int fxlib_checkbox_check_to_off_014 = 2130837799;
		@o
		public static final int fxlib_checkbox_check_to_off_015 = 2130837800;
		@o
		public static final int fxlib_checkbox_check_to_off_016 = 2130837801;
		@o
		public static final int fxlib_checkbox_check_to_off_017 = 2130837802;
		@o
		public static final int fxlib_checkbox_check_to_off_018 = 2130837803;
		@o
		public static final int fxlib_checkbox_check_to_off_019 = 2130837804;
		@o
		public static final int fxlib_checkbox_check_to_off_020 = 2130837805;
		@o
		public static final int fxlib_checkbox_checked_normal = 2130837806;
		@o
		public static final int fxlib_checkbox_unchecked = 2130837807;
		@o
		public static final int fxlib_phialertdialog_btn_left_bg = 2130837808;
		@o
		public static final int fxlib_phialertdialog_btn_middle_bg = 2130837809;
		@o
		public static final int fxlib_phialertdialog_btn_onebutton_bg = 2130837810;
		@o
		public static final int fxlib_phialertdialog_btn_right_bg = 2130837811;
		@o
		public static final int fxlib_phialertdialog_btn_textcolor_selector = 2130837812;
		@o
		public static final int fxlib_phialertdialog_button_bg_left_pressed = 2130837813;
		@o
		public static final int fxlib_phialertdialog_button_bg_middle_pressed = 2130837814;
		@o
		public static final int fxlib_phialertdialog_button_bg_right_pressed = 2130837815;
		@o
		public static final int fxlib_phialertdialog_buttonpanel = 2130837816;
		@o
		public static final int fxlib_phialertdialog_divide_line = 2130837817;
		@o
		public static final int fxlib_phialertdialog_list_divider = 2130837818;
		@o
		public static final int fxlib_phialertdialog_mid_bg = 2130837819;
		@o
		public static final int fxlib_phialertdialog_onebutton_bg_pressed = 2130837820;
		@o
		public static final int fxlib_phialertdialog_radiobutton_drawable = 2130837821;
		@o
		public static final int fxlib_phialertdialog_title_bg = 2130837822;
		@o
		public static final int fxlib_phialertdialog_title_bg_no_divide_line = 2130837823;
		@o
		public static final int fxlib_radiobutton_default_button_drawable = 2130837824;
		@o
		public static final int fxlib_radiobutton_off = 2130837825;
		@o
		public static final int fxlib_radiobutton_off_disabled = 2130837826;
		@o
		public static final int fxlib_radiobutton_on = 2130837827;
		@o
		public static final int fxlib_radiobutton_on_disabled = 2130837828;
		/**
		 * The fourteen pressed frames also run consecutively: _00 is 2130837829 and _13 is
		 * 2130837842. Frame _n is _00 plus n, so _07 is 2130837829 + 7 = 2130837836.
		 */
		@o
		public static final int fxlib_radiobutton_pressed_00 = 2130837829;
		@o
		public static final int fxlib_radiobutton_pressed_01 = 2130837830;
		@o
		public static final int fxlib_radiobutton_pressed_02 = 2130837831;
		@o
		public static final int fxlib_radiobutton_pressed_03 = 2130837832;
		@o
		public static final int fxlib_radiobutton_pressed_04 = 2130837833;
		@o
		public static final int fxlib_radiobutton_pressed_05 = 2130837834;
		@o
		public static final int fxlib_radiobutton_pressed_06 = 2130837835;
		@o
		public static final int fxlib_radiobutton_pressed_07 = 2130837836;
		@o
		public static final int fxlib_radiobutton_pressed_08 = 2130837837;
		@o
		public static final int fxlib_radiobutton_pressed_09 = 2130837838;
		@o
		public static final int fxlib_radiobutton_pressed_10 = 2130837839;
		@o
		public static final int fxlib_radiobutton_pressed_11 = 2130837840;
		@o
		public static final int fxlib_radiobutton_pressed_12 = 2130837841;
		@o
		public static final int fxlib_radiobutton_pressed_13 = 2130837842;
		@o
		public static final int fxlib_switch_inner_holo_dark = 2130837843;
		@o
		public static final int fxlib_switch_thumb = 2130837844;
		@o
		public static final int fxlib_switch_track_holo_dark = 2130837845;
		@o
		public static final int get_sms_code = 2130837846;
		@o
		public static final int googleg_disabled_color_18 = 2130837847;
		@o
		public static final int googleg_standard_color_18 = 2130837848;
		@o
		public static final int gray_radius = 2130837849;
		@o
		public static final int guide_btn_left_pressed = 2130837850;
		@o
		public static final int guide_btn_right_pressed = 2130837851;
		@o
		public static final int guidedialog_left_selector = 2130837852;
		@o
		public static final int guidedialog_right_selector = 2130837853;
		@o
		public static final int health_home_member_addto = 2130837854;
		@o
		public static final int health_home_member_scrollbar = 2130837855;
		@o
		public static final int heart_rate_no_data = 2130837856;
		@o
		public static final int heartrate_chart_gradient = 2130837857;
		@o
		public static final int heartrate_cross_country = 2130837858;
		@o
		public static final int heartrate_getup = 2130837859;
		@o
		public static final int heartrate_img_box_blue = 2130837860;
		@o
		public static final int heartrate_img_box_red = 2130837861;
		@o
		public static final int heartrate_img_box_yellow = 2130837862;
		@o
		public static final int heartrate_indoor_running = 2130837863;
		@o
		public static final int heartrate_maxima_legend = 2130837864;
		@o
		public static final int heartrate_morning_legend = 2130837865;
		@o
		public static final int heartrate_outdoor_trekking = 2130837866;
		@o
		public static final int heartrate_resting_legend = 2130837867;
		@o
		public static final int heartrate_ride = 2130837868;
		@o
		public static final int heartrate_run = 2130837869;
		@o
		public static final int heartrate_sleep = 2130837870;
		@o
		public static final int heartrate_swimming = 2130837871;
		@o
		public static final int heartrate_swimming_indoor = 2130837872;
		@o
		public static final int hms_cancel = 2130837873;
		@o
		public static final int hms_progress_bar = 2130837874;
		@o
		public static final int home_sport_trend = 2130837875;
		@o
		public static final int home_weather_bg = 2130837876;
		@o
		public static final int home_yesterday_rv_divider = 2130837877;
		@o
		public static final int ic_body_add = 2130837878;
		@o
		public static final int ic_default_head = 2130837879;
		@o
		public static final int ic_me_site = 2130837880;
		@o
		public static final int ic_palyer_brightness = 2130837881;
		@o
		public static final int ic_palyer_share = 2130837882;
		@o
		public static final int ic_palyer_volume = 2130837883;
		@o
		public static final int ic_player_back = 2130837884;
		@o
		public static final int ic_player_center_start = 2130837885;
		@o
		public static final int ic_player_center_start_full = 2130837886;
		@o
		public static final int ic_player_enlarge = 2130837887;
		@o
		public static final int ic_player_enlarge_small = 2130837888;
		@o
		public static final int ic_player_pause = 2130837889;
		@o
		public static final int ic_player_replay = 2130837890;
		@o
		public static final int ic_player_shrink = 2130837891;
		@o
		public static final int ic_player_start = 2130837892;
		@o
		public static final int ic_player_start_full = 2130837893;
		@o
		public static final int ic_statistics = 2130837894;
		@o
		public static final int icon_about = 2130837895;
		@o
		public static final int icon_back_green = 2130837896;
		@o
		public static final int icon_circle_green = 2130837897;
		@o
		public static final int icon_climbing_peo = 2130837898;
		@o
		public static final int icon_head = 2130837899;
		@o
		public static final int icon_height_girl = 2130837900;
		@o
		public static final int icon_height_man = 2130837901;
		@o
		public static final int icon_line = 2130837902;
		@o
		public static final int icon_me_update = 2130837903;
		@o
		public static final int icon_motionparameters = 2130837904;
		@o
		public static final int icon_peo2 = 2130837905;
		@o
		public static final int icon_peo3 = 2130837906;
		@o
		public static final int icon_photo_loading = 2130837907;
		@o
		public static final int icon_progress_bar = 2130837908;
		@o
		public static final int icon_run_indoors_peo = 2130837909;
		@o
		public static final int icon_sports_mine = 2130837910;
		@o
		public static final int icon_sports_news = 2130837911;
		@o
		public static final int icon_synchronize = 2130837912;
		@o
		public static final int icon_track_end = 2130837913;
		@o
		public static final int icon_track_lightball = 2130837914;
		@o
		public static final int icon_track_start = 2130837915;
		@o
		public static final int icon_train_sleep = 2130837916;
		@o
		public static final int img_default = 2130837917;
		@o
		public static final int info_gender_man = 2130837918;
		@o
		public static final int info_gender_woman = 2130837919;
		@o
		public static final int input_background = 2130837920;
		@o
		public static final int km_node_mark_little = 2130837921;
		@o
		public static final int lastone = 2130837922;
		@o
		public static final int left_arrow = 2130837923;
		@o
		public static final int line_chart_fade_color = 2130837924;
		@o
		public static final int line_chart_label_orange = 2130837925;
		@o
		public static final int line_chart_point_orange = 2130837926;
		@o
		public static final int line_data_marker_bg = 2130837927;
		@o
		public static final int link_logo = 2130837928;
		@o
		public static final int list_border = 2130837929;
		@o
		public static final int load_more_progress = 2130837930;
		@o
		public static final int loading = 2130837931;
		/**
		 * loading00 to loading29 form a run of thirty consecutive values, from 2130837932 to
		 * 2130837961. loadingNN equals loading00 plus NN, so loading15 is 2130837932 + 15 =
		 * 2130837947. The plain loading field at 2130837931 sits one below this run.
		 */
		@o
		public static final int loading00 = 2130837932;
		@o
		public static final int loading01 = 2130837933;
		@o
		public static final int loading02 = 2130837934;
		@o
		public static final int loading03 = 2130837935;
		@o
		public static final int loading04 = 2130837936;
		@o
		public static final int loading05 = 2130837937;
		@o
		public static final int loading06 = 2130837938;
		@o
		public static final int loading07 = 2130837939;
		@o
		public static final int loading08 = 2130837940;
		@o
		public static final int loading09 = 2130837941;
		@o
		public static final int loading10 = 2130837942;
		@o
		public static final int loading11 = 2130837943;
		@o
		public static final int loading12 = 2130837944;
		@o
		public static final int loading13 = 2130837945;
		@o
		public static final int loading14 = 2130837946;
		@o
		public static final int loading15 = 2130837947;
		@o
		public static final int loading16 = 2130837948;
		@o
		public static final int loading17 = 2130837949;
		@o
		public static final int loading18 = 2130837950;
		@o
		public static final int loading19 = 2130837951;
		@o
		public static final int loading20 = 2130837952;
		@o
		public static final int loading21 = 2130837953;
		@o
		public static final int loading22 = 2130837954;
		@o
		public static final int loading23 = 2130837955;
		@o
		public static final int loading24 = 2130837956;
		@o
		public static final int loading25 = 2130837957;
		@o
		public static final int loading26 = 2130837958;
		@o
		public static final int loading27 = 2130837959;
		@o
		public static final int loading28 = 2130837960;
		@o
		public static final int loading29 = 2130837961;
		/**
		 * loading_1 to loading_8 form their own consecutive run from 2130837962 to 2130837969,
		 * starting directly after loading29. loading_n equals loading_1 plus n minus 1, so
		 * loading_5 is 2130837966.
		 */
		@o
		public static final int loading_1 = 2130837962;
		@o
		public static final int loading_2 = 2130837963;
		@o
		public static final int loading_3 = 2130837964;
		@o
		public static final int loading_4 = 2130837965;
		@o
		public static final int loading_5 = 2130837966;
		@o
		public static final int loading_6 = 2130837967;
		@o
		public static final int loading_7 = 2130837968;
		@o
		public static final int loading_8 = 2130837969;
		@o
		public static final int location_search = 2130837970;
		@o
		public static final int location_select_bg = 2130837971;
		@o
		public static final int login_bg1 = 2130837972;
		@o
		public static final int login_bg2 = 2130837973;
		@o
		public static final int login_bg3 = 2130837974;
		@o
		public static final int login_bg4 = 2130837975;
		@o
		public static final int login_bg_dot_nor = 2130837976;
		@o
		public static final int login_bg_dot_sel = 2130837977;
		@o
		public static final int login_btn_bg = 2130837978;
		@o
		public static final int login_btn_red_dissbled = 2130837979;
		@o
		public static final int login_btn_red_normal = 2130837980;
		@o
		public static final int login_button_back = 2130837981;
		@o
		public static final int login_button_back_pre = 2130837982;
		@o
		public static final int login_button_get_smscode = 2130837983;
		@o
		public static final int login_button_get_smscode_pressed = 2130837984;
		@o
		public static final int login_button_girl = 2130837985;
		@o
		public static final int login_button_girl_pre = 2130837986;
		@o
		public static final int login_button_man = 2130837987;
		@o
		public static final int login_button_man_pre = 2130837988;
		@o
		public static final int login_button_qq = 2130837989;
		@o
		public static final int login_button_wechat = 2130837990;
		@o
		public static final int login_icon_cellphone = 2130837991;
		@o
		public static final int login_icon_nickname = 2130837992;
		@o
		public static final int login_icon_password = 2130837993;
		@o
		public static final int login_icon_sms_code = 2130837994;
		@o
		public static final int map_share_head = 2130837995;
		@o
		public static final int marker2 = 2130837996;
		@o
		public static final int me_head = 2130837997;
		@o
		public static final int me_icon_aboutus = 2130837998;
		@o
		public static final int me_icon_accountmanagement = 2130837999;
		@o
		public static final int me_icon_commonproblem = 2130838000;
		@o
		public static final int me_icon_dete = 2130838001;
		@o
		public static final int me_icon_feedback = 2130838002;
		@o
		public static final int me_icon_gender_female = 2130838003;
		@o
		public static final int me_icon_gender_male = 2130838004;
		@o
		public static final int me_icon_mygoal = 2130838005;
		@o
		public static final int me_icon_operationguide = 2130838006;
		@o
		public static final int me_icon_physicaldata = 2130838007;
		@o
		public static final int me_icon_pointsbonus = 2130838008;
		@o
		public static final int me_icon_runninglevel = 2130838009;
		@o
		public static final int me_icon_update = 2130838010;
		@o
		public static final int me_mygoal_icon_sleep = 2130838011;
		@o
		public static final int me_mygoal_icon_step = 2130838012;
		@o
		public static final int me_title_bg = 2130838013;
		@o
		public static final int messenger_bubble_large_blue = 2130838014;
		@o
		public static final int messenger_bubble_large_white = 2130838015;
		@o
		public static final int messenger_bubble_small_blue = 2130838016;
		@o
		public static final int messenger_bubble_small_white = 2130838017;
		@o
		public static final int messenger_button_blue_bg_round = 2130838018;
		@o
		public static final int messenger_button_blue_bg_selector = 2130838019;
		@o
		public static final int messenger_button_send_round_shadow = 2130838020;
		@o
		public static final int messenger_button_white_bg_round = 2130838021;
		@o
		public static final int messenger_button_white_bg_selector = 2130838022;
		@o
		public static final int modify_icon = 2130838023;
		@o
		public static final int nav_btn_back_grey = 2130838024;
		@o
		public static final int nav_btn_back_white = 2130838025;
		@o
		public static final int navigation_empty_icon = 2130838026;
		@o
		public static final int nextone = 2130838027;
		@o
		public static final int no_network = 2130838028;
		@o
		public static final int not_access_location = 2130838029;
		@o
		public static final int notification_action_background = 2130838030;
		@o
		public static final int notification_bg = 2130838031;
		@o
		public static final int notification_bg_low = 2130838032;
		@o
		public static final int notification_bg_low_normal = 2130838033;
		@o
		public static final int notification_bg_low_pressed = 2130838034;
		@o
		public static final int notification_bg_normal = 2130838035;
		@o
		public static final int notification_bg_normal_pressed = 2130838036;
		@o
		public static final int notification_icon_background = 2130838037;
		/**
		 * This field and the next break the rising order with 2130838204 and 2130838205, higher
		 * than any other value in the class. The field after them, notification_tile_bg, resumes
		 * at 2130838038, one past notification_icon_background at 2130838037. So a value cannot be
		 * inferred from its neighbours in the listing; read each one.
		 */
		@o
		public static final int notification_template_icon_bg = 2130838204;
		@o
		public static final int notification_template_icon_low_bg = 2130838205;
		/**
		 * Here the one-per-field sequence picks up again after the two out-of-order values above,
		 * continuing from notification_icon_background.
		 */
		@o
		public static final int notification_tile_bg = 2130838038;
		@o
		public static final int notify_panel_notification_icon_bg = 2130838039;
		@o
		public static final int pair_failure = 2130838040;
		@o
		public static final int pair_successful = 2130838041;
		@o
		public static final int password_middle = 2130838042;
		@o
		public static final int password_strong = 2130838043;
		@o
		public static final int password_weak = 2130838044;
		@o
		public static final int pb_change = 2130838045;
		@o
		public static final int personalinformation_gender_icon_man_nor = 2130838046;
		@o
		public static final int personalinformation_gender_icon_man_sel = 2130838047;
		@o
		public static final int personalinformation_gender_icon_woman_nor = 2130838048;
		@o
		public static final int personalinformation_gender_icon_woman_sele = 2130838049;
		@o
		public static final int personalinformation_icon_defaultavatar = 2130838050;
		@o
		public static final int pgb_item_null_histogram = 2130838051;
		@o
		public static final int pgb_km_speed_green = 2130838052;
		@o
		public static final int pgb_km_speed_green_ct = 2130838053;
		@o
		public static final int pgb_km_speed_green_no_bg = 2130838054;
		@o
		public static final int pgb_km_speed_white_ct = 2130838055;
		@o
		public static final int phi_toast_shape = 2130838056;
		@o
		public static final int quarinor_tag_icon = 2130838057;
		@o
		public static final int quarinor_train_icon = 2130838058;
		@o
		public static final int philink = 2130838059;
		@o
		public static final int phiwidget_ad_count_down_bg = 2130838060;
		@o
		public static final int plan_detail_arrow_up = 2130838061;
		@o
		public static final int player_mask_bottom = 2130838062;
		@o
		public static final int player_mask_top = 2130838063;
		@o
		public static final int point = 2130838064;
		@o
		public static final int point_allow_connect = 2130838065;
		@o
		public static final int point_disallow_connect = 2130838066;
		@o
		public static final int point_new_firm = 2130838067;
		@o
		public static final int point_pdr = 2130838068;
		@o
		public static final int popupwindow_background = 2130838069;
		@o
		public static final int progress_bar_speed = 2130838070;
		@o
		public static final int progress_load = 2130838071;
		@o
		public static final int progressbar_horizontal = 2130838072;
		@o
		public static final int register_btn_bg = 2130838073;
		@o
		public static final int register_done_background = 2130838074;
		@o
		public static final int registration_btn_face = 2130838075;
		@o
		public static final int registration_btn_google = 2130838076;
		@o
		public static final int registration_btn_qq = 2130838077;
		@o
		public static final int registration_btn_wechat = 2130838078;
		@o
		public static final int right_arrow = 2130838079;
		@o
		public static final int round_corner = 2130838080;
		@o
		public static final int ruler_height_mask = 2130838081;
		@o
		public static final int ruler_weight_mask = 2130838082;
		@o
		public static final int run_indoor_background = 2130838083;
		@o
		public static final int sample_footer_loading = 2130838084;
		@o
		public static final int sample_footer_loading_progress = 2130838085;
		@o
		public static final int sat_item = 2130838086;
		@o
		public static final int sat_main = 2130838087;
		@o
		public static final int scrollbar_vertical_thumb_speed = 2130838088;
		@o
		public static final int scrollbar_vertical_track_speed = 2130838089;
		@o
		public static final int search_city_icon = 2130838090;
		@o
		public static final int seek_progress = 2130838091;
		@o
		public static final int seek_thumb = 2130838092;
		@o
		public static final int seek_thumb_normal = 2130838093;
		@o
		public static final int seek_thumb_pressed = 2130838094;
		@o
		public static final int select_under_line = 2130838095;
		@o
		public static final int selector_alarm_item_delete = 2130838096;
		@o
		public static final int selector_bottom_bar_device = 2130838097;
		@o
		public static final int selector_button_refetchcode = 2130838098;
		@o
		public static final int selector_step_fullscreen_tab_color = 2130838099;
		@o
		public static final int selector_train_started_title_bg = 2130838100;
		@o
		public static final int selector_unbind = 2130838101;
		@o
		public static final int shape_add_alarm = 2130838102;
		@o
		public static final int shape_alarm_detail_delete_alarm = 2130838103;
		@o
		public static final int shape_alarm_item_delete_normal = 2130838104;
		@o
		public static final int shape_alarm_item_delete_press = 2130838105;
		@o
		public static final int shape_alarm_reminder_list_border_style = 2130838106;
		@o
		public static final int shape_circle_blue = 2130838107;
		@o
		public static final int shape_corner = 2130838108;
		@o
		public static final int shape_device_display_list_border = 2130838109;
		@o
		public static final int shape_device_display_list_border_style = 2130838110;
		@o
		public static final int shape_me_card_background = 2130838111;
		@o
		public static final int shape_notification_list_border = 2130838112;
		@o
		public static final int shape_notification_list_border_style = 2130838113;
		@o
		public static final int shape_notification_settings_item = 2130838114;
		@o
		public static final int shape_picker_middle_item = 2130838115;
		@o
		public static final int shape_run_indoors_square = 2130838116;
		@o
		public static final int shape_sport_data_card_bg = 2130838117;
		@o
		public static final int shape_sport_sub_item_bg = 2130838118;
		@o
		public static final int shape_sync_normal = 2130838119;
		@o
		public static final int share_bg_button = 2130838120;
		/**
		 * At 2130838121 this is the top of the gap-free run; only the two notification_template
		 * fields are higher. A new field must take a value used by no other field, including
		 * 2130838204 and 2130838205. Otherwise, as a switch case label beside an existing one, it
		 * would fail to compile.
		 */
		@o
		public static final int share_bg_shape = 2130838121;
	}
}
