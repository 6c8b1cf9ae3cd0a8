package com.quarinor.link;
import android.support.annotation.l;

/**
 * Holds compile-time int constants that act as Android resource identifiers. Because each field is
 * a static final int with a constant initializer, Java copies the value into every class that
 * reads it. Changing a number here does not update callers that were already compiled; they must
 * be rebuilt too.
 */
public final class ResourceIds {

    /**
     * Identifiers for color resources, not the colors themselves. Each int is a handle that has to
     * be resolved through the app's resources to get an ARGB value. Passing one straight to an API
     * that expects a color would paint whatever color its bits happen to spell. Fields are listed
     * by name, not by value, so the numbers jump around. Every value in this class is distinct,
     * and adding an entry must keep it that way.
     */
    public static final class ColorResource {
        /**
         * Values follow the usual Android 0xPPTTEEEE layout: package byte, type byte, then a
         * 16-bit entry index. For example, 2131755017 is 0x7F100009: package 0x7F, type 0x10,
         * entry 9. Every id in this class shares the 0x7F10 prefix, so the ids differ only in the
         * entry index.
         */
        @l
        public static final int COLOR_MC1 = 2131755017;
        @l
        public static final int abc_background_cache_hint_selector_material_dark = 2131755326;
        @l
        public static final int abc_background_cache_hint_selector_material_light = 2131755327;
        @l
        public static final int abc_btn_colored_borderless_text_material = 2131755328;
        @l
        public static final int abc_btn_colored_text_material = 2131755329;
        @l
        public static final int abc_color_highlight_material = 2131755330;
        @l
        public static final int abc_hint_foreground_material_dark = 2131755331;
        @l
        public static final int abc_hint_foreground_material_light = 2131755332;
        /**
         * This id sits in the low entry range (entry 10), well below neighbouring names such as
         * the one above (entry 318). Position in this list says nothing about position in the
         * resource table.
         */
        @l
        public static final int abc_input_method_navigation_guard = 2131755018;
        @l
        public static final int abc_primary_text_disable_only_material_dark = 2131755333;
        @l
        public static final int abc_primary_text_disable_only_material_light = 2131755334;
        @l
        public static final int abc_primary_text_material_dark = 2131755335;
        @l
        public static final int abc_primary_text_material_light = 2131755336;
        @l
        public static final int abc_search_url_text = 2131755337;
        @l
        public static final int abc_search_url_text_normal = 2131755019;
        @l
        public static final int abc_search_url_text_pressed = 2131755020;
        @l
        public static final int abc_search_url_text_selected = 2131755021;
        @l
        public static final int abc_secondary_text_material_dark = 2131755338;
        @l
        public static final int abc_secondary_text_material_light = 2131755339;
        @l
        public static final int abc_tint_btn_checkable = 2131755340;
        @l
        public static final int abc_tint_default = 2131755341;
        @l
        public static final int abc_tint_edittext = 2131755342;
        @l
        public static final int abc_tint_seek_thumb = 2131755343;
        @l
        public static final int abc_tint_spinner = 2131755344;
        @l
        public static final int abc_tint_switch_thumb = 2131755345;
        @l
        public static final int abc_tint_switch_track = 2131755346;
        @l
        public static final int accent_material_dark = 2131755022;
        @l
        public static final int accent_material_light = 2131755023;
        @l
        public static final int add_picture_tip_color = 2131755024;
        @l
        public static final int advice_text_color = 2131755025;
        /**
         * The pollution-band names sort as strings, so the 50_100 band comes after 300_500 here
         * even though it is the second band numerically. Do not rely on field order to walk the
         * bands in numeric sequence.
         */
        @l
        public static final int air_polltion_bg_0_50 = 2131755026;
        @l
        public static final int air_polltion_bg_100_150 = 2131755027;
        @l
        public static final int air_polltion_bg_150_200 = 2131755028;
        @l
        public static final int air_polltion_bg_200_300 = 2131755029;
        @l
        public static final int air_polltion_bg_300_500 = 2131755030;
        @l
        public static final int air_polltion_bg_50_100 = 2131755031;
        @l
        public static final int alarm_list_divider_color = 2131755032;
        @l
        public static final int all_line = 2131755033;
        @l
        public static final int altitude_chart_gradient_end = 2131755034;
        @l
        public static final int altitude_chart_gradient_start = 2131755035;
        @l
        public static final int back_color = 2131755036;
        @l
        public static final int background_floating_material_dark = 2131755037;
        @l
        public static final int background_floating_material_light = 2131755038;
        @l
        public static final int background_material_dark = 2131755039;
        @l
        public static final int background_material_light = 2131755040;
        @l
        public static final int bg_share = 2131755041;
        @l
        public static final int bg_sleep_detail_center = 2131755042;
        @l
        public static final int bg_sleep_detail_end = 2131755043;
        @l
        public static final int bg_sleep_detail_start = 2131755044;
        @l
        public static final int bg_white = 2131755045;
        @l
        public static final int birthday_spinner_item_normal = 2131755046;
        @l
        public static final int birthday_spinner_item_selected = 2131755047;
        @l
        public static final int birthday_spinner_label = 2131755048;
        @l
        public static final int black = 2131755049;
        @l
        public static final int black_transparent = 2131755050;
        @l
        public static final int bmi_line_color = 2131755051;
        @l
        public static final int bright_foreground_disabled_material_dark = 2131755052;
        @l
        public static final int bright_foreground_disabled_material_light = 2131755053;
        @l
        public static final int bright_foreground_inverse_material_dark = 2131755054;
        @l
        public static final int bright_foreground_inverse_material_light = 2131755055;
        @l
        public static final int bright_foreground_material_dark = 2131755056;
        @l
        public static final int bright_foreground_material_light = 2131755057;
        @l
        public static final int button_material_dark = 2131755058;
        @l
        public static final int button_material_light = 2131755059;
        @l
        public static final int card_header_title = 2131755060;
        @l
        public static final int card_sleep_deep = 2131755061;
        @l
        public static final int card_sleep_deep_seven = 2131755062;
        @l
        public static final int card_sleep_light = 2131755063;
        @l
        public static final int card_sleep_light_seven = 2131755064;
        @l
        public static final int card_sleep_text_gray = 2131755065;
        @l
        public static final int card_sleep_wake = 2131755066;
        @l
        public static final int card_sleep_wake_seven = 2131755067;
        @l
        public static final int cardview_dark_background = 2131755068;
        @l
        public static final int cardview_light_background = 2131755069;
        @l
        public static final int cardview_shadow_end_color = 2131755070;
        @l
        public static final int cardview_shadow_start_color = 2131755071;
        @l
        public static final int chart_weight_fill_color = 2131755072;
        @l
        public static final int chart_x_axis_line_color = 2131755073;
        @l
        public static final int chart_x_axis_text = 2131755074;
        @l
        public static final int clock_time_text = 2131755075;
        @l
        public static final int clock_weekday_text = 2131755076;
        @l
        public static final int colorAccent = 2131755077;
        @l
        public static final int colorPrimary = 2131755078;
        @l
        public static final int colorPrimaryDark = 2131755079;
        @l
        public static final int colorTitle = 2131755080;
        @l
        public static final int com_facebook_blue = 2131755081;
        @l
        public static final int com_facebook_button_background_color = 2131755082;
        @l
        public static final int com_facebook_button_background_color_disabled = 2131755083;
        @l
        public static final int com_facebook_button_background_color_focused = 2131755084;
        @l
        public static final int com_facebook_button_background_color_focused_disabled = 2131755085;
        @l
        public static final int com_facebook_button_background_color_pressed = 2131755086;
        @l
        public static final int com_facebook_button_background_color_selected = 2131755087;
        @l
        public static final int com_facebook_button_border_color_focused = 2131755088;
        @l
        public static final int com_facebook_button_login_background_color = 2131755089;
        @l
        public static final int com_facebook_button_login_silver_background_color = 2131755090;
        @l
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131755091;
        @l
        public static final int com_facebook_button_send_background_color = 2131755092;
        @l
        public static final int com_facebook_button_send_background_color_pressed = 2131755093;
        @l
        public static final int com_facebook_button_text_color = 2131755347;
        @l
        public static final int com_facebook_device_auth_text = 2131755094;
        @l
        public static final int com_facebook_likeboxcountview_border_color = 2131755095;
        @l
        public static final int com_facebook_likeboxcountview_text_color = 2131755096;
        @l
        public static final int com_facebook_likeview_text_color = 2131755097;
        @l
        public static final int com_facebook_messenger_blue = 2131755098;
        @l
        public static final int com_facebook_send_button_text_color = 2131755348;
        @l
        public static final int com_facebook_share_button_text_color = 2131755099;
        @l
        public static final int com_smart_login_code = 2131755100;
        @l
        public static final int common_google_signin_btn_text_dark = 2131755349;
        /**
         * This run of ids, 2131755009 to 2131755016, holds entries 1 to 8, among the lowest in the
         * class. They are interleaved by name with ids near entry 340.
         */
        @l
        public static final int common_google_signin_btn_text_dark_default = 2131755009;
        @l
        public static final int common_google_signin_btn_text_dark_disabled = 2131755010;
        @l
        public static final int common_google_signin_btn_text_dark_focused = 2131755011;
        @l
        public static final int common_google_signin_btn_text_dark_pressed = 2131755012;
        @l
        public static final int common_google_signin_btn_text_light = 2131755350;
        @l
        public static final int common_google_signin_btn_text_light_default = 2131755013;
        @l
        public static final int common_google_signin_btn_text_light_disabled = 2131755014;
        @l
        public static final int common_google_signin_btn_text_light_focused = 2131755015;
        @l
        public static final int common_google_signin_btn_text_light_pressed = 2131755016;
        @l
        public static final int common_google_signin_btn_tint = 2131755351;
        @l
        public static final int complete_info_man_select_text = 2131755101;
        @l
        public static final int complete_info_woman_select_text = 2131755102;
        @l
        public static final int coordinator_layout_bg = 2131755103;
        @l
        public static final int cross_country = 2131755104;
        @l
        public static final int cycling = 2131755105;
        @l
        public static final int dashed_line_color = 2131755106;
        @l
        public static final int default_background = 2131755107;
        @l
        public static final int default_circle_indicator_fill_color = 2131755108;
        @l
        public static final int default_circle_indicator_page_color = 2131755109;
        @l
        public static final int default_circle_indicator_stroke_color = 2131755110;
        @l
        public static final int default_divider = 2131755111;
        @l
        public static final int default_divider_color = 2131755112;
        @l
        public static final int default_item_hint_color = 2131755113;
        @l
        public static final int default_item_value_color = 2131755114;
        @l
        public static final int default_text_color = 2131755115;
        @l
        public static final int design_bottom_navigation_shadow_color = 2131755116;
        @l
        public static final int design_error = 2131755352;
        @l
        public static final int design_fab_shadow_end_color = 2131755117;
        @l
        public static final int design_fab_shadow_mid_color = 2131755118;
        @l
        public static final int design_fab_shadow_start_color = 2131755119;
        @l
        public static final int design_fab_stroke_end_inner_color = 2131755120;
        @l
        public static final int design_fab_stroke_end_outer_color = 2131755121;
        @l
        public static final int design_fab_stroke_top_inner_color = 2131755122;
        @l
        public static final int design_fab_stroke_top_outer_color = 2131755123;
        @l
        public static final int design_snackbar_background_color = 2131755124;
        @l
        public static final int design_textinput_error_color_dark = 2131755125;
        @l
        public static final int design_textinput_error_color_light = 2131755126;
        @l
        public static final int design_tint_password_toggle = 2131755353;
        @l
        public static final int device_bluetooth_opened_title_bg = 2131755127;
        @l
        public static final int device_bluetooth_unopened_title_bg = 2131755128;
        @l
        public static final int device_capture_title_bg = 2131755129;
        @l
        public static final int device_setting_list_text = 2131755130;
        @l
        public static final int device_text = 2131755131;
        @l
        public static final int dim_foreground_disabled_material_dark = 2131755132;
        @l
        public static final int dim_foreground_disabled_material_light = 2131755133;
        @l
        public static final int dim_foreground_material_dark = 2131755134;
        @l
        public static final int dim_foreground_material_light = 2131755135;
        @l
        public static final int divider_color = 2131755136;
        @l
        public static final int fat_line_color = 2131755137;
        @l
        public static final int foreground_material_dark = 2131755138;
        @l
        public static final int foreground_material_light = 2131755139;
        @l
        public static final int fxlib_phialertdialog_text_color = 2131755140;
        @l
        public static final int fxlib_phialertdialog_text_color_enable = 2131755141;
        @l
        public static final int gray = 2131755142;
        @l
        public static final int green_color = 2131755143;
        @l
        public static final int head_border = 2131755144;
        @l
        public static final int health_weight_sign_text_color = 2131755145;
        @l
        public static final int heart_rate_max = 2131755146;
        @l
        public static final int heart_rate_moring = 2131755147;
        @l
        public static final int heart_rate_resting = 2131755148;
        @l
        public static final int heart_rate_zone_textColor = 2131755149;
        @l
        public static final int heartrate_axis_font_color = 2131755150;
        @l
        public static final int heartrate_chart_gradient_end = 2131755151;
        @l
        public static final int heartrate_chart_gradient_start = 2131755152;
        @l
        public static final int heartrate_progress_bg = 2131755153;
        @l
        public static final int heartrate_seprate_line = 2131755154;
        @l
        public static final int heartrate_title_bg = 2131755155;
        @l
        public static final int heartrate_zone_percent_blue = 2131755156;
        @l
        public static final int heartrate_zone_percent_gray = 2131755157;
        @l
        public static final int heartrate_zone_percent_green = 2131755158;
        @l
        public static final int heartrate_zone_percent_orange = 2131755159;
        @l
        public static final int heartrate_zone_percent_purple = 2131755160;
        @l
        public static final int heartrate_zone_percent_red = 2131755161;
        @l
        public static final int heartrate_zone_percent_tuhuang = 2131755162;
        @l
        public static final int help_text_color = 2131755163;
        @l
        public static final int highlighted_text_material_dark = 2131755164;
        @l
        public static final int highlighted_text_material_light = 2131755165;
        @l
        public static final int hint_color = 2131755166;
        @l
        public static final int histogram_center_line = 2131755167;
        @l
        public static final int hms_background = 2131755168;
        @l
        public static final int hms_black = 2131755169;
        @l
        public static final int home_card_empty_tip_color = 2131755170;
        @l
        public static final int home_card_gray = 2131755171;
        @l
        public static final int home_health_tip = 2131755172;
        @l
        public static final int home_sport_item_gray = 2131755173;
        @l
        public static final int icon_color_black = 2131755174;
        @l
        public static final int itme_background = 2131755175;
        @l
        public static final int km_speed = 2131755176;
        @l
        public static final int line_chart_color = 2131755177;
        @l
        public static final int line_chart_point = 2131755178;
        @l
        public static final int line_chart_point_outline = 2131755179;
        @l
        public static final int line_chart_shadow_bottom = 2131755180;
        @l
        public static final int line_chart_shadow_top = 2131755181;
        @l
        public static final int line_color = 2131755182;
        @l
        public static final int location_background = 2131755183;
        @l
        public static final int location_label = 2131755184;
        @l
        public static final int location_text = 2131755185;
        @l
        public static final int main_page_selected = 2131755186;
        @l
        public static final int main_page_unselected = 2131755187;
        @l
        public static final int map_hide_background = 2131755188;
        @l
        public static final int material_blue_grey_800 = 2131755189;
        @l
        public static final int material_blue_grey_900 = 2131755190;
        @l
        public static final int material_blue_grey_950 = 2131755191;
        @l
        public static final int material_deep_teal_200 = 2131755192;
        @l
        public static final int material_deep_teal_500 = 2131755193;
        @l
        public static final int material_grey_100 = 2131755194;
        @l
        public static final int material_grey_300 = 2131755195;
        @l
        public static final int material_grey_50 = 2131755196;
        @l
        public static final int material_grey_600 = 2131755197;
        @l
        public static final int material_grey_800 = 2131755198;
        @l
        public static final int material_grey_850 = 2131755199;
        @l
        public static final int material_grey_900 = 2131755200;
        @l
        public static final int me_text_gray = 2131755201;
        @l
        public static final int member_avatar_item_background = 2131755202;
        @l
        public static final int member_selected_background = 2131755203;
        @l
        public static final int member_unselected_background = 2131755204;
        @l
        public static final int morning_heartrate_legned = 2131755205;
        @l
        public static final int normal_day = 2131755206;
        /**
         * 2131755008 is 0x7F100000, entry 0, the lowest id in this class. Code that treats 0 as
         * "no resource" still works, because no id here is 0.
         */
        @l
        public static final int notification_action_color_filter = 2131755008;
        @l
        public static final int notification_icon_bg_color = 2131755207;
        @l
        public static final int notification_material_background_media_default_color = 2131755208;
        @l
        public static final int person_info_divider_color = 2131755209;
        @l
        public static final int phi_ad_load_count_down_number_highlight_default_color = 2131755210;
        @l
        public static final int phi_orange = 2131755211;
        @l
        public static final int phi_revolution_round_color = 2131755212;
        @l
        public static final int primary_dark_material_dark = 2131755213;
        @l
        public static final int primary_dark_material_light = 2131755214;
        @l
        public static final int primary_material_dark = 2131755215;
        @l
        public static final int primary_material_light = 2131755216;
        @l
        public static final int primary_text_default_material_dark = 2131755217;
        @l
        public static final int primary_text_default_material_light = 2131755218;
        @l
        public static final int primary_text_disabled_material_dark = 2131755219;
        @l
        public static final int primary_text_disabled_material_light = 2131755220;
        @l
        public static final int progress_background = 2131755221;
        @l
        public static final int progress_end = 2131755222;
        @l
        public static final int progress_middle = 2131755223;
        @l
        public static final int progress_start = 2131755224;
        @l
        public static final int recycler_swipe_color_loading_color1 = 2131755225;
        @l
        public static final int recycler_swipe_color_loading_color2 = 2131755226;
        @l
        public static final int recycler_swipe_color_loading_color3 = 2131755227;
        @l
        public static final int recycler_swipe_color_text_gray = 2131755228;
        @l
        public static final int red = 2131755229;
        @l
        public static final int red_normal = 2131755230;
        @l
        public static final int red_pressed = 2131755231;
        @l
        public static final int refresh_color1 = 2131755232;
        @l
        public static final int refresh_color2 = 2131755233;
        @l
        public static final int refresh_color3 = 2131755234;
        @l
        public static final int register_line_color = 2131755235;
        @l
        public static final int register_other_line = 2131755236;
        @l
        public static final int resting_heartrate_legend = 2131755237;
        @l
        public static final int ripple_material_dark = 2131755238;
        @l
        public static final int ripple_material_light = 2131755239;
        @l
        public static final int running = 2131755240;
        @l
        public static final int secondary_text_default_material_dark = 2131755241;
        @l
        public static final int secondary_text_default_material_light = 2131755242;
        @l
        public static final int secondary_text_disabled_material_dark = 2131755243;
        @l
        public static final int secondary_text_disabled_material_light = 2131755244;
        @l
        public static final int selected_day_text = 2131755245;
        @l
        public static final int selector_bottom_bar_item_text_color = 2131755354;
        @l
        public static final int selector_step_fullscreen_item_text_color = 2131755355;
        @l
        public static final int semi_white = 2131755246;
        @l
        public static final int share_text = 2131755247;
        @l
        public static final int sleep_current_date = 2131755248;
        @l
        public static final int sleep_dashlin = 2131755249;
        @l
        public static final int sleep_deep = 2131755250;
        @l
        public static final int sleep_label_dark_gray = 2131755251;
        @l
        public static final int sleep_label_gray = 2131755252;
        @l
        public static final int sleep_light = 2131755253;
        @l
        public static final int sleep_text_label = 2131755254;
        @l
        public static final int sleep_wake_up = 2131755255;
        @l
        public static final int sleeptime_text_color = 2131755256;
        @l
        public static final int speed_card_center = 2131755257;
        @l
        public static final int speed_card_end = 2131755258;
        @l
        public static final int speed_card_start = 2131755259;
        @l
        public static final int speed_chart_gradient_end = 2131755260;
        @l
        public static final int speed_chart_gradient_start = 2131755261;
        @l
        public static final int speed_pro_1 = 2131755262;
        @l
        public static final int speed_pro_4 = 2131755263;
        @l
        public static final int speed_pro_center = 2131755264;
        @l
        public static final int speed_pro_end = 2131755265;
        @l
        public static final int speed_pro_start = 2131755266;
        @l
        public static final int sport_cross_country = 2131755267;
        @l
        public static final int sport_cycle = 2131755268;
        @l
        public static final int sport_data_summary = 2131755269;
        @l
        public static final int sport_hike = 2131755270;
        @l
        public static final int sport_run_indoor = 2131755271;
        @l
        public static final int sport_run_outdoor = 2131755272;
        @l
        public static final int sport_swim_indoor = 2131755273;
        @l
        public static final int sport_swim_outdoor = 2131755274;
        @l
        public static final int sport_text_color = 2131755275;
        @l
        public static final int sport_type_line = 2131755276;
        @l
        public static final int status_bar_bg = 2131755277;
        @l
        public static final int step_chart_gradient_end = 2131755278;
        @l
        public static final int step_chart_gradient_start = 2131755279;
        @l
        public static final int step_fullscreen_tab_seleted = 2131755280;
        @l
        public static final int step_fullscreen_tab_unseleted = 2131755281;
        @l
        public static final int submit_btn_text_color = 2131755282;
        @l
        public static final int swimming = 2131755283;
        @l
        public static final int swip_start_color = 2131755284;
        @l
        public static final int swip_stop_color = 2131755285;
        @l
        public static final int switch_thumb_disabled_material_dark = 2131755286;
        @l
        public static final int switch_thumb_disabled_material_light = 2131755287;
        @l
        public static final int switch_thumb_material_dark = 2131755356;
        @l
        public static final int switch_thumb_material_light = 2131755357;
        @l
        public static final int switch_thumb_normal_material_dark = 2131755288;
        @l
        public static final int switch_thumb_normal_material_light = 2131755289;
        @l
        public static final int syn_text_color = 2131755290;
        @l
        public static final int tab_background_gray = 2131755291;
        @l
        public static final int tab_background_green = 2131755292;
        @l
        public static final int tab_blue = 2131755293;
        @l
        public static final int text_color = 2131755294;
        @l
        public static final int text_hint = 2131755295;
        @l
        public static final int text_my_plan = 2131755296;
        @l
        public static final int text_normal_hint = 2131755297;
        @l
        public static final int text_shadow_color = 2131755298;
        @l
        public static final int text_unit_color = 2131755299;
        @l
        public static final int time_selected_rect_color = 2131755300;
        @l
        public static final int tips_color = 2131755301;
        @l
        public static final int titlebar = 2131755302;
        @l
        public static final int track_pause = 2131755303;
        @l
        public static final int train_experience_bg = 2131755304;
        @l
        public static final int train_item_title_bg1 = 2131755305;
        @l
        public static final int train_item_title_bg2 = 2131755306;
        @l
        public static final int train_started_title_bg = 2131755307;
        @l
        public static final int train_started_title_bg_selected = 2131755308;
        @l
        public static final int train_style_color = 2131755309;
        @l
        public static final int train_style_color_light = 2131755310;
        @l
        public static final int training_text_background = 2131755311;
        @l
        public static final int transform = 2131755312;
        @l
        public static final int translucent = 2131755313;
        @l
        public static final int transparent = 2131755314;
        @l
        public static final int trekking = 2131755315;
        @l
        public static final int tv_desc_text_color = 2131755316;
        @l
        public static final int tv_value_text_color = 2131755317;
        @l
        public static final int wear_mode_text_normal_color = 2131755318;
        @l
        public static final int weather_click_retry = 2131755319;
        /**
         * 2131755358 is 0x7F10015E, entry 350, the highest id in this class. The whole class
         * therefore spans entries 0 to 350 of the same type. If an id outside that prefix appeared
         * here, it would belong to a different resource type or package.
         */
        @l
        public static final int week_calendar_item_text_color = 2131755358;
        @l
        public static final int weight_line_color = 2131755320;
        @l
        public static final int wfc_cho_second_title = 2131755321;
        @l
        public static final int white = 2131755322;
        @l
        public static final int white_transparent = 2131755323;
        @l
        public static final int white_transparent1 = 2131755324;
        @l
        public static final int yellow_color = 2131755325;
    }

}
