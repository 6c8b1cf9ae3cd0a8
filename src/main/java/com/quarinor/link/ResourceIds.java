package com.quarinor.link;

import android.support.annotation.ai;

/**
 * Holds only integer constants, grouped in a nested class, and declares no methods. Because every
 * field is a static final int with a literal initializer, Java treats it as a compile-time
 * constant. Callers therefore get the number copied into their own class files, so changing a
 * value here has no effect on other classes until they are recompiled.
 */
public final class ResourceIds {
    /**
     * Fields are listed in name order, not value order, so a field's position says nothing about
     * its number. The values fall into separate runs. Within each run, names taken in order get
     * consecutive numbers. Within this class no two fields share a value. Since the fields are
     * constants, they can serve as case labels in a switch statement.
     */
    public static final class StringIds {
        /**
         * New_time comes first because names are ordered by character code, and the capital N (78)
         * sorts before every lowercase letter (97 and up). Its value, 2131361872, starts the
         * longest run. The next name, about, is 2131361873, and the run continues one name at a
         * time up to device_disconnected at 2131362140. That run covers 269 names from the main
         * list.
         */
        @ai
        public static final int New_time = 2131361872;
        /**
         * This starts the lowest run, which covers 2131361792 to 2131361850, 59 values in all. The
         * abc_ names up to abc_toolbar_collapse_description take 2131361792 to 2131361810. The
         * com_facebook_ names continue at 2131361811, and the common_ names finish at 2131361850.
         * Because those three prefixes sort apart, the run is split across the list.
         */
        @ai
        public static final int abc_action_bar_home_description = 2131361792;
        @ai
        public static final int abc_action_bar_home_description_format = 2131361793;
        @ai
        public static final int abc_action_bar_home_subtitle_description_format = 2131361794;
        @ai
        public static final int abc_action_bar_up_description = 2131361795;
        @ai
        public static final int abc_action_menu_overflow_description = 2131361796;
        @ai
        public static final int abc_action_mode_done = 2131361797;
        @ai
        public static final int abc_activity_chooser_view_see_all = 2131361798;
        @ai
        public static final int abc_activitychooserview_choose_application = 2131361799;
        @ai
        public static final int abc_capital_off = 2131361800;
        @ai
        public static final int abc_capital_on = 2131361801;
        /**
         * This jumps to the highest run. The twelve abc_font_family_ names take 2131362968 to
         * 2131362979, even though the abc_search_ names that follow in the list return to
         * 2131361802. The highest run has 20 members in all: these twelve, then app_name_firebase,
         * appbar_scrolling_view_behavior, body_data_name_unit, bottom_sheet_behavior,
         * character_counter_pattern, client_request_error, default_speed and
         * default_web_client_id. Taken in that name order, they run from 2131362980 to 2131362987.
         */
        @ai
        public static final int abc_font_family_body_1_material = 2131362968;
        @ai
        public static final int abc_font_family_body_2_material = 2131362969;
        @ai
        public static final int abc_font_family_button_material = 2131362970;
        @ai
        public static final int abc_font_family_caption_material = 2131362971;
        @ai
        public static final int abc_font_family_display_1_material = 2131362972;
        @ai
        public static final int abc_font_family_display_2_material = 2131362973;
        @ai
        public static final int abc_font_family_display_3_material = 2131362974;
        @ai
        public static final int abc_font_family_display_4_material = 2131362975;
        @ai
        public static final int abc_font_family_headline_material = 2131362976;
        @ai
        public static final int abc_font_family_menu_material = 2131362977;
        @ai
        public static final int abc_font_family_subhead_material = 2131362978;
        @ai
        public static final int abc_font_family_title_material = 2131362979;
        /**
         * The value drops back to the lowest run here, one above abc_capital_on (2131361801). It
         * continues through abc_toolbar_collapse_description at 2131361810.
         */
        @ai
        public static final int abc_search_hint = 2131361802;
        @ai
        public static final int abc_searchview_description_clear = 2131361803;
        @ai
        public static final int abc_searchview_description_query = 2131361804;
        @ai
        public static final int abc_searchview_description_search = 2131361805;
        @ai
        public static final int abc_searchview_description_submit = 2131361806;
        @ai
        public static final int abc_searchview_description_voice = 2131361807;
        @ai
        public static final int abc_shareactionprovider_share_with = 2131361808;
        @ai
        public static final int abc_shareactionprovider_share_with_application = 2131361809;
        @ai
        public static final int abc_toolbar_collapse_description = 2131361810;
        @ai
        public static final int about = 2131361873;
        @ai
        public static final int above_android_version = 2131361874;
        @ai
        public static final int account_exit = 2131361875;
        @ai
        public static final int account_exit_msg = 2131361876;
        @ai
        public static final int account_manage = 2131361877;
        @ai
        public static final int accumulated_rise = 2131361878;
        @ai
        public static final int achievement_item = 2131361879;
        @ai
        public static final int achievement_item1 = 2131361880;
        @ai
        public static final int achievement_title = 2131361881;
        @ai
        public static final int add = 2131361882;
        @ai
        public static final int add_advice_img = 2131361883;
        @ai
        public static final int add_clock = 2131361884;
        @ai
        public static final int add_mail = 2131361885;
        @ai
        public static final int add_mail_success = 2131361886;
        @ai
        public static final int add_phone = 2131361887;
        @ai
        public static final int add_phone_success = 2131361888;
        @ai
        public static final int add_plan_fail = 2131361889;
        @ai
        public static final int add_target_plan_toast_msg = 2131361890;
        @ai
        public static final int add_train = 2131361891;
        @ai
        public static final int add_train_plan_toast_msg = 2131361892;
        @ai
        public static final int add_train_success = 2131361893;
        @ai
        public static final int advice_feedback = 2131361894;
        @ai
        public static final int advice_feedback_cell_phone_number = 2131361895;
        @ai
        public static final int advice_feedback_dialog_cancel = 2131361896;
        @ai
        public static final int advice_text_hint = 2131361897;
        @ai
        public static final int after_force_to_unbind = 2131361898;
        @ai
        public static final int agree_protocol = 2131361899;
        @ai
        public static final int alarm_next = 2131361900;
        @ai
        public static final int alarm_setting = 2131361901;
        @ai
        public static final int alarm_time_is_up = 2131361902;
        @ai
        public static final int alarms_number_limit_prompt = 2131361903;
        @ai
        public static final int album = 2131361904;
        @ai
        public static final int all = 2131361905;
        @ai
        public static final int all_calories = 2131361906;
        @ai
        public static final int all_calory = 2131361907;
        @ai
        public static final int all_distance = 2131361908;
        @ai
        public static final int all_regions = 2131361909;
        @ai
        public static final int all_sport = 2131361910;
        @ai
        public static final int all_sport_calorie = 2131361911;
        @ai
        public static final int all_sport_counts = 2131361912;
        @ai
        public static final int all_sport_distance = 2131361913;
        @ai
        public static final int all_sport_time = 2131361914;
        @ai
        public static final int all_sport_used_time = 2131361915;
        @ai
        public static final int all_time = 2131361916;
        @ai
        public static final int all_train_prompt = 2131361917;
        @ai
        public static final int all_trains = 2131361918;
        @ai
        public static final int allow = 2131361919;
        @ai
        public static final int analog_dial = 2131361920;
        @ai
        public static final int apk_unavailable = 2131361921;
        @ai
        public static final int app_name = 2131361922;
        /**
         * This value belongs to the highest run, so it does not follow app_name (2131361922). The
         * next name, app_update_tip, is 2131361923, one above app_name.
         */
        @ai
        public static final int app_name_firebase = 2131362980;
        @ai
        public static final int app_update_tip = 2131361923;
        @ai
        public static final int app_version_low = 2131361924;
        /**
         * This is the value right after app_name_firebase (2131362980), not after app_version_low
         * (2131361924).
         */
        @ai
        public static final int appbar_scrolling_view_behavior = 2131362981;
        @ai
        public static final int application_of_permission = 2131361925;
        @ai
        public static final int area_1 = 2131361926;
        @ai
        public static final int area_2 = 2131361927;
        @ai
        public static final int area_3 = 2131361928;
        @ai
        public static final int area_4 = 2131361929;
        @ai
        public static final int area_5 = 2131361930;
        @ai
        public static final int area_6 = 2131361931;
        @ai
        public static final int area_7 = 2131361932;
        @ai
        public static final int args_altitude_down = 2131361933;
        @ai
        public static final int args_altitude_up = 2131361934;
        @ai
        public static final int args_avg_altitude = 2131361935;
        @ai
        public static final int args_avg_cadence = 2131361936;
        @ai
        public static final int args_avg_pace = 2131361937;
        @ai
        public static final int args_avg_speed = 2131361938;
        @ai
        public static final int args_best_altitude = 2131361939;
        @ai
        public static final int args_best_cadence = 2131361940;
        @ai
        public static final int args_best_pace = 2131361941;
        @ai
        public static final int args_best_speed = 2131361942;
        @ai
        public static final int args_climb_time = 2131361943;
        @ai
        public static final int args_distance_km = 2131361944;
        @ai
        public static final int args_pause_time = 2131361945;
        @ai
        public static final int args_ride_time = 2131361946;
        @ai
        public static final int args_run_time = 2131361947;
        @ai
        public static final int args_swim_time = 2131361948;
        @ai
        public static final int args_totalUsedTime = 2131361949;
        @ai
        public static final int args_total_calory = 2131361950;
        @ai
        public static final int args_walk_time = 2131361951;
        @ai
        public static final int authorization_code_error = 2131361952;
        @ai
        public static final int authorization_code_error_1 = 2131361953;
        @ai
        public static final int auto_back_device_page = 2131361954;
        @ai
        public static final int avatar = 2131361955;
        @ai
        public static final int avatar_saving = 2131361956;
        @ai
        public static final int avatar_switch_failure = 2131361957;
        @ai
        public static final int avatar_switch_success = 2131361958;
        @ai
        public static final int average_daily_steps = 2131361959;
        @ai
        public static final int average_heart_rate = 2131361960;
        @ai
        public static final int average_heart_rate_ex = 2131361961;
        @ai
        public static final int average_pace = 2131361962;
        @ai
        public static final int avg_km_h = 2131361963;
        @ai
        public static final int avg_of_day = 2131361964;
        @ai
        public static final int avg_of_day_heartrate = 2131361965;
        @ai
        public static final int avg_swolf = 2131361966;
        @ai
        public static final int avg_swolf_desc = 2131361967;
        @ai
        public static final int awake = 2131361968;
        @ai
        public static final int balance_advice_feedback = 2131361969;
        @ai
        public static final int band_bond_by_others = 2131361970;
        @ai
        public static final int band_bound_restore_factory_setting = 2131361971;
        @ai
        public static final int band_charge_record_not_found = 2131361972;
        @ai
        public static final int band_charged_up = 2131361973;
        @ai
        public static final int band_connect_fail = 2131361974;
        @ai
        public static final int band_mac_address = 2131361975;
        @ai
        public static final int band_mac_last_four_digits = 2131361976;
        @ai
        public static final int band_scan_timeout = 2131361977;
        @ai
        public static final int band_search_fail = 2131361978;
        @ai
        public static final int band_search_success = 2131361979;
        @ai
        public static final int band_searching = 2131361980;
        @ai
        public static final int band_software_version = 2131361981;
        @ai
        public static final int band_unbind = 2131361982;
        @ai
        public static final int basal_metabolic_rate = 2131361983;
        @ai
        public static final int battery_power = 2131361984;
        @ai
        public static final int before_7day = 2131361985;
        @ai
        public static final int begin_your_first_sport = 2131361986;
        @ai
        public static final int best_climb_distance = 2131361987;
        @ai
        public static final int best_result = 2131361988;
        @ai
        public static final int best_results = 2131361989;
        @ai
        public static final int best_rise = 2131361990;
        @ai
        public static final int best_rise_speed = 2131361991;
        @ai
        public static final int best_speed = 2131361992;
        @ai
        public static final int best_speed_cycling = 2131361993;
        @ai
        public static final int bind_device_tips = 2131361994;
        @ai
        public static final int bind_guide = 2131361995;
        @ai
        public static final int bind_mail = 2131361996;
        @ai
        public static final int bind_mail_success = 2131361997;
        @ai
        public static final int bind_phone = 2131361998;
        @ai
        public static final int bind_phone_success = 2131361999;
        @ai
        public static final int binding_device = 2131362000;
        @ai
        public static final int binding_restriction = 2131362001;
        @ai
        public static final int birthday = 2131362002;
        /**
         * The three names birthday_day, birthday_month and birthday_year form a short run of their
         * own, 2131362958 to 2131362960, in that name order. They sit between members of the main
         * run: birthday is 2131362002, and birthday_format and birthday_tip continue that run as
         * 2131362003 and 2131362004.
         */
        @ai
        public static final int birthday_day = 2131362958;
        @ai
        public static final int birthday_format = 2131362003;
        @ai
        public static final int birthday_month = 2131362959;
        @ai
        public static final int birthday_tip = 2131362004;
        @ai
        public static final int birthday_year = 2131362960;
        @ai
        public static final int bluetooth_in_use = 2131362005;
        @ai
        public static final int bluetooth_pairing_request = 2131362006;
        @ai
        public static final int bluetooth_unopen = 2131362007;
        @ai
        public static final int bmi = 2131362008;
        @ai
        public static final int body_data = 2131362009;
        @ai
        public static final int body_data_empty_description = 2131362010;
        @ai
        public static final int body_data_input_tip = 2131362011;
        /**
         * This belongs to the highest run, as 2131362982. The next name, bond_by_other_accounts,
         * carries on the main run at 2131362012, one above body_data_input_tip.
         */
        @ai
        public static final int body_data_name_unit = 2131362982;
        @ai
        public static final int bond_by_other_accounts = 2131362012;
        @ai
        public static final int bottom_sheet_behavior = 2131362983;
        @ai
        public static final int bracelet_state_of_charge_percent = 2131362013;
        @ai
        public static final int bust = 2131362014;
        @ai
        public static final int bust_invalid = 2131362015;
        @ai
        public static final int camera = 2131362016;
        @ai
        public static final int camera_error_message = 2131362017;
        @ai
        public static final int cancel = 2131362018;
        @ai
        public static final int cannot_pair_your_smart_band = 2131362019;
        @ai
        public static final int cannot_pair_your_smart_band_w3 = 2131362020;
        @ai
        public static final int cannot_pair_your_smart_watch = 2131362021;
        @ai
        public static final int cannot_pair_your_smart_watch_w6 = 2131362022;
        @ai
        public static final int change_mail = 2131362023;
        @ai
        public static final int change_phone = 2131362024;
        @ai
        public static final int character_counter_pattern = 2131362984;
        @ai
        public static final int chart_title_stroke_text = 2131362025;
        @ai
        public static final int chat_title_avg_text = 2131362026;
        @ai
        public static final int chat_title_down_text = 2131362027;
        @ai
        public static final int chat_title_fast_text = 2131362028;
        @ai
        public static final int chat_title_step_freq_text = 2131362029;
        @ai
        public static final int chat_title_up_and_down_text = 2131362030;
        @ai
        public static final int chat_title_up_text = 2131362031;
        @ai
        public static final int check_band_connection = 2131362032;
        @ai
        public static final int check_net_prompt = 2131362033;
        @ai
        public static final int check_old_mail = 2131362034;
        @ai
        public static final int check_old_phone = 2131362035;
        @ai
        public static final int check_phone_error = 2131362036;
        @ai
        public static final int check_update = 2131362037;
        @ai
        public static final int check_watch_connection = 2131362038;
        @ai
        public static final int checkbirthday = 2131362039;
        @ai
        public static final int choose_address = 2131362040;
        @ai
        public static final int choose_img = 2131362041;
        @ai
        public static final int choose_product = 2131362042;
        @ai
        public static final int choose_wear_mode = 2131362043;
        @ai
        public static final int choose_your_favourite_sport_type = 2131362044;
        @ai
        public static final int ci = 2131362045;
        @ai
        public static final int circle_distance = 2131362046;
        @ai
        public static final int city = 2131362047;
        @ai
        public static final int click_here = 2131362048;
        @ai
        public static final int click_setting_in_the_popup_dialog = 2131362049;
        @ai
        public static final int click_to_open_notification_permision = 2131362050;
        /**
         * This is the highest run's 2131362985, while climb resumes the main run at 2131362051,
         * one above click_to_open_notification_permision.
         */
        @ai
        public static final int client_request_error = 2131362985;
        @ai
        public static final int climb = 2131362051;
        @ai
        public static final int climb_stairs = 2131362052;
        @ai
        public static final int climbing_pace = 2131362053;
        @ai
        public static final int clip_image = 2131362054;
        @ai
        public static final int close = 2131362055;
        @ai
        public static final int cm = 2131362056;
        /**
         * The com_facebook_ names fill 2131361811 to 2131361833 in the lowest run, directly after
         * abc_toolbar_collapse_description (2131361810). coming_soon, after them in the list,
         * returns to the main run at 2131362057.
         */
        @ai
        public static final int com_facebook_device_auth_instructions = 2131361811;
        @ai
        public static final int com_facebook_image_download_unknown_error = 2131361812;
        @ai
        public static final int com_facebook_internet_permission_error_message = 2131361813;
        @ai
        public static final int com_facebook_internet_permission_error_title = 2131361814;
        @ai
        public static final int com_facebook_like_button_liked = 2131361815;
        @ai
        public static final int com_facebook_like_button_not_liked = 2131361816;
        @ai
        public static final int com_facebook_loading = 2131361817;
        @ai
        public static final int com_facebook_loginview_cancel_action = 2131361818;
        @ai
        public static final int com_facebook_loginview_log_in_button = 2131361819;
        @ai
        public static final int com_facebook_loginview_log_in_button_continue = 2131361820;
        @ai
        public static final int com_facebook_loginview_log_in_button_long = 2131361821;
        @ai
        public static final int com_facebook_loginview_log_out_action = 2131361822;
        @ai
        public static final int com_facebook_loginview_log_out_button = 2131361823;
        @ai
        public static final int com_facebook_loginview_logged_in_as = 2131361824;
        @ai
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131361825;
        @ai
        public static final int com_facebook_send_button_text = 2131361826;
        @ai
        public static final int com_facebook_share_button_text = 2131361827;
        @ai
        public static final int com_facebook_smart_device_instructions = 2131361828;
        @ai
        public static final int com_facebook_smart_device_instructions_or = 2131361829;
        @ai
        public static final int com_facebook_smart_login_confirmation_cancel = 2131361830;
        @ai
        public static final int com_facebook_smart_login_confirmation_continue_as = 2131361831;
        @ai
        public static final int com_facebook_smart_login_confirmation_title = 2131361832;
        @ai
        public static final int com_facebook_tooltip_default = 2131361833;
        @ai
        public static final int coming_soon = 2131362057;
        /**
         * These common_ names fill 2131361834 to 2131361850, which ends the lowest run.
         * common_question, placed among them by name, is in the main run at 2131362058.
         */
        @ai
        public static final int common_google_play_services_enable_button = 2131361834;
        @ai
        public static final int common_google_play_services_enable_text = 2131361835;
        @ai
        public static final int common_google_play_services_enable_title = 2131361836;
        @ai
        public static final int common_google_play_services_install_button = 2131361837;
        @ai
        public static final int common_google_play_services_install_text = 2131361838;
        @ai
        public static final int common_google_play_services_install_title = 2131361839;
        @ai
        public static final int common_google_play_services_notification_ticker = 2131361840;
        @ai
        public static final int common_google_play_services_unknown_issue = 2131361841;
        @ai
        public static final int common_google_play_services_unsupported_text = 2131361842;
        @ai
        public static final int common_google_play_services_update_button = 2131361843;
        @ai
        public static final int common_google_play_services_update_text = 2131361844;
        @ai
        public static final int common_google_play_services_update_title = 2131361845;
        @ai
        public static final int common_google_play_services_updating_text = 2131361846;
        @ai
        public static final int common_google_play_services_wear_update_text = 2131361847;
        @ai
        public static final int common_open_on_phone = 2131361848;
        @ai
        public static final int common_question = 2131362058;
        @ai
        public static final int common_signin_button_text = 2131361849;
        @ai
        public static final int common_signin_button_text_long = 2131361850;
        @ai
        public static final int complete = 2131362059;
        @ai
        public static final int complete_info = 2131362060;
        @ai
        public static final int complete_target = 2131362061;
        @ai
        public static final int complete_target_step_number = 2131362062;
        @ai
        public static final int completed = 2131362063;
        @ai
        public static final int completed_sync = 2131362064;
        @ai
        public static final int confirm_deletion = 2131362065;
        @ai
        public static final int confirm_password_hint = 2131362066;
        @ai
        public static final int connect_band = 2131362067;
        @ai
        public static final int connect_device = 2131362068;
        @ai
        public static final int connect_fail_ensure_band = 2131362069;
        @ai
        public static final int connected = 2131362070;
        @ai
        public static final int connecting = 2131362071;
        @ai
        public static final int consume = 2131362072;
        @ai
        public static final int consume_calories = 2131362073;
        @ai
        public static final int consume_calories_describe = 2131362074;
        @ai
        public static final int content_empty = 2131362075;
        @ai
        public static final int contract_custom_service = 2131362076;
        @ai
        public static final int contract_custom_service_number = 2131362077;
        @ai
        public static final int copyright_info = 2131362078;
        /**
         * The seven crop_image_ names form their own run, 2131362950 to 2131362956. It is numbered
         * below the birthday_ run (2131362958 onward) even though crop sorts after birthday. So
         * the ordering between runs does not follow names either. cross_country, the next name,
         * returns to the main run at 2131362079.
         */
        @ai
        public static final int crop_image_activity_title = 2131362950;
        @ai
        public static final int crop_image_menu_crop = 2131362951;
        @ai
        public static final int crop_image_menu_flip = 2131362952;
        @ai
        public static final int crop_image_menu_flip_horizontally = 2131362953;
        @ai
        public static final int crop_image_menu_flip_vertically = 2131362954;
        @ai
        public static final int crop_image_menu_rotate_left = 2131362955;
        @ai
        public static final int crop_image_menu_rotate_right = 2131362956;
        @ai
        public static final int cross_country = 2131362079;
        @ai
        public static final int cross_country_sport = 2131362080;
        @ai
        public static final int current_battery = 2131362081;
        @ai
        public static final int current_day = 2131362082;
        @ai
        public static final int current_month = 2131362083;
        @ai
        public static final int current_point = 2131362084;
        @ai
        public static final int current_sport_all = 2131362085;
        @ai
        public static final int current_sport_cross_country = 2131362086;
        @ai
        public static final int current_sport_cycling = 2131362087;
        @ai
        public static final int current_sport_run = 2131362088;
        @ai
        public static final int current_sport_swimming = 2131362089;
        @ai
        public static final int current_sport_trekking = 2131362090;
        @ai
        public static final int current_version_newest = 2131362091;
        @ai
        public static final int current_week = 2131362092;
        @ai
        public static final int custom = 2131362093;
        @ai
        public static final int custom_run_train = 2131362094;
        @ai
        public static final int custom_run_train_history = 2131362095;
        @ai
        public static final int customer_friday = 2131362096;
        @ai
        public static final int customer_monday = 2131362097;
        @ai
        public static final int customer_saturday = 2131362098;
        @ai
        public static final int customer_sunday = 2131362099;
        @ai
        public static final int customer_thursday = 2131362100;
        @ai
        public static final int customer_tuesday = 2131362101;
        @ai
        public static final int customer_wednesday = 2131362102;
        @ai
        public static final int cycling = 2131362103;
        @ai
        public static final int cycling_sport = 2131362104;
        @ai
        public static final int daily_deep_sleep = 2131362105;
        @ai
        public static final int daily_fall_asleep = 2131362106;
        @ai
        public static final int daily_get_up = 2131362107;
        @ai
        public static final int daily_light_sleep = 2131362108;
        @ai
        public static final int daily_total_sleep = 2131362109;
        @ai
        public static final int daily_waking_hours = 2131362110;
        @ai
        public static final int data_format_error = 2131362111;
        @ai
        public static final int day = 2131362112;
        @ai
        public static final int day_sport = 2131362113;
        @ai
        public static final int day_trend = 2131362114;
        @ai
        public static final int days = 2131362115;
        @ai
        public static final int deep = 2131362116;
        @ai
        public static final int deep_sleep = 2131362117;
        @ai
        public static final int default_rom_version = 2131362118;
        @ai
        public static final int default_sleep_time = 2131362119;
        @ai
        public static final int default_sleep_time_begin = 2131362120;
        @ai
        public static final int default_sleep_time_end = 2131362121;
        @ai
        public static final int default_sleep_time_middle = 2131362122;
        /**
         * This belongs to the highest run, as 2131362986. default_step_number resumes the main run
         * at 2131362123, one above default_sleep_time_middle.
         */
        @ai
        public static final int default_speed = 2131362986;
        @ai
        public static final int default_step_number = 2131362123;
        @ai
        public static final int default_total_time = 2131362124;
        /**
         * This is the last value of the highest run, 2131362987. delete carries on the main run at
         * 2131362125.
         */
        @ai
        public static final int default_web_client_id = 2131362987;
        @ai
        public static final int delete = 2131362125;
        @ai
        public static final int delete_alarm = 2131362126;
        @ai
        public static final int delete_failed_msg = 2131362127;
        @ai
        public static final int delete_music_from_music = 2131362128;
        @ai
        public static final int delete_success_msg = 2131362129;
        @ai
        public static final int delete_train_alarm = 2131362130;
        @ai
        public static final int description = 2131362131;
        @ai
        public static final int description_limit = 2131362132;
        @ai
        public static final int device = 2131362133;
        @ai
        public static final int device_bond_by_other_user = 2131362134;
        @ai
        public static final int device_cannot_support_function_tip = 2131362135;
        @ai
        public static final int device_connect_success = 2131362136;
        @ai
        public static final int device_data_is_empty = 2131362137;
        @ai
        public static final int device_detail = 2131362138;
        @ai
        public static final int device_details_title = 2131362139;
        @ai
        public static final int device_disconnected = 2131362140;
    }
}
