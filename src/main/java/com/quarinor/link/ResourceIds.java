package com.quarinor.link;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Holds only integer constants, grouped in a nested class, and declares no methods. Because every
 * field is a static final int with a literal initializer, Java treats it as a compile-time
 * constant. Callers therefore get the number copied into their own class files, so changing a
 * value here has no effect on other classes until they are recompiled.
 */
public final class ResourceIds {
    /**
     * Every field here is static final with a literal initializer, so it is a compile-time constant.
     * javac copies the number into each class that reads it. A changed value reaches other classes
     * only after they are recompiled as well.
     */
    /**
     * Callers read these entries by value, so declaration order carries no meaning. Entries run
     * alphabetically in blocks (hotline onward, then device_found onward) and may be rearranged
     * freely. Every value in this class is distinct, which a switch over several of them depends
     * on, since duplicate case labels fail to compile. Values span 2131361851 to 2131363048. All
     * are positive ints below Integer.MAX_VALUE (2147483647), so a 0 or negative sentinel can
     * never equal one of them.
     */
    /**
     * Every field here is a compile-time int constant, so its value is copied into each class that
     * reads it when that class is compiled. A changed value reaches callers only after they are
     * rebuilt. Until then, a stale copy keeps the old number, which may now belong to a different
     * entry. The class is final, has no instance members and computes nothing at run time.
     */
    /**
     * String resource identifiers.
     */
    /**
     * Every field below is a compile-time constant, a static final int set from a literal. So javac
     * copies the number into each class that reads it and does not look it up at run time. Editing a
     * value here has no effect on callers that are already compiled until they are rebuilt. A value
     * that no longer matches the packaged resource table makes a lookup resolve to some other
     * resource, or fail with Resources.NotFoundException. Because they are constants, these fields can
     * also serve as case labels in a switch.
     */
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
        @StringRes
        public static final int New_time = 2131361872;
        /**
         * This starts the lowest run, which covers 2131361792 to 2131361850, 59 values in all. The
         * abc_ names up to abc_toolbar_collapse_description take 2131361792 to 2131361810. The
         * com_facebook_ names continue at 2131361811, and the common_ names finish at 2131361850.
         * Because those three prefixes sort apart, the run is split across the list.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2131361792;
        @StringRes
        public static final int abc_action_bar_home_description_format = 2131361793;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 2131361794;
        @StringRes
        public static final int abc_action_bar_up_description = 2131361795;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2131361796;
        @StringRes
        public static final int abc_action_mode_done = 2131361797;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2131361798;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2131361799;
        @StringRes
        public static final int abc_capital_off = 2131361800;
        @StringRes
        public static final int abc_capital_on = 2131361801;
        /**
         * This jumps to the highest run. The twelve abc_font_family_ names take 2131362968 to
         * 2131362979, even though the abc_search_ names that follow in the list return to
         * 2131361802. The highest run has 20 members in all: these twelve, then app_name_firebase,
         * appbar_scrolling_view_behavior, body_data_name_unit, bottom_sheet_behavior,
         * character_counter_pattern, client_request_error, default_speed and
         * default_web_client_id. Taken in that name order, they run from 2131362980 to 2131362987.
         */
        @StringRes
        public static final int abc_font_family_body_1_material = 2131362968;
        @StringRes
        public static final int abc_font_family_body_2_material = 2131362969;
        @StringRes
        public static final int abc_font_family_button_material = 2131362970;
        @StringRes
        public static final int abc_font_family_caption_material = 2131362971;
        @StringRes
        public static final int abc_font_family_display_1_material = 2131362972;
        @StringRes
        public static final int abc_font_family_display_2_material = 2131362973;
        @StringRes
        public static final int abc_font_family_display_3_material = 2131362974;
        @StringRes
        public static final int abc_font_family_display_4_material = 2131362975;
        @StringRes
        public static final int abc_font_family_headline_material = 2131362976;
        @StringRes
        public static final int abc_font_family_menu_material = 2131362977;
        @StringRes
        public static final int abc_font_family_subhead_material = 2131362978;
        @StringRes
        public static final int abc_font_family_title_material = 2131362979;
        /**
         * The value drops back to the lowest run here, one above abc_capital_on (2131361801). It
         * continues through abc_toolbar_collapse_description at 2131361810.
         */
        @StringRes
        public static final int abc_search_hint = 2131361802;
        @StringRes
        public static final int abc_searchview_description_clear = 2131361803;
        @StringRes
        public static final int abc_searchview_description_query = 2131361804;
        @StringRes
        public static final int abc_searchview_description_search = 2131361805;
        @StringRes
        public static final int abc_searchview_description_submit = 2131361806;
        @StringRes
        public static final int abc_searchview_description_voice = 2131361807;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2131361808;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2131361809;
        @StringRes
        public static final int abc_toolbar_collapse_description = 2131361810;
        @StringRes
        public static final int about = 2131361873;
        @StringRes
        public static final int above_android_version = 2131361874;
        @StringRes
        public static final int account_exit = 2131361875;
        @StringRes
        public static final int account_exit_msg = 2131361876;
        @StringRes
        public static final int account_manage = 2131361877;
        @StringRes
        public static final int accumulated_rise = 2131361878;
        @StringRes
        public static final int achievement_item = 2131361879;
        @StringRes
        public static final int achievement_item1 = 2131361880;
        @StringRes
        public static final int achievement_title = 2131361881;
        @StringRes
        public static final int add = 2131361882;
        @StringRes
        public static final int add_advice_img = 2131361883;
        @StringRes
        public static final int add_clock = 2131361884;
        @StringRes
        public static final int add_mail = 2131361885;
        @StringRes
        public static final int add_mail_success = 2131361886;
        @StringRes
        public static final int add_phone = 2131361887;
        @StringRes
        public static final int add_phone_success = 2131361888;
        @StringRes
        public static final int add_plan_fail = 2131361889;
        @StringRes
        public static final int add_target_plan_toast_msg = 2131361890;
        @StringRes
        public static final int add_train = 2131361891;
        @StringRes
        public static final int add_train_plan_toast_msg = 2131361892;
        @StringRes
        public static final int add_train_success = 2131361893;
        @StringRes
        public static final int advice_feedback = 2131361894;
        @StringRes
        public static final int advice_feedback_cell_phone_number = 2131361895;
        @StringRes
        public static final int advice_feedback_dialog_cancel = 2131361896;
        @StringRes
        public static final int advice_text_hint = 2131361897;
        @StringRes
        public static final int after_force_to_unbind = 2131361898;
        @StringRes
        public static final int agree_protocol = 2131361899;
        @StringRes
        public static final int alarm_next = 2131361900;
        @StringRes
        public static final int alarm_setting = 2131361901;
        @StringRes
        public static final int alarm_time_is_up = 2131361902;
        @StringRes
        public static final int alarms_number_limit_prompt = 2131361903;
        @StringRes
        public static final int album = 2131361904;
        @StringRes
        public static final int all = 2131361905;
        @StringRes
        public static final int all_calories = 2131361906;
        @StringRes
        public static final int all_calory = 2131361907;
        @StringRes
        public static final int all_distance = 2131361908;
        @StringRes
        public static final int all_regions = 2131361909;
        @StringRes
        public static final int all_sport = 2131361910;
        @StringRes
        public static final int all_sport_calorie = 2131361911;
        @StringRes
        public static final int all_sport_counts = 2131361912;
        @StringRes
        public static final int all_sport_distance = 2131361913;
        @StringRes
        public static final int all_sport_time = 2131361914;
        @StringRes
        public static final int all_sport_used_time = 2131361915;
        @StringRes
        public static final int all_time = 2131361916;
        @StringRes
        public static final int all_train_prompt = 2131361917;
        @StringRes
        public static final int all_trains = 2131361918;
        @StringRes
        public static final int allow = 2131361919;
        @StringRes
        public static final int analog_dial = 2131361920;
        @StringRes
        public static final int apk_unavailable = 2131361921;
        @StringRes
        public static final int app_name = 2131361922;
        /**
         * This value belongs to the highest run, so it does not follow app_name (2131361922). The
         * next name, app_update_tip, is 2131361923, one above app_name.
         */
        @StringRes
        public static final int app_name_firebase = 2131362980;
        @StringRes
        public static final int app_update_tip = 2131361923;
        @StringRes
        public static final int app_version_low = 2131361924;
        /**
         * This is the value right after app_name_firebase (2131362980), not after app_version_low
         * (2131361924).
         */
        @StringRes
        public static final int appbar_scrolling_view_behavior = 2131362981;
        @StringRes
        public static final int application_of_permission = 2131361925;
        @StringRes
        public static final int area_1 = 2131361926;
        @StringRes
        public static final int area_2 = 2131361927;
        @StringRes
        public static final int area_3 = 2131361928;
        @StringRes
        public static final int area_4 = 2131361929;
        @StringRes
        public static final int area_5 = 2131361930;
        @StringRes
        public static final int area_6 = 2131361931;
        @StringRes
        public static final int area_7 = 2131361932;
        @StringRes
        public static final int args_altitude_down = 2131361933;
        @StringRes
        public static final int args_altitude_up = 2131361934;
        @StringRes
        public static final int args_avg_altitude = 2131361935;
        @StringRes
        public static final int args_avg_cadence = 2131361936;
        @StringRes
        public static final int args_avg_pace = 2131361937;
        @StringRes
        public static final int args_avg_speed = 2131361938;
        @StringRes
        public static final int args_best_altitude = 2131361939;
        @StringRes
        public static final int args_best_cadence = 2131361940;
        @StringRes
        public static final int args_best_pace = 2131361941;
        @StringRes
        public static final int args_best_speed = 2131361942;
        @StringRes
        public static final int args_climb_time = 2131361943;
        @StringRes
        public static final int args_distance_km = 2131361944;
        @StringRes
        public static final int args_pause_time = 2131361945;
        @StringRes
        public static final int args_ride_time = 2131361946;
        @StringRes
        public static final int args_run_time = 2131361947;
        @StringRes
        public static final int args_swim_time = 2131361948;
        @StringRes
        public static final int args_totalUsedTime = 2131361949;
        @StringRes
        public static final int args_total_calory = 2131361950;
        @StringRes
        public static final int args_walk_time = 2131361951;
        @StringRes
        public static final int authorization_code_error = 2131361952;
        @StringRes
        public static final int authorization_code_error_1 = 2131361953;
        @StringRes
        public static final int auto_back_device_page = 2131361954;
        @StringRes
        public static final int avatar = 2131361955;
        @StringRes
        public static final int avatar_saving = 2131361956;
        @StringRes
        public static final int avatar_switch_failure = 2131361957;
        @StringRes
        public static final int avatar_switch_success = 2131361958;
        @StringRes
        public static final int average_daily_steps = 2131361959;
        @StringRes
        public static final int average_heart_rate = 2131361960;
        @StringRes
        public static final int average_heart_rate_ex = 2131361961;
        @StringRes
        public static final int average_pace = 2131361962;
        @StringRes
        public static final int avg_km_h = 2131361963;
        @StringRes
        public static final int avg_of_day = 2131361964;
        @StringRes
        public static final int avg_of_day_heartrate = 2131361965;
        @StringRes
        public static final int avg_swolf = 2131361966;
        @StringRes
        public static final int avg_swolf_desc = 2131361967;
        @StringRes
        public static final int awake = 2131361968;
        @StringRes
        public static final int balance_advice_feedback = 2131361969;
        @StringRes
        public static final int band_bond_by_others = 2131361970;
        @StringRes
        public static final int band_bound_restore_factory_setting = 2131361971;
        @StringRes
        public static final int band_charge_record_not_found = 2131361972;
        @StringRes
        public static final int band_charged_up = 2131361973;
        @StringRes
        public static final int band_connect_fail = 2131361974;
        @StringRes
        public static final int band_mac_address = 2131361975;
        @StringRes
        public static final int band_mac_last_four_digits = 2131361976;
        @StringRes
        public static final int band_scan_timeout = 2131361977;
        @StringRes
        public static final int band_search_fail = 2131361978;
        @StringRes
        public static final int band_search_success = 2131361979;
        @StringRes
        public static final int band_searching = 2131361980;
        @StringRes
        public static final int band_software_version = 2131361981;
        @StringRes
        public static final int band_unbind = 2131361982;
        @StringRes
        public static final int basal_metabolic_rate = 2131361983;
        @StringRes
        public static final int battery_power = 2131361984;
        @StringRes
        public static final int before_7day = 2131361985;
        @StringRes
        public static final int begin_your_first_sport = 2131361986;
        @StringRes
        public static final int best_climb_distance = 2131361987;
        @StringRes
        public static final int best_result = 2131361988;
        @StringRes
        public static final int best_results = 2131361989;
        @StringRes
        public static final int best_rise = 2131361990;
        @StringRes
        public static final int best_rise_speed = 2131361991;
        @StringRes
        public static final int best_speed = 2131361992;
        @StringRes
        public static final int best_speed_cycling = 2131361993;
        @StringRes
        public static final int bind_device_tips = 2131361994;
        @StringRes
        public static final int bind_guide = 2131361995;
        @StringRes
        public static final int bind_mail = 2131361996;
        @StringRes
        public static final int bind_mail_success = 2131361997;
        @StringRes
        public static final int bind_phone = 2131361998;
        @StringRes
        public static final int bind_phone_success = 2131361999;
        @StringRes
        public static final int binding_device = 2131362000;
        @StringRes
        public static final int binding_restriction = 2131362001;
        @StringRes
        public static final int birthday = 2131362002;
        /**
         * The three names birthday_day, birthday_month and birthday_year form a short run of their
         * own, 2131362958 to 2131362960, in that name order. They sit between members of the main
         * run: birthday is 2131362002, and birthday_format and birthday_tip continue that run as
         * 2131362003 and 2131362004.
         */
        @StringRes
        public static final int birthday_day = 2131362958;
        @StringRes
        public static final int birthday_format = 2131362003;
        @StringRes
        public static final int birthday_month = 2131362959;
        @StringRes
        public static final int birthday_tip = 2131362004;
        @StringRes
        public static final int birthday_year = 2131362960;
        @StringRes
        public static final int bluetooth_in_use = 2131362005;
        @StringRes
        public static final int bluetooth_pairing_request = 2131362006;
        @StringRes
        public static final int bluetooth_unopen = 2131362007;
        @StringRes
        public static final int bmi = 2131362008;
        @StringRes
        public static final int body_data = 2131362009;
        @StringRes
        public static final int body_data_empty_description = 2131362010;
        @StringRes
        public static final int body_data_input_tip = 2131362011;
        /**
         * This belongs to the highest run, as 2131362982. The next name, bond_by_other_accounts,
         * carries on the main run at 2131362012, one above body_data_input_tip.
         */
        @StringRes
        public static final int body_data_name_unit = 2131362982;
        @StringRes
        public static final int bond_by_other_accounts = 2131362012;
        @StringRes
        public static final int bottom_sheet_behavior = 2131362983;
        @StringRes
        public static final int bracelet_state_of_charge_percent = 2131362013;
        @StringRes
        public static final int bust = 2131362014;
        @StringRes
        public static final int bust_invalid = 2131362015;
        @StringRes
        public static final int camera = 2131362016;
        @StringRes
        public static final int camera_error_message = 2131362017;
        @StringRes
        public static final int cancel = 2131362018;
        @StringRes
        public static final int cannot_pair_your_smart_band = 2131362019;
        @StringRes
        public static final int cannot_pair_your_smart_band_w3 = 2131362020;
        @StringRes
        public static final int cannot_pair_your_smart_watch = 2131362021;
        @StringRes
        public static final int cannot_pair_your_smart_watch_w6 = 2131362022;
        @StringRes
        public static final int change_mail = 2131362023;
        @StringRes
        public static final int change_phone = 2131362024;
        @StringRes
        public static final int character_counter_pattern = 2131362984;
        @StringRes
        public static final int chart_title_stroke_text = 2131362025;
        @StringRes
        public static final int chat_title_avg_text = 2131362026;
        @StringRes
        public static final int chat_title_down_text = 2131362027;
        @StringRes
        public static final int chat_title_fast_text = 2131362028;
        @StringRes
        public static final int chat_title_step_freq_text = 2131362029;
        @StringRes
        public static final int chat_title_up_and_down_text = 2131362030;
        @StringRes
        public static final int chat_title_up_text = 2131362031;
        @StringRes
        public static final int check_band_connection = 2131362032;
        @StringRes
        public static final int check_net_prompt = 2131362033;
        @StringRes
        public static final int check_old_mail = 2131362034;
        @StringRes
        public static final int check_old_phone = 2131362035;
        @StringRes
        public static final int check_phone_error = 2131362036;
        @StringRes
        public static final int check_update = 2131362037;
        @StringRes
        public static final int check_watch_connection = 2131362038;
        @StringRes
        public static final int checkbirthday = 2131362039;
        @StringRes
        public static final int choose_address = 2131362040;
        @StringRes
        public static final int choose_img = 2131362041;
        @StringRes
        public static final int choose_product = 2131362042;
        @StringRes
        public static final int choose_wear_mode = 2131362043;
        @StringRes
        public static final int choose_your_favourite_sport_type = 2131362044;
        @StringRes
        public static final int ci = 2131362045;
        @StringRes
        public static final int circle_distance = 2131362046;
        @StringRes
        public static final int city = 2131362047;
        @StringRes
        public static final int click_here = 2131362048;
        @StringRes
        public static final int click_setting_in_the_popup_dialog = 2131362049;
        @StringRes
        public static final int click_to_open_notification_permision = 2131362050;
        /**
         * This is the highest run's 2131362985, while climb resumes the main run at 2131362051,
         * one above click_to_open_notification_permision.
         */
        @StringRes
        public static final int client_request_error = 2131362985;
        @StringRes
        public static final int climb = 2131362051;
        @StringRes
        public static final int climb_stairs = 2131362052;
        @StringRes
        public static final int climbing_pace = 2131362053;
        @StringRes
        public static final int clip_image = 2131362054;
        @StringRes
        public static final int close = 2131362055;
        @StringRes
        public static final int cm = 2131362056;
        /**
         * The com_facebook_ names fill 2131361811 to 2131361833 in the lowest run, directly after
         * abc_toolbar_collapse_description (2131361810). coming_soon, after them in the list,
         * returns to the main run at 2131362057.
         */
        @StringRes
        public static final int com_facebook_device_auth_instructions = 2131361811;
        @StringRes
        public static final int com_facebook_image_download_unknown_error = 2131361812;
        @StringRes
        public static final int com_facebook_internet_permission_error_message = 2131361813;
        @StringRes
        public static final int com_facebook_internet_permission_error_title = 2131361814;
        @StringRes
        public static final int com_facebook_like_button_liked = 2131361815;
        @StringRes
        public static final int com_facebook_like_button_not_liked = 2131361816;
        @StringRes
        public static final int com_facebook_loading = 2131361817;
        @StringRes
        public static final int com_facebook_loginview_cancel_action = 2131361818;
        @StringRes
        public static final int com_facebook_loginview_log_in_button = 2131361819;
        @StringRes
        public static final int com_facebook_loginview_log_in_button_continue = 2131361820;
        @StringRes
        public static final int com_facebook_loginview_log_in_button_long = 2131361821;
        @StringRes
        public static final int com_facebook_loginview_log_out_action = 2131361822;
        @StringRes
        public static final int com_facebook_loginview_log_out_button = 2131361823;
        @StringRes
        public static final int com_facebook_loginview_logged_in_as = 2131361824;
        @StringRes
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131361825;
        @StringRes
        public static final int com_facebook_send_button_text = 2131361826;
        @StringRes
        public static final int com_facebook_share_button_text = 2131361827;
        @StringRes
        public static final int com_facebook_smart_device_instructions = 2131361828;
        @StringRes
        public static final int com_facebook_smart_device_instructions_or = 2131361829;
        @StringRes
        public static final int com_facebook_smart_login_confirmation_cancel = 2131361830;
        @StringRes
        public static final int com_facebook_smart_login_confirmation_continue_as = 2131361831;
        @StringRes
        public static final int com_facebook_smart_login_confirmation_title = 2131361832;
        @StringRes
        public static final int com_facebook_tooltip_default = 2131361833;
        @StringRes
        public static final int coming_soon = 2131362057;
        /**
         * These common_ names fill 2131361834 to 2131361850, which ends the lowest run.
         * common_question, placed among them by name, is in the main run at 2131362058.
         */
        @StringRes
        public static final int common_google_play_services_enable_button = 2131361834;
        @StringRes
        public static final int common_google_play_services_enable_text = 2131361835;
        @StringRes
        public static final int common_google_play_services_enable_title = 2131361836;
        @StringRes
        public static final int common_google_play_services_install_button = 2131361837;
        @StringRes
        public static final int common_google_play_services_install_text = 2131361838;
        @StringRes
        public static final int common_google_play_services_install_title = 2131361839;
        @StringRes
        public static final int common_google_play_services_notification_ticker = 2131361840;
        @StringRes
        public static final int common_google_play_services_unknown_issue = 2131361841;
        @StringRes
        public static final int common_google_play_services_unsupported_text = 2131361842;
        @StringRes
        public static final int common_google_play_services_update_button = 2131361843;
        @StringRes
        public static final int common_google_play_services_update_text = 2131361844;
        @StringRes
        public static final int common_google_play_services_update_title = 2131361845;
        @StringRes
        public static final int common_google_play_services_updating_text = 2131361846;
        @StringRes
        public static final int common_google_play_services_wear_update_text = 2131361847;
        @StringRes
        public static final int common_open_on_phone = 2131361848;
        @StringRes
        public static final int common_question = 2131362058;
        @StringRes
        public static final int common_signin_button_text = 2131361849;
        @StringRes
        public static final int common_signin_button_text_long = 2131361850;
        @StringRes
        public static final int complete = 2131362059;
        @StringRes
        public static final int complete_info = 2131362060;
        @StringRes
        public static final int complete_target = 2131362061;
        @StringRes
        public static final int complete_target_step_number = 2131362062;
        @StringRes
        public static final int completed = 2131362063;
        @StringRes
        public static final int completed_sync = 2131362064;
        @StringRes
        public static final int confirm_deletion = 2131362065;
        @StringRes
        public static final int confirm_password_hint = 2131362066;
        @StringRes
        public static final int connect_band = 2131362067;
        @StringRes
        public static final int connect_device = 2131362068;
        @StringRes
        public static final int connect_fail_ensure_band = 2131362069;
        @StringRes
        public static final int connected = 2131362070;
        @StringRes
        public static final int connecting = 2131362071;
        @StringRes
        public static final int consume = 2131362072;
        @StringRes
        public static final int consume_calories = 2131362073;
        @StringRes
        public static final int consume_calories_describe = 2131362074;
        @StringRes
        public static final int content_empty = 2131362075;
        @StringRes
        public static final int contract_custom_service = 2131362076;
        @StringRes
        public static final int contract_custom_service_number = 2131362077;
        @StringRes
        public static final int copyright_info = 2131362078;
        /**
         * The seven crop_image_ names form their own run, 2131362950 to 2131362956. It is numbered
         * below the birthday_ run (2131362958 onward) even though crop sorts after birthday. So
         * the ordering between runs does not follow names either. cross_country, the next name,
         * returns to the main run at 2131362079.
         */
        @StringRes
        public static final int crop_image_activity_title = 2131362950;
        @StringRes
        public static final int crop_image_menu_crop = 2131362951;
        @StringRes
        public static final int crop_image_menu_flip = 2131362952;
        @StringRes
        public static final int crop_image_menu_flip_horizontally = 2131362953;
        @StringRes
        public static final int crop_image_menu_flip_vertically = 2131362954;
        @StringRes
        public static final int crop_image_menu_rotate_left = 2131362955;
        @StringRes
        public static final int crop_image_menu_rotate_right = 2131362956;
        @StringRes
        public static final int cross_country = 2131362079;
        @StringRes
        public static final int cross_country_sport = 2131362080;
        @StringRes
        public static final int current_battery = 2131362081;
        @StringRes
        public static final int current_day = 2131362082;
        @StringRes
        public static final int current_month = 2131362083;
        @StringRes
        public static final int current_point = 2131362084;
        @StringRes
        public static final int current_sport_all = 2131362085;
        @StringRes
        public static final int current_sport_cross_country = 2131362086;
        @StringRes
        public static final int current_sport_cycling = 2131362087;
        @StringRes
        public static final int current_sport_run = 2131362088;
        @StringRes
        public static final int current_sport_swimming = 2131362089;
        @StringRes
        public static final int current_sport_trekking = 2131362090;
        @StringRes
        public static final int current_version_newest = 2131362091;
        @StringRes
        public static final int current_week = 2131362092;
        @StringRes
        public static final int custom = 2131362093;
        @StringRes
        public static final int custom_run_train = 2131362094;
        @StringRes
        public static final int custom_run_train_history = 2131362095;
        @StringRes
        public static final int customer_friday = 2131362096;
        @StringRes
        public static final int customer_monday = 2131362097;
        @StringRes
        public static final int customer_saturday = 2131362098;
        @StringRes
        public static final int customer_sunday = 2131362099;
        @StringRes
        public static final int customer_thursday = 2131362100;
        @StringRes
        public static final int customer_tuesday = 2131362101;
        @StringRes
        public static final int customer_wednesday = 2131362102;
        @StringRes
        public static final int cycling = 2131362103;
        @StringRes
        public static final int cycling_sport = 2131362104;
        @StringRes
        public static final int daily_deep_sleep = 2131362105;
        @StringRes
        public static final int daily_fall_asleep = 2131362106;
        @StringRes
        public static final int daily_get_up = 2131362107;
        @StringRes
        public static final int daily_light_sleep = 2131362108;
        @StringRes
        public static final int daily_total_sleep = 2131362109;
        @StringRes
        public static final int daily_waking_hours = 2131362110;
        @StringRes
        public static final int data_format_error = 2131362111;
        @StringRes
        public static final int day = 2131362112;
        @StringRes
        public static final int day_sport = 2131362113;
        @StringRes
        public static final int day_trend = 2131362114;
        @StringRes
        public static final int days = 2131362115;
        @StringRes
        public static final int deep = 2131362116;
        @StringRes
        public static final int deep_sleep = 2131362117;
        @StringRes
        public static final int default_rom_version = 2131362118;
        @StringRes
        public static final int default_sleep_time = 2131362119;
        @StringRes
        public static final int default_sleep_time_begin = 2131362120;
        @StringRes
        public static final int default_sleep_time_end = 2131362121;
        @StringRes
        public static final int default_sleep_time_middle = 2131362122;
        /**
         * This belongs to the highest run, as 2131362986. default_step_number resumes the main run
         * at 2131362123, one above default_sleep_time_middle.
         */
        @StringRes
        public static final int default_speed = 2131362986;
        @StringRes
        public static final int default_step_number = 2131362123;
        @StringRes
        public static final int default_total_time = 2131362124;
        /**
         * This is the last value of the highest run, 2131362987. delete carries on the main run at
         * 2131362125.
         */
        @StringRes
        public static final int default_web_client_id = 2131362987;
        @StringRes
        public static final int delete = 2131362125;
        @StringRes
        public static final int delete_alarm = 2131362126;
        @StringRes
        public static final int delete_failed_msg = 2131362127;
        @StringRes
        public static final int delete_music_from_music = 2131362128;
        @StringRes
        public static final int delete_success_msg = 2131362129;
        @StringRes
        public static final int delete_train_alarm = 2131362130;
        @StringRes
        public static final int description = 2131362131;
        @StringRes
        public static final int description_limit = 2131362132;
        @StringRes
        public static final int device = 2131362133;
        @StringRes
        public static final int device_bond_by_other_user = 2131362134;
        @StringRes
        public static final int device_cannot_support_function_tip = 2131362135;
        @StringRes
        public static final int device_connect_success = 2131362136;
        @StringRes
        public static final int device_data_is_empty = 2131362137;
        @StringRes
        public static final int device_detail = 2131362138;
        @StringRes
        public static final int device_details_title = 2131362139;
        @StringRes
        public static final int device_disconnected = 2131362140;
        @StringRes
        public static final int hotline = 2131362265;

        @StringRes
        public static final int hour = 2131362266;

        @StringRes
        public static final int hr = 2131362267;

        @StringRes
        public static final int hr_area = 2131362268;

        /**
         * Callers refer to each field by its exact spelling, hunder_meters included. Renaming any
         * field means changing every reference to it.
         */
        @StringRes
        public static final int hunder_meters = 2131362269;

        /**
         * The icon_* entries take 51 consecutive values, 2131362997 to 2131363047. The next
         * number, 2131363048, already belongs to no_net. A new icon_* entry given that value would
         * duplicate it.
         */
        @StringRes
        public static final int icon_camera = 2131362997;

        @StringRes
        public static final int icon_close = 2131362998;

        @StringRes
        public static final int icon_comment = 2131362999;

        @StringRes
        public static final int icon_cross_country = 2131363000;

        @StringRes
        public static final int icon_cycle = 2131363001;

        @StringRes
        public static final int icon_device = 2131363002;

        @StringRes
        public static final int icon_down = 2131363003;

        @StringRes
        public static final int icon_down_arrow = 2131363004;

        @StringRes
        public static final int icon_exit = 2131363005;

        @StringRes
        public static final int icon_eyes = 2131363006;

        @StringRes
        public static final int icon_eyes_x = 2131363007;

        @StringRes
        public static final int icon_face = 2131363008;

        @StringRes
        public static final int icon_face_happy = 2131363009;

        @StringRes
        public static final int icon_fangda = 2131363010;

        @StringRes
        public static final int icon_favourite_sport = 2131363011;

        @StringRes
        public static final int icon_font_alarm = 2131363012;

        @StringRes
        public static final int icon_heart_rate = 2131363013;

        @StringRes
        public static final int icon_heart_rate_warning = 2131363014;

        @StringRes
        public static final int icon_hike = 2131363015;

        @StringRes
        public static final int icon_home = 2131363016;

        @StringRes
        public static final int icon_km = 2131363017;

        @StringRes
        public static final int icon_km_x = 2131363018;

        @StringRes
        public static final int icon_lift_the_wrist = 2131363019;

        @StringRes
        public static final int icon_link = 2131363020;

        @StringRes
        public static final int icon_location = 2131363021;

        @StringRes
        public static final int icon_mall = 2131363022;

        @StringRes
        public static final int icon_me = 2131363023;

        @StringRes
        public static final int icon_play = 2131363024;

        @StringRes
        public static final int icon_praise = 2131363025;

        @StringRes
        public static final int icon_run = 2131363026;

        @StringRes
        public static final int icon_run_indoor = 2131363027;

        @StringRes
        public static final int icon_scan_code = 2131363028;

        @StringRes
        public static final int icon_sedentary_reminder = 2131363029;

        @StringRes
        public static final int icon_share = 2131363030;

        @StringRes
        public static final int icon_sleep = 2131363031;

        @StringRes
        public static final int icon_sport_circle = 2131363032;

        @StringRes
        public static final int icon_sports = 2131363033;

        @StringRes
        public static final int icon_step = 2131363034;

        @StringRes
        public static final int icon_swim = 2131363035;

        @StringRes
        public static final int icon_swim_indoor = 2131363036;

        @StringRes
        public static final int icon_swim_outdoor = 2131363037;

        @StringRes
        public static final int icon_sync = 2131363038;

        @StringRes
        public static final int icon_target = 2131363039;

        @StringRes
        public static final int icon_temp = 2131363040;

        @StringRes
        public static final int icon_titlebar_back = 2131363041;

        @StringRes
        public static final int icon_train = 2131363042;

        @StringRes
        public static final int icon_trend = 2131363043;

        @StringRes
        public static final int icon_unhappy = 2131363044;

        @StringRes
        public static final int icon_up = 2131363045;

        @StringRes
        public static final int icon_up_arrow = 2131363046;

        @StringRes
        public static final int icon_x_back = 2131363047;

        /**
         * image_list continues at 2131362270, one above hunder_meters (2131362269). The icon_*
         * entries sit between them only in declaration order, not in value.
         */
        @StringRes
        public static final int image_list = 2131362270;

        @StringRes
        public static final int image_uploading = 2131362271;

        @StringRes
        public static final int in_sports_mode_reminding_heart_rate = 2131362272;

        @StringRes
        public static final int indoor_running = 2131362273;

        @StringRes
        public static final int indoor_swimming = 2131362274;

        @StringRes
        public static final int init_distance = 2131362275;

        @StringRes
        public static final int inprogress = 2131362276;

        @StringRes
        public static final int input_limit = 2131362277;

        @StringRes
        public static final int input_limit_tip = 2131362278;

        @StringRes
        public static final int input_mail_tip = 2131362279;

        @StringRes
        public static final int input_nickname = 2131362280;

        @StringRes
        public static final int input_old_password = 2131362281;

        @StringRes
        public static final int input_phone_tip = 2131362282;

        @StringRes
        public static final int input_sms_code = 2131362283;

        @StringRes
        public static final int invalid_qr_code = 2131362284;

        @StringRes
        public static final int item_quarinor_train_title1 = 2131362285;

        @StringRes
        public static final int item_quarinor_train_title2 = 2131362286;

        @StringRes
        public static final int item_target_train_calory = 2131362287;

        @StringRes
        public static final int item_target_train_floor = 2131362288;

        @StringRes
        public static final int item_target_train_target = 2131362289;

        @StringRes
        public static final int item_target_train_title1 = 2131362290;

        @StringRes
        public static final int item_target_train_title2 = 2131362291;

        @StringRes
        public static final int item_target_train_usedtiem = 2131362292;

        @StringRes
        public static final int k_calory = 2131362293;

        @StringRes
        public static final int kcal = 2131362294;

        @StringRes
        public static final int keep_running = 2131362295;

        @StringRes
        public static final int kg = 2131362296;

        @StringRes
        public static final int kick_tips = 2131362297;

        @StringRes
        public static final int kindly_reminder = 2131362298;

        @StringRes
        public static final int last_charge_time = 2131362299;

        @StringRes
        public static final int last_day = 2131362300;

        @StringRes
        public static final int last_measure = 2131362301;

        @StringRes
        public static final int last_month = 2131362302;

        @StringRes
        public static final int last_synchronization = 2131362303;

        @StringRes
        public static final int last_week = 2131362304;

        @StringRes
        public static final int leave_your_cell_phone_number = 2131362305;

        @StringRes
        public static final int left_hand = 2131362306;

        @StringRes
        public static final int level = 2131362307;

        @StringRes
        public static final int level_r = 2131362308;

        @StringRes
        public static final int lift_the_wrist = 2131362309;

        @StringRes
        public static final int light = 2131362310;

        @StringRes
        public static final int light_sleep = 2131362311;

        @StringRes
        public static final int limit_to_bind_ths_same_type_of_equipment = 2131362312;

        @StringRes
        public static final int link_device_align_the_frame_with_the_device = 2131362313;

        @StringRes
        public static final int link_device_enable_pairing_mode_watch = 2131362314;

        @StringRes
        public static final int link_device_matters_needing_attention_watch = 2131362315;

        @StringRes
        public static final int link_device_scan_device_qr_code_to_connect = 2131362316;

        @StringRes
        public static final int link_device_searching_watch = 2131362317;

        @StringRes
        public static final int link_unopen_notification_permission = 2131362318;

        @StringRes
        public static final int load_end = 2131362319;

        @StringRes
        public static final int load_failed = 2131362320;

        @StringRes
        public static final int loading = 2131362321;

        @StringRes
        public static final int locating = 2131362322;

        @StringRes
        public static final int location_america = 2131362323;

        @StringRes
        public static final int location_cannot_change = 2131362324;

        @StringRes
        public static final int location_current = 2131362325;

        @StringRes
        public static final int location_enter = 2131362326;

        @StringRes
        public static final int location_europe = 2131362327;

        @StringRes
        public static final int location_select = 2131362328;

        @StringRes
        public static final int log_upload_failed = 2131362329;

        @StringRes
        public static final int log_upload_success = 2131362330;

        @StringRes
        public static final int login = 2131362331;

        @StringRes
        public static final int login_error = 2131362332;

        @StringRes
        public static final int login_error_duplicate_user = 2131362333;

        @StringRes
        public static final int login_error_no_user = 2131362334;

        @StringRes
        public static final int login_invalid = 2131362335;

        @StringRes
        public static final int login_page = 2131362336;

        @StringRes
        public static final int login_register = 2131362337;

        @StringRes
        public static final int login_register_password_hidden = 2131362338;

        @StringRes
        public static final int login_register_password_show = 2131362339;

        @StringRes
        public static final int login_tips = 2131362340;

        @StringRes
        public static final int longest_time = 2131362341;

        @StringRes
        public static final int lowest = 2131362342;

        @StringRes
        public static final int lowest_heart_rate = 2131362343;

        @StringRes
        public static final int mac_address = 2131362344;

        @StringRes
        public static final int mail_address = 2131362345;

        @StringRes
        public static final int mail_address_error = 2131362346;

        @StringRes
        public static final int mail_address_same = 2131362347;

        @StringRes
        public static final int mail_already_use = 2131362348;

        @StringRes
        public static final int mail_code_error = 2131362349;

        @StringRes
        public static final int mail_code_expire = 2131362350;

        @StringRes
        public static final int mail_code_fail = 2131362351;

        @StringRes
        public static final int mail_code_send = 2131362352;

        @StringRes
        public static final int mail_code_used = 2131362353;

        @StringRes
        public static final int mall = 2131362354;

        @StringRes
        public static final int man = 2131362355;

        @StringRes
        public static final int matters_needing_attention = 2131362356;

        @StringRes
        public static final int max_climb = 2131362357;

        @StringRes
        public static final int max_distance = 2131362358;

        @StringRes
        public static final int max_floor = 2131362359;

        @StringRes
        public static final int max_heart_rate = 2131362360;

        @StringRes
        public static final int max_oxygen_uptake = 2131362361;

        @StringRes
        public static final int maximum = 2131362362;

        @StringRes
        public static final int me = 2131362363;

        @StringRes
        public static final int me_height = 2131362364;

        @StringRes
        public static final int me_sleep = 2131362365;

        @StringRes
        public static final int me_weight = 2131362366;

        @StringRes
        public static final int mean_resting_heart_rate = 2131362367;

        /**
         * This value, 2131361852, lies outside the run around it. mean_resting_heart_rate is
         * 2131362367 and min resumes the run at 2131362368.
         */
        @StringRes
        public static final int messenger_send_button_text = 2131361852;

        @StringRes
        public static final int min = 2131362368;

        @StringRes
        public static final int minimum = 2131362369;

        @StringRes
        public static final int minute = 2131362370;

        @StringRes
        public static final int mobile_net_use = 2131362371;

        @StringRes
        public static final int modify_alarm = 2131362372;

        @StringRes
        public static final int modify_password = 2131362373;

        @StringRes
        public static final int modify_password_success = 2131362374;

        @StringRes
        public static final int modify_success = 2131362375;

        @StringRes
        public static final int month = 2131362376;

        @StringRes
        public static final int month_day_format = 2131362377;

        @StringRes
        public static final int month_day_format_slash = 2131362378;

        @StringRes
        public static final int month_format = 2131362379;

        @StringRes
        public static final int month_runs = 2131362380;

        @StringRes
        public static final int month_sport = 2131362381;

        @StringRes
        public static final int month_step = 2131362382;

        @StringRes
        public static final int month_trend = 2131362383;

        @StringRes
        public static final int morning_pulse = 2131362384;

        @StringRes
        public static final int morning_rate = 2131362385;

        @StringRes
        public static final int move_around_regularly_to_help_health = 2131362386;

        @StringRes
        public static final int my = 2131362387;

        @StringRes
        public static final int my_avatar = 2131362388;

        @StringRes
        public static final int my_badge = 2131362389;

        @StringRes
        public static final int my_help_center = 2131362390;

        @StringRes
        public static final int my_plan = 2131362391;

        @StringRes
        public static final int my_point = 2131362392;

        @StringRes
        public static final int my_target = 2131362393;

        @StringRes
        public static final int my_train = 2131362394;

        @StringRes
        public static final int name_hint = 2131362395;

        @StringRes
        public static final int need_permission = 2131362396;

        @StringRes
        public static final int need_to_obtain_location_information = 2131362397;

        @StringRes
        public static final int net_calorie_expenditure = 2131362398;

        @StringRes
        public static final int net_tips = 2131362399;

        @StringRes
        public static final int net_tips_msg = 2131362400;

        @StringRes
        public static final int net_unaviable = 2131362401;

        @StringRes
        public static final int network_timeout = 2131362402;

        @StringRes
        public static final int new_add_remind = 2131362403;

        @StringRes
        public static final int new_alarm = 2131362404;

        @StringRes
        public static final int new_fan = 2131362405;

        @StringRes
        public static final int new_mail = 2131362406;

        @StringRes
        public static final int new_password = 2131362407;

        @StringRes
        public static final int new_password_hint2 = 2131362408;

        @StringRes
        public static final int new_phone = 2131362409;

        @StringRes
        public static final int new_remind = 2131362410;

        @StringRes
        public static final int new_train = 2131362411;

        @StringRes
        public static final int new_vermicelli = 2131362412;

        @StringRes
        public static final int next = 2131362413;

        @StringRes
        public static final int nickname = 2131362414;

        @StringRes
        public static final int nickname_hint = 2131362415;

        @StringRes
        public static final int nickname_input_tip = 2131362416;

        @StringRes
        public static final int nickname_length_tip = 2131362417;

        @StringRes
        public static final int nickname_text_tip = 2131362418;

        @StringRes
        public static final int nickname_tip = 2131362419;

        @StringRes
        public static final int no_album = 2131362420;

        @StringRes
        public static final int no_ask = 2131362421;

        @StringRes
        public static final int no_camera = 2131362422;

        @StringRes
        public static final int no_data = 2131362423;

        /**
         * This value, 2131362962, lies outside the run around it. no_more_data continues the run
         * at 2131362424, one above no_data (2131362423).
         */
        @StringRes
        public static final int no_location_information = 2131362962;

        @StringRes
        public static final int no_more_data = 2131362424;

        @StringRes
        public static final int no_more_sport_data = 2131362425;

        /**
         * no_net, no_netwoek and no_network hold three different values. Swapping one name for
         * another changes which entry a caller gets, so they cannot be merged without checking
         * every use.
         */
        @StringRes
        public static final int no_net = 2131363048;

        @StringRes
        public static final int no_netwoek = 2131362426;

        @StringRes
        public static final int no_network = 2131362427;

        @StringRes
        public static final int no_network_layout = 2131362428;

        @StringRes
        public static final int no_network_reload = 2131362429;

        @StringRes
        public static final int no_relevant_information = 2131362430;

        @StringRes
        public static final int no_sport_data = 2131362431;

        @StringRes
        public static final int no_sport_level = 2131362432;

        @StringRes
        public static final int not_access_location = 2131362433;

        @StringRes
        public static final int not_bound = 2131362434;

        @StringRes
        public static final int not_support_the_file_format = 2131362435;

        /**
         * The numbering restarts lower here. device_found through home_use_time cover 2131362141
         * to 2131362264. home_use_time is one below hotline (2131362265), so together the two
         * blocks form a single unbroken run from 2131362141 to 2131362435.
         */
        @StringRes
        public static final int device_found = 2131362141;

        @StringRes
        public static final int device_not_found = 2131362142;

        @StringRes
        public static final int device_storage = 2131362143;

        @StringRes
        public static final int device_update_tip = 2131362144;

        @StringRes
        public static final int device_version_low = 2131362145;

        @StringRes
        public static final int dial_download_failure = 2131362146;

        @StringRes
        public static final int dial_list_is_empty = 2131362147;

        @StringRes
        public static final int dial_net_connect_request = 2131362148;

        @StringRes
        public static final int dial_net_detect_error = 2131362149;

        @StringRes
        public static final int dial_setting = 2131362150;

        @StringRes
        public static final int dialog_basal_metabolic_reate_desc = 2131362151;

        @StringRes
        public static final int dialog_congratulations_tv = 2131362152;

        @StringRes
        public static final int dialog_encourage_tv = 2131362153;

        @StringRes
        public static final int dialog_max_oxygen_uptake_desc = 2131362154;

        @StringRes
        public static final int dialog_resting_metabolic_reate_desc = 2131362155;

        @StringRes
        public static final int difficulty_level = 2131362156;

        @StringRes
        public static final int digital_dial = 2131362157;

        @StringRes
        public static final int distance = 2131362158;

        @StringRes
        public static final int does_it_continue = 2131362159;

        @StringRes
        public static final int download_failure = 2131362160;

        @StringRes
        public static final int download_update = 2131362161;

        @StringRes
        public static final int download_wait = 2131362162;

        @StringRes
        public static final int edit = 2131362163;

        @StringRes
        public static final int edit_remind = 2131362164;

        @StringRes
        public static final int elevation = 2131362165;

        @StringRes
        public static final int empty = 2131362961;

        @StringRes
        public static final int empty_data = 2131362166;

        @StringRes
        public static final int enable_pairing_mode = 2131362167;

        @StringRes
        public static final int ensure_device_available_to_bind = 2131362168;

        @StringRes
        public static final int ensure_to_unbind = 2131362169;

        @StringRes
        public static final int epo_sync_fail = 2131362170;

        @StringRes
        public static final int everyday = 2131362171;

        @StringRes
        public static final int exit = 2131362172;

        @StringRes
        public static final int exit_tips = 2131362173;

        @StringRes
        public static final int expend = 2131362174;

        /**
         * facebook_app_id, fb_login_protocol_scheme, firebase_database_url, gcm_defaultSenderId
         * and the google_* entries are declared in alphabetical order among the others. In value
         * they form a consecutive run of their own, 2131362988 to 2131362996.
         * google_storage_bucket (2131362996) sits directly below icon_camera (2131362997).
         */
        @StringRes
        public static final int facebook_app_id = 2131362988;

        @StringRes
        public static final int fail_to_set = 2131362175;

        @StringRes
        public static final int fall_asleep = 2131362176;

        @StringRes
        public static final int farthest = 2131362177;

        @StringRes
        public static final int fast = 2131362178;

        @StringRes
        public static final int fast_speed = 2131362179;

        @StringRes
        public static final int favourite_sport = 2131362180;

        @StringRes
        public static final int favourite_sport_setting = 2131362181;

        @StringRes
        public static final int fb_login_protocol_scheme = 2131362989;

        /**
         * At 2131361851 this is the lowest value in the class. messenger_send_button_text follows
         * one above it, at 2131361852.
         */
        @StringRes
        public static final int fcm_fallback_notification_channel_label = 2131361851;

        @StringRes
        public static final int finish = 2131362182;

        @StringRes
        public static final int firebase_database_url = 2131362990;

        @StringRes
        public static final int firmware_upgrade = 2131362183;

        @StringRes
        public static final int firmware_upgrade_first = 2131362184;

        @StringRes
        public static final int forget_password = 2131362185;

        @StringRes
        public static final int fota_can_not_cancle = 2131362186;

        @StringRes
        public static final int fota_data_synchronizing = 2131362187;

        @StringRes
        public static final int fota_disconnect_bluetooth = 2131362188;

        @StringRes
        public static final int fota_failed = 2131362189;

        @StringRes
        public static final int fota_failed_by_band_disconnected = 2131362190;

        @StringRes
        public static final int fota_failed_by_low_power = 2131362191;

        @StringRes
        public static final int fota_failed_by_watch_low_power = 2131362192;

        @StringRes
        public static final int fota_failed_dialog_title = 2131362193;

        @StringRes
        public static final int fota_gprs_remind = 2131362194;

        @StringRes
        public static final int fota_immediately_update = 2131362195;

        @StringRes
        public static final int fota_is_data_sychro = 2131362196;

        @StringRes
        public static final int fota_near_band = 2131362197;

        @StringRes
        public static final int fota_near_watch = 2131362198;

        @StringRes
        public static final int fota_new_version = 2131362199;

        @StringRes
        public static final int fota_old_version = 2131362200;

        @StringRes
        public static final int fota_old_version_is_latest = 2131362201;

        @StringRes
        public static final int fota_package_dowloading = 2131362202;

        @StringRes
        public static final int fota_package_wrong = 2131362203;

        @StringRes
        public static final int fota_remind_update = 2131362204;

        @StringRes
        public static final int fota_remind_update_again = 2131362205;

        @StringRes
        public static final int fota_remind_update_again_1 = 2131362206;

        @StringRes
        public static final int fota_remind_update_again_2 = 2131362207;

        @StringRes
        public static final int fota_remind_update_again_3 = 2131362208;

        @StringRes
        public static final int fota_remind_update_content = 2131362209;

        @StringRes
        public static final int fota_remind_update_fail = 2131362210;

        @StringRes
        public static final int fota_reupdate = 2131362211;

        @StringRes
        public static final int fota_success = 2131362212;

        @StringRes
        public static final int fota_upgrading = 2131362213;

        @StringRes
        public static final int fota_watch_transfer_end = 2131362214;

        @StringRes
        public static final int gcm_defaultSenderId = 2131362991;

        @StringRes
        public static final int gender = 2131362215;

        @StringRes
        public static final int gender_nochange = 2131362216;

        @StringRes
        public static final int general_setting = 2131362217;

        @StringRes
        public static final int get_device_power = 2131362218;

        @StringRes
        public static final int get_music_from_device = 2131362219;

        @StringRes
        public static final int get_sms_code = 2131362220;

        @StringRes
        public static final int get_up = 2131362221;

        @StringRes
        public static final int get_verify_code_error = 2131362222;

        @StringRes
        public static final int google_api_key = 2131362992;

        @StringRes
        public static final int google_app_id = 2131362993;

        @StringRes
        public static final int google_crash_reporting_api_key = 2131362994;

        @StringRes
        public static final int google_maps_key = 2131362995;

        @StringRes
        public static final int google_storage_bucket = 2131362996;

        @StringRes
        public static final int got_it = 2131362223;

        @StringRes
        public static final int heart_rate = 2131362224;

        @StringRes
        public static final int heart_rate_chart_tip = 2131362225;

        /**
         * heart_rate_unit (2131362226) and heartrate_unit (2131362237) are separate entries with
         * different values, despite the near-identical names.
         */
        @StringRes
        public static final int heart_rate_unit = 2131362226;

        @StringRes
        public static final int heart_rate_warning = 2131362227;

        @StringRes
        public static final int heart_rate_warning_setting = 2131362228;

        @StringRes
        public static final int heart_times = 2131362229;

        @StringRes
        public static final int heartrate_chart = 2131362230;

        @StringRes
        public static final int heartrate_dialog_morning_pulse = 2131362231;

        @StringRes
        public static final int heartrate_dialog_resting_heartrate = 2131362232;

        @StringRes
        public static final int heartrate_empty_tip = 2131362233;

        @StringRes
        public static final int heartrate_line = 2131362234;

        @StringRes
        public static final int heartrate_reference_tip = 2131362235;

        @StringRes
        public static final int heartrate_tip = 2131362236;

        @StringRes
        public static final int heartrate_unit = 2131362237;

        @StringRes
        public static final int height = 2131362238;

        @StringRes
        public static final int height_invalid = 2131362239;

        @StringRes
        public static final int hello_blank_fragment = 2131362240;

        @StringRes
        public static final int help = 2131362241;

        @StringRes
        public static final int help_message = 2131362242;

        @StringRes
        public static final int highest = 2131362243;

        @StringRes
        public static final int highest_heart_rate = 2131362244;

        @StringRes
        public static final int highest_rate = 2131362245;

        @StringRes
        public static final int hip = 2131362246;

        @StringRes
        public static final int hip_invalid = 2131362247;

        @StringRes
        public static final int history = 2131362248;

        @StringRes
        public static final int history_step_info = 2131362249;

        @StringRes
        public static final int history_step_info_without_calory = 2131362250;

        @StringRes
        public static final int history_step_selected_info = 2131362251;

        @StringRes
        public static final int history_step_selected_info_without_calory = 2131362252;

        /**
         * The hms_* entries take 17 consecutive values, 2131361855 to 2131361871, apart from every
         * other block in this class.
         */
        @StringRes
        public static final int hms_abort = 2131361855;

        @StringRes
        public static final int hms_abort_message = 2131361856;

        @StringRes
        public static final int hms_cancel = 2131361857;

        @StringRes
        public static final int hms_check_failure = 2131361858;

        @StringRes
        public static final int hms_check_no_update = 2131361859;

        @StringRes
        public static final int hms_checking = 2131361860;

        @StringRes
        public static final int hms_confirm = 2131361861;

        @StringRes
        public static final int hms_download_failure = 2131361862;

        @StringRes
        public static final int hms_download_no_space = 2131361863;

        @StringRes
        public static final int hms_download_retry = 2131361864;

        @StringRes
        public static final int hms_downloading = 2131361865;

        @StringRes
        public static final int hms_install = 2131361866;

        @StringRes
        public static final int hms_install_message = 2131361867;

        @StringRes
        public static final int hms_retry = 2131361868;

        @StringRes
        public static final int hms_update = 2131361869;

        @StringRes
        public static final int hms_update_message = 2131361870;

        @StringRes
        public static final int hms_update_title = 2131361871;

        @StringRes
        public static final int home = 2131362253;

        @StringRes
        public static final int home_am = 2131362254;

        @StringRes
        public static final int home_heartrate_card_morning = 2131362255;

        @StringRes
        public static final int home_heartrate_card_resting = 2131362256;

        @StringRes
        public static final int home_heartrate_goto_bad = 2131362257;

        @StringRes
        public static final int home_heartrate_week_up = 2131362258;

        @StringRes
        public static final int home_page = 2131362259;

        @StringRes
        public static final int home_pm = 2131362260;

        @StringRes
        public static final int home_sport_data_syncing = 2131362261;

        @StringRes
        public static final int home_step_target = 2131362262;

        @StringRes
        public static final int home_syncing = 2131362263;

        @StringRes
        public static final int home_use_time = 2131362264;
    
        /**
         * Entries are sorted by name, and values mostly rise by one in that order. For example,
         * not_yet_sync is 2131362436 and notification_setting is 2131362437. That pattern is not a
         * rule, and several entries below break it, so never derive an id by adding an offset to a
         * neighbour's value. Each value has to stay equal to the id the packaged resources give
         * the same name. A mismatch yields a different string, or a failed lookup where no entry
         * has that number. Because these are constant expressions, they can serve as switch case
         * labels, where two equal values would not compile. No two values in this class are equal.
         */
        @StringRes
        public static final int not_yet_sync = 2131362436;
        @StringRes
        public static final int notification_setting = 2131362437;
        @StringRes
        public static final int number_steps = 2131362438;
        @StringRes
        public static final int ok = 2131362439;
        @StringRes
        public static final int old_mail = 2131362440;
        @StringRes
        public static final int old_mail_error = 2131362441;
        @StringRes
        public static final int old_password = 2131362442;
        @StringRes
        public static final int old_password_error = 2131362443;
        @StringRes
        public static final int old_phone = 2131362444;
        @StringRes
        public static final int oldphone_error = 2131362445;
        @StringRes
        public static final int on_foot = 2131362446;
        @StringRes
        public static final int only_qr_code_of_link_device_is_supported = 2131362447;
        @StringRes
        public static final int only_qr_code_of_link_device_is_supported_please_retry = 2131362448;
        @StringRes
        public static final int open_bluetooth = 2131362449;
        @StringRes
        public static final int open_bluetooth_and_close_phone = 2131362450;
        @StringRes
        public static final int open_bluetooth_to_allow_phone = 2131362451;
        @StringRes
        public static final int open_file_failure = 2131362452;
        @StringRes
        public static final int open_location_service = 2131362453;
        /**
         * open_position is 2131362963, far above operate_guide (2131362454) and
         * open_location_service (2131362453). A place in the name order does not make its value
         * follow theirs.
         */
        @StringRes
        public static final int open_position = 2131362963;
        @StringRes
        public static final int operate_guide = 2131362454;
        @StringRes
        public static final int original_trajectory = 2131362455;
        @StringRes
        public static final int other_login_way = 2131362456;
        @StringRes
        public static final int outdoor_cycling = 2131362457;
        @StringRes
        public static final int outdoor_riding = 2131362458;
        @StringRes
        public static final int outdoor_running = 2131362459;
        @StringRes
        public static final int outdoor_running_2 = 2131362460;
        @StringRes
        public static final int outdoor_swimming = 2131362461;
        @StringRes
        public static final int outdoor_trekking = 2131362462;
        @StringRes
        public static final int pace = 2131362463;
        @StringRes
        public static final int pace_km = 2131362464;
        @StringRes
        public static final int pair_with_your_phone = 2131362465;
        @StringRes
        public static final int pairing = 2131362466;
        @StringRes
        public static final int pairing_complete = 2131362467;
        @StringRes
        public static final int pairing_failed = 2131362468;
        @StringRes
        public static final int pairing_failed_check_net = 2131362469;
        @StringRes
        public static final int password = 2131362470;
        @StringRes
        public static final int password_confirm = 2131362471;
        @StringRes
        public static final int password_confirm_error = 2131362472;
        @StringRes
        public static final int password_error = 2131362473;
        @StringRes
        public static final int password_format_error = 2131362474;
        @StringRes
        public static final int password_length_error = 2131362475;
        @StringRes
        public static final int password_no_set = 2131362476;
        @StringRes
        public static final int password_same = 2131362477;
        @StringRes
        public static final int password_tips = 2131362478;
        /**
         * The five entries from password_toggle_content_description to
         * path_password_strike_through form a separate block, 2131363049 to 2131363053, above the
         * main run. The main run resumes with pay_attention at 2131362479, one more than
         * password_tips (2131362478).
         */
        @StringRes
        public static final int password_toggle_content_description = 2131363049;
        @StringRes
        public static final int path_password_eye = 2131363050;
        @StringRes
        public static final int path_password_eye_mask_strike_through = 2131363051;
        @StringRes
        public static final int path_password_eye_mask_visible = 2131363052;
        @StringRes
        public static final int path_password_strike_through = 2131363053;
        @StringRes
        public static final int pay_attention = 2131362479;
        @StringRes
        public static final int person_info = 2131362480;
        /**
         * These names sort as text, so the suffix order is 10, 100, 25, 5, 50, and the values
         * 2131362481 to 2131362485 follow that text order. Walking the ids upward does not visit
         * the suffixes in ascending number.
         */
        @StringRes
        public static final int personal_best_record10 = 2131362481;
        @StringRes
        public static final int personal_best_record100 = 2131362482;
        @StringRes
        public static final int personal_best_record25 = 2131362483;
        @StringRes
        public static final int personal_best_record5 = 2131362484;
        @StringRes
        public static final int personal_best_record50 = 2131362485;
        @StringRes
        public static final int personal_best_record_half = 2131362486;
        @StringRes
        public static final int personal_best_record_whole = 2131362487;
        @StringRes
        public static final int personal_best_running_distance = 2131362488;
        @StringRes
        public static final int personal_best_running_pace = 2131362489;
        @StringRes
        public static final int personal_best_running_speed = 2131362490;
        @StringRes
        public static final int personal_best_running_time = 2131362491;
        /**
         * The same text ordering applies here: 100 (2131362492), 1000 (2131362493), then 500
         * (2131362494).
         */
        @StringRes
        public static final int personal_best_swimming100 = 2131362492;
        @StringRes
        public static final int personal_best_swimming1000 = 2131362493;
        @StringRes
        public static final int personal_best_swimming500 = 2131362494;
        @StringRes
        public static final int phi_sport = 2131362495;
        @StringRes
        public static final int quarinor_agreement = 2131362496;
        @StringRes
        public static final int quarinor_app = 2131362497;
        @StringRes
        public static final int quarinor_hotline = 2131362498;
        @StringRes
        public static final int quarinor_hotline_america = 2131362499;
        @StringRes
        public static final int quarinor_hotline_europe = 2131362500;
        @StringRes
        public static final int quarinor_website = 2131362501;
        @StringRes
        public static final int quarinor_website_america = 2131362502;
        @StringRes
        public static final int quarinor_website_europe = 2131362503;
        @StringRes
        public static final int phone_already_use = 2131362504;
        @StringRes
        public static final int phone_name = 2131362505;
        @StringRes
        public static final int phone_number = 2131362506;
        @StringRes
        public static final int phone_number2 = 2131362507;
        @StringRes
        public static final int phone_number3 = 2131362508;
        @StringRes
        public static final int phone_prefix = 2131362509;
        @StringRes
        public static final int phonenumber_error = 2131362510;
        /**
         * pick_image_intent_chooser_title is 2131362957, apart from the other blocks. plan_details
         * continues the main run from phonenumber_error, 2131362510 to 2131362511.
         */
        @StringRes
        public static final int pick_image_intent_chooser_title = 2131362957;
        @StringRes
        public static final int plan_details = 2131362511;
        @StringRes
        public static final int plan_empty_tip = 2131362512;
        @StringRes
        public static final int please_check_net = 2131362513;
        @StringRes
        public static final int please_check_old_mail = 2131362514;
        @StringRes
        public static final int please_check_old_phone = 2131362515;
        @StringRes
        public static final int please_check_time = 2131362516;
        @StringRes
        public static final int please_enter_correct_number = 2131362517;
        @StringRes
        public static final int please_enter_number = 2131362518;
        @StringRes
        public static final int please_grant_app_location_permission = 2131362519;
        @StringRes
        public static final int please_grant_app_permission = 2131362520;
        @StringRes
        public static final int please_input_password = 2131362521;
        @StringRes
        public static final int please_install_application = 2131362522;
        @StringRes
        public static final int please_login = 2131362523;
        @StringRes
        public static final int please_select_the_product = 2131362524;
        @StringRes
        public static final int please_wait = 2131362525;
        @StringRes
        public static final int pool_length = 2131362526;
        @StringRes
        public static final int pool_swiming_aera = 2131362527;
        /**
         * position_service is 2131362964, one above open_position, and unrelated to
         * pool_swiming_aera (2131362527) and preparing_try_again_later (2131362528) around it.
         */
        @StringRes
        public static final int position_service = 2131362964;
        @StringRes
        public static final int preparing_try_again_later = 2131362528;
        /**
         * project_id starts the rest of the upper block that the password_toggle entries began. In
         * name order that block runs project_id 2131363054, quit 2131363055, redirecting
         * 2131363056, request_accept 2131363057, sans_serif 2131363058, servixe_error 2131363059,
         * settings 2131363060 and string_help_text 2131363061. Their positions in this file are
         * set by name alone and say nothing about their values.
         */
        @StringRes
        public static final int project_id = 2131363054;
        @StringRes
        public static final int public_swiming_area = 2131362529;
        @StringRes
        public static final int qq_no_install = 2131362530;
        @StringRes
        public static final int qq_wechat_user_tips = 2131362531;
        @StringRes
        public static final int quit = 2131363055;
        @StringRes
        public static final int reach_target = 2131362532;
        @StringRes
        public static final int reached_step = 2131362533;
        @StringRes
        public static final int read_agreement = 2131362534;
        @StringRes
        public static final int reboot_device = 2131362535;
        @StringRes
        public static final int receive_none_notification = 2131362536;
        @StringRes
        public static final int recent_seven_day = 2131362537;
        @StringRes
        public static final int recent_seven_sleep_title = 2131362538;
        @StringRes
        public static final int recent_sport = 2131362539;
        @StringRes
        public static final int recent_title = 2131362540;
        @StringRes
        public static final int recent_usetime = 2131362541;
        @StringRes
        public static final int reconnecting_device = 2131362542;
        @StringRes
        public static final int redirecting = 2131363056;
        @StringRes
        public static final int refeatch_code = 2131362543;
        @StringRes
        public static final int refuel = 2131362544;
        @StringRes
        public static final int region_selected = 2131362545;
        @StringRes
        public static final int register = 2131362546;
        @StringRes
        public static final int register_done = 2131362547;
        @StringRes
        public static final int register_now = 2131362548;
        @StringRes
        public static final int relieve_bind_failed = 2131362549;
        @StringRes
        public static final int relieve_bind_successfully = 2131362550;
        @StringRes
        public static final int remember_password = 2131362551;
        @StringRes
        public static final int remind_every_sport_day = 2131362552;
        @StringRes
        public static final int remind_only_once = 2131362553;
        @StringRes
        public static final int remind_to_add_alarm = 2131362554;
        @StringRes
        public static final int remind_to_add_alarm_train_one = 2131362555;
        @StringRes
        public static final int remind_to_add_alarm_train_two = 2131362556;
        @StringRes
        public static final int reminder_later = 2131362557;
        @StringRes
        public static final int remove_binding = 2131362558;
        @StringRes
        public static final int remove_plan = 2131362559;
        @StringRes
        public static final int repeat = 2131362560;
        @StringRes
        public static final int repeat_binding = 2131362561;
        @StringRes
        public static final int request_accept = 2131363057;
        @StringRes
        public static final int request_select_alarm_to_delete = 2131362562;
        @StringRes
        public static final int request_verify_code_beyond_limit = 2131362563;
        @StringRes
        public static final int request_verify_code_too_fast = 2131362564;
        @StringRes
        public static final int resend = 2131362565;
        @StringRes
        public static final int reset = 2131362566;
        @StringRes
        public static final int reset_password = 2131362567;
        @StringRes
        public static final int reset_password_success = 2131362568;
        @StringRes
        public static final int resting_heart_rate = 2131362569;
        @StringRes
        public static final int resting_heart_rate_2 = 2131362570;
        @StringRes
        public static final int resting_heartrate = 2131362571;
        @StringRes
        public static final int resting_metabolic_rate = 2131362572;
        @StringRes
        public static final int resting_metabolic_rate_description = 2131362573;
        @StringRes
        public static final int retry = 2131362574;
        @StringRes
        public static final int retry_to_search_bands = 2131362575;
        @StringRes
        public static final int ri = 2131362576;
        @StringRes
        public static final int right_hand = 2131362577;
        @StringRes
        public static final int run = 2131362578;
        @StringRes
        public static final int run_km = 2131362579;
        @StringRes
        public static final int running = 2131362580;
        @StringRes
        public static final int running_achievement = 2131362581;
        @StringRes
        public static final int running_indoor_tip = 2131362582;
        @StringRes
        public static final int running_level = 2131362583;
        @StringRes
        public static final int running_sport = 2131362584;
        @StringRes
        public static final int sans_serif = 2131363058;
        @StringRes
        public static final int save = 2131362585;
        @StringRes
        public static final int save_avatar = 2131362586;
        @StringRes
        public static final int scan = 2131362587;
        @StringRes
        public static final int scan_watch_leave_or_not = 2131362588;
        @StringRes
        public static final int search_again = 2131362589;
        @StringRes
        public static final int search_band = 2131362590;
        @StringRes
        public static final int search_band_dialog_title = 2131362591;
        @StringRes
        public static final int search_band_leave_or_not = 2131362592;
        @StringRes
        public static final int search_hint = 2131362593;
        /**
         * search_menu_title is 2131361853, lower than every other value in this class. Only
         * status_bar_notification_info_overflow, at 2131361854, sits next to it numerically. Its
         * neighbours by name, search_hint (2131362593) and search_watch (2131362594), are in the
         * main run.
         */
        @StringRes
        public static final int search_menu_title = 2131361853;
        @StringRes
        public static final int search_watch = 2131362594;
        @StringRes
        public static final int searching = 2131362595;
        @StringRes
        public static final int season = 2131362596;
        @StringRes
        public static final int sec = 2131362597;
        @StringRes
        public static final int security_settings = 2131362598;
        @StringRes
        public static final int sedentary_reminder = 2131362599;
        @StringRes
        public static final int see_details = 2131362600;
        @StringRes
        public static final int select_region = 2131362601;
        @StringRes
        public static final int send_verifycode = 2131362602;
        /**
         * servixe_error and settings below keep their upper-block values (2131363059 and
         * 2131363060). Neither may be renumbered to fill the gap after send_verifycode
         * (2131362602) and before seting_step_target (2131362603), because no gap exists there.
         */
        @StringRes
        public static final int servixe_error = 2131363059;
        @StringRes
        public static final int seting_step_target = 2131362603;
        @StringRes
        public static final int seting_step_target_changle = 2131362604;
        @StringRes
        public static final int seting_step_target_changle1 = 2131362605;
        @StringRes
        public static final int setting_birthday = 2131362606;
        @StringRes
        public static final int setting_now = 2131362607;
        @StringRes
        public static final int setting_success = 2131362608;
        @StringRes
        public static final int settings = 2131363060;
        @StringRes
        public static final int seven_avg_label_fall_asleep = 2131362609;
        @StringRes
        public static final int seven_avg_label_get_up = 2131362610;
        @StringRes
        public static final int seven_avg_label_total_asleep = 2131362611;
        @StringRes
        public static final int share = 2131362612;
        @StringRes
        public static final int share_cancel_button = 2131362613;
        @StringRes
        public static final int share_error = 2131362614;
        @StringRes
        public static final int share_label = 2131362615;
        @StringRes
        public static final int share_label_sport_detail_w1 = 2131362616;
        @StringRes
        public static final int share_label_sport_detail_w2 = 2131362617;
        @StringRes
        public static final int share_sport_count = 2131362618;
        @StringRes
        public static final int share_success = 2131362619;
        @StringRes
        public static final int share_to = 2131362620;
        @StringRes
        public static final int simple_friday = 2131362621;
        @StringRes
        public static final int simple_monday = 2131362622;
        @StringRes
        public static final int simple_saturday = 2131362623;
        @StringRes
        public static final int simple_sunday = 2131362624;
        @StringRes
        public static final int simple_thursday = 2131362625;
        @StringRes
        public static final int simple_tuesday = 2131362626;
        @StringRes
        public static final int simple_wednesday = 2131362627;
        /**
         * skip_ad is 2131362965, directly after position_service, while the next entry by name,
         * sleep, is 2131362628.
         */
        @StringRes
        public static final int skip_ad = 2131362965;
        @StringRes
        public static final int sleep = 2131362628;
        @StringRes
        public static final int sleep_day = 2131362629;
        @StringRes
        public static final int sleep_deep = 2131362630;
        @StringRes
        public static final int sleep_duration = 2131362631;
        @StringRes
        public static final int sleep_duration_format = 2131362632;
        @StringRes
        public static final int sleep_empty_tip = 2131362633;
        @StringRes
        public static final int sleep_hour = 2131362634;
        @StringRes
        public static final int sleep_light = 2131362635;
        @StringRes
        public static final int sleep_minute = 2131362636;
        @StringRes
        public static final int sleep_month = 2131362637;
        @StringRes
        public static final int sleep_no_data = 2131362638;
        @StringRes
        public static final int sleep_no_data_tip_down = 2131362639;
        @StringRes
        public static final int sleep_no_data_tip_up = 2131362640;
        @StringRes
        public static final int sleep_quality = 2131362641;
        /**
         * Upper-case suffixes sort before lower-case ones. That places sleep_quality_A, _B and _C,
         * at 2131362642 to 2131362644, between sleep_quality (2131362641) and sleep_quality_bad
         * (2131362645).
         */
        @StringRes
        public static final int sleep_quality_A = 2131362642;
        @StringRes
        public static final int sleep_quality_B = 2131362643;
        @StringRes
        public static final int sleep_quality_C = 2131362644;
        @StringRes
        public static final int sleep_quality_bad = 2131362645;
        @StringRes
        public static final int sleep_quality_common = 2131362646;
        @StringRes
        public static final int sleep_quality_good = 2131362647;
        @StringRes
        public static final int sleep_reference_tip = 2131362648;
        @StringRes
        public static final int sleep_target = 2131362649;
        @StringRes
        public static final int sleep_time_format = 2131362650;
        @StringRes
        public static final int sleep_time_tv = 2131362651;
        @StringRes
        public static final int sleep_times = 2131362652;
        @StringRes
        public static final int sleep_tip = 2131362653;
        @StringRes
        public static final int sleep_wake = 2131362654;
        @StringRes
        public static final int sleep_week = 2131362655;
        @StringRes
        public static final int slow = 2131362656;
        @StringRes
        public static final int smart_band = 2131362657;
        @StringRes
        public static final int smart_band_has_paired_your_phone = 2131362658;
        @StringRes
        public static final int smart_band_w3 = 2131362659;
        @StringRes
        public static final int smart_band_w3_has_paired_your_phone = 2131362660;
        @StringRes
        public static final int smart_watch = 2131362661;
        @StringRes
        public static final int smart_watch_has_paired_your_phone = 2131362662;
        @StringRes
        public static final int smart_watch_w6 = 2131362663;
        @StringRes
        public static final int smart_watch_w6_has_paired_your_phone = 2131362664;
        @StringRes
        public static final int sms_code = 2131362665;
        @StringRes
        public static final int smscode_error = 2131362666;
        @StringRes
        public static final int smscode_expire = 2131362667;
        @StringRes
        public static final int smscode_fail = 2131362668;
        @StringRes
        public static final int smscode_send = 2131362669;
        @StringRes
        public static final int smscode_used = 2131362670;
        @StringRes
        public static final int speed = 2131362671;
        @StringRes
        public static final int speed_and_unit = 2131362672;
        @StringRes
        public static final int speed_less_hektometer_text = 2131362673;
        @StringRes
        public static final int speed_less_km_text = 2131362674;
        @StringRes
        public static final int speed_meter = 2131362675;
        @StringRes
        public static final int speed_unit = 2131362676;
        @StringRes
        public static final int speed_unit_ma = 2131362677;
        @StringRes
        public static final int speed_without_unit = 2131362678;
        @StringRes
        public static final int sport_altitude_Diff_down = 2131362679;
        @StringRes
        public static final int sport_altitude_Diff_up = 2131362680;
        @StringRes
        public static final int sport_chart = 2131362681;
        @StringRes
        public static final int sport_circle = 2131362682;
        @StringRes
        public static final int sport_circle_search_hint = 2131362683;
        @StringRes
        public static final int sport_count = 2131362684;
        @StringRes
        public static final int sport_data_head_data = 2131362685;
        @StringRes
        public static final int sport_data_head_last_month = 2131362686;
        @StringRes
        public static final int sport_data_head_last_week = 2131362687;
        @StringRes
        public static final int sport_data_head_this_month = 2131362688;
        @StringRes
        public static final int sport_data_head_this_week = 2131362689;
        @StringRes
        public static final int sport_data_head_today = 2131362690;
        @StringRes
        public static final int sport_data_head_yesterday = 2131362691;
        @StringRes
        public static final int sport_detail = 2131362692;
        @StringRes
        public static final int sport_detail_step_tread = 2131362693;
        @StringRes
        public static final int sport_deteils = 2131362694;
        @StringRes
        public static final int sport_duration = 2131362695;
        @StringRes
        public static final int sport_information_statistics = 2131362696;
        @StringRes
        public static final int sport_item_count = 2131362697;
        @StringRes
        public static final int sport_parameters = 2131362698;
        @StringRes
        public static final int sport_record_filter = 2131362699;
        @StringRes
        public static final int sport_record_head = 2131362700;
        @StringRes
        public static final int sport_step_number = 2131362701;
        @StringRes
        public static final int sport_table_lable = 2131362702;
        @StringRes
        public static final int sport_unit_floor = 2131362703;
        @StringRes
        public static final int sport_unit_hour = 2131362704;
        @StringRes
        public static final int sport_unit_kcal = 2131362705;
        @StringRes
        public static final int sport_unit_km = 2131362706;
        @StringRes
        public static final int sport_unit_minute = 2131362707;
        @StringRes
        public static final int start_date = 2131362708;
        @StringRes
        public static final int statistical_hr_chart = 2131362709;
        /**
         * This value, 2131361854, belongs with search_menu_title, not with status_server_error
         * (2131362710) just below it. Sorting or range checks over these ids must not assume the
         * low pair falls inside the main run.
         */
        @StringRes
        public static final int status_bar_notification_info_overflow = 2131361854;
        @StringRes
        public static final int status_server_error = 2131362710;
        @StringRes
        public static final int step = 2131362711;
        @StringRes
        public static final int step_calory = 2131362712;
        @StringRes
        public static final int step_count = 2131362713;
        @StringRes
        public static final int step_detail_label = 2131362714;
        @StringRes
        public static final int step_distance = 2131362715;
        @StringRes
        public static final int step_empty_tip = 2131362716;
        @StringRes
        public static final int step_floor_down = 2131362717;
        @StringRes
        public static final int step_floor_up = 2131362718;
        @StringRes
        public static final int step_fullscreen_label = 2131362719;
        @StringRes
        public static final int step_fullscren_title_left = 2131362720;
        @StringRes
        public static final int step_lack_of_target = 2131362721;
        @StringRes
        public static final int step_number = 2131362722;
        @StringRes
        public static final int step_trend_btn_text = 2131362723;
        @StringRes
        public static final int steps = 2131362724;
        @StringRes
        public static final int steps_target = 2131362725;
        @StringRes
        public static final int steps_value = 2131362726;
        @StringRes
        public static final int steps_value_detail = 2131362727;
        @StringRes
        public static final int string_help_text = 2131363061;
        @StringRes
        public static final int submit_success = 2131362728;
        @StringRes
        public static final int submmit = 2131362729;
        @StringRes
        public static final int suc_to_set = 2131362730;
        @StringRes
        public static final int summary_avg_heart_text = 2131362731;
        @StringRes
        public static final int summary_fast_speed_text = 2131362732;
        @StringRes
        public static final int summary_slow_speed_text = 2131362733;
        @StringRes
        public static final int summary_step_freq_text = 2131362734;
        @StringRes
        public static final int sure_to_delete_train_plan = 2131362735;
        @StringRes
        public static final int sure_to_reboot_device = 2131362736;
        @StringRes
        public static final int swimming = 2131362737;
        @StringRes
        public static final int swimming_circle_count = 2131362738;
        @StringRes
        public static final int swimming_speed_hunder = 2131362739;
        @StringRes
        public static final int swimming_sport = 2131362740;
        @StringRes
        public static final int sync = 2131362741;
        @StringRes
        public static final int sync_alarm_fail = 2131362742;
        @StringRes
        public static final int sync_alarm_success = 2131362743;
        @StringRes
        public static final int sync_complete = 2131362744;
        @StringRes
        public static final int sync_complete_try_again = 2131362745;
        @StringRes
        public static final int sync_delete_train_failed_msg = 2131362746;
        @StringRes
        public static final int sync_delete_train_failed_msg_w1 = 2131362747;
        @StringRes
        public static final int sync_delete_train_failed_msg_w2 = 2131362748;
        @StringRes
        public static final int sync_delete_train_success_msg = 2131362749;
        @StringRes
        public static final int sync_fail = 2131362750;
        @StringRes
        public static final int sync_failed = 2131362751;
        @StringRes
        public static final int sync_failed_prompt = 2131362752;
        @StringRes
        public static final int sync_speed = 2131362753;
        @StringRes
        public static final int sync_success = 2131362754;
        @StringRes
        public static final int sync_time = 2131362755;
        @StringRes
        public static final int sync_trian_alarms_fail = 2131362756;
        @StringRes
        public static final int sync_trian_alarms_success = 2131362757;
        @StringRes
        public static final int sync_wear_mode_fail = 2131362758;
        @StringRes
        public static final int sync_wear_mode_fail_net = 2131362759;
        @StringRes
        public static final int sync_wear_mode_success = 2131362760;
        @StringRes
        public static final int synced_train_empty_msg = 2131362761;
        @StringRes
        public static final int syncing = 2131362762;
        /**
         * Text order puts t10 (2131362764) between t1 (2131362763) and t2 (2131362765). Adding 1
         * to t1 therefore gives t10, not t2, and from t2 to t9 each tN equals t1 + N. For example,
         * t9 is 2131362763 + 9 = 2131362772. A loop over these ids needs an explicit table, not
         * arithmetic from t1.
         */
        @StringRes
        public static final int t1 = 2131362763;
        @StringRes
        public static final int t10 = 2131362764;
        @StringRes
        public static final int t2 = 2131362765;
        @StringRes
        public static final int t3 = 2131362766;
        @StringRes
        public static final int t4 = 2131362767;
        @StringRes
        public static final int t5 = 2131362768;
        @StringRes
        public static final int t6 = 2131362769;
        @StringRes
        public static final int t7 = 2131362770;
        @StringRes
        public static final int t8 = 2131362771;
        @StringRes
        public static final int t9 = 2131362772;
        @StringRes
        public static final int take_photo = 2131362773;
        @StringRes
        public static final int target = 2131362774;
        @StringRes
        public static final int target_calory = 2131362775;
        @StringRes
        public static final int target_distance = 2131362776;
        @StringRes
        public static final int target_number = 2131362777;
        @StringRes
        public static final int target_time = 2131362778;
        @StringRes
        public static final int target_train = 2131362779;
        @StringRes
        public static final int target_type = 2131362780;
        @StringRes
        public static final int test_address = 2131362781;
        @StringRes
        public static final int the_band_automatically_lit_when_the_wrist_is_lifted = 2131362782;
        @StringRes
        public static final int third_party_tips = 2131362783;
        @StringRes
        public static final int this_month_steps = 2131362784;
        @StringRes
        public static final int this_week_steps = 2131362785;
        @StringRes
        public static final int tip_get_share_data = 2131362786;
        /**
         * tip_morning_pulse, 2131362787, is the highest value in the main run that began with
         * not_yet_sync at 2131362436. Every larger value in this class belongs to the separate
         * upper blocks above.
         */
        @StringRes
        public static final int tip_morning_pulse = 2131362787;

    
        /**
         * The entries from here through the t names mostly run one apart. tip_resting_heart_rate
         * is 2131362788, tip_resting_heart_rate_title is 2131362789, and so on. The exceptions are
         * the ones whose value jumps.
         */
        @StringRes
        public static final int tip_resting_heart_rate = 2131362788;
        @StringRes
        public static final int tip_resting_heart_rate_title = 2131362789;
        @StringRes
        public static final int tip_tip_morning_pulse_title = 2131362790;
        @StringRes
        public static final int tips = 2131362791;
        /**
         * Fields are listed by name, not by value, so a neighbour's number says nothing about this
         * one. Here title is 2131362966 (0x7F0A0496), while the entries around it step by one from
         * 2131362788. Look a value up by its name; never work it out by counting from an adjacent
         * line.
         */
        @StringRes
        public static final int title = 2131362966;
        @StringRes
        public static final int title_swiming_achievement = 2131362792;
        @StringRes
        public static final int to_connect_to_band = 2131362793;
        @StringRes
        public static final int to_open = 2131362967;
        @StringRes
        public static final int toast_playservices_unrecoverable = 2131362794;
        @StringRes
        public static final int today = 2131362795;
        @StringRes
        public static final int today_runs = 2131362796;
        @StringRes
        public static final int today_step = 2131362797;
        @StringRes
        public static final int today_steps = 2131362798;
        @StringRes
        public static final int token_invalid = 2131362799;
        @StringRes
        public static final int total_burn = 2131362800;
        @StringRes
        public static final int total_calorie_expenditure = 2131362801;
        @StringRes
        public static final int total_climb = 2131362802;
        @StringRes
        public static final int total_cross_country = 2131362803;
        @StringRes
        public static final int total_cycling = 2131362804;
        @StringRes
        public static final int total_data = 2131362805;
        @StringRes
        public static final int total_distance = 2131362806;
        @StringRes
        public static final int total_mileage = 2131362807;
        @StringRes
        public static final int total_runing = 2131362808;
        @StringRes
        public static final int total_sleep = 2131362809;
        @StringRes
        public static final int total_sport = 2131362810;
        @StringRes
        public static final int total_strokens = 2131362811;
        @StringRes
        public static final int total_strokes = 2131362812;
        @StringRes
        public static final int total_swimming = 2131362813;
        @StringRes
        public static final int total_times = 2131362814;
        @StringRes
        public static final int total_trekking = 2131362815;
        @StringRes
        public static final int train = 2131362816;
        @StringRes
        public static final int train_alarms_number_limit_prompt = 2131362817;
        @StringRes
        public static final int train_calory_count = 2131362818;
        @StringRes
        public static final int train_cancel = 2131362819;
        @StringRes
        public static final int train_complete_count = 2131362820;
        @StringRes
        public static final int train_complete_label = 2131362821;
        @StringRes
        public static final int train_confirm = 2131362822;
        @StringRes
        public static final int train_distance_count = 2131362823;
        @StringRes
        public static final int train_history = 2131362824;
        @StringRes
        public static final int train_passdays_count = 2131362825;
        @StringRes
        public static final int train_plan_failed_to_save = 2131362826;
        @StringRes
        public static final int train_remind = 2131362827;
        @StringRes
        public static final int train_remind_time = 2131362828;
        @StringRes
        public static final int train_rest_format = 2131362829;
        @StringRes
        public static final int train_start_time = 2131362830;
        @StringRes
        public static final int train_time = 2131362831;
        @StringRes
        public static final int train_tips = 2131362832;
        @StringRes
        public static final int train_today = 2131362833;
        @StringRes
        public static final int training_best_speed = 2131362834;
        @StringRes
        public static final int training_climbing_distance = 2131362835;
        @StringRes
        public static final int training_distance_quantifier = 2131362836;
        @StringRes
        public static final int training_distance_quantifier_m = 2131362837;
        @StringRes
        public static final int training_level = 2131362838;
        @StringRes
        public static final int training_max_distance = 2131362839;
        @StringRes
        public static final int training_plan = 2131362840;
        @StringRes
        public static final int training_speed_quantifier = 2131362841;
        @StringRes
        public static final int training_time_long = 2131362842;
        @StringRes
        public static final int trekking = 2131362843;
        @StringRes
        public static final int trekking_sport = 2131362844;
        @StringRes
        public static final int try_again = 2131362845;
        @StringRes
        public static final int unable_to_sync_after_unbind = 2131362846;
        @StringRes
        public static final int unbind_old_band_to_bind_new_band = 2131362847;
        @StringRes
        public static final int unbind_old_watch_to_bind_new_watch = 2131362848;
        @StringRes
        public static final int uncomplete = 2131362849;
        @StringRes
        public static final int unfind_bluetooth_address = 2131362850;
        @StringRes
        public static final int unit_floor = 2131362851;
        @StringRes
        public static final int unit_km_per_hour = 2131362852;
        @StringRes
        public static final int unit_meters = 2131362853;
        @StringRes
        public static final int unit_step_per_min = 2131362854;
        @StringRes
        public static final int unit_time_per_min = 2131362855;
        /**
         * Also out of numeric order: 2131363062 is entry 0x04F6, well past its alphabetical
         * neighbours. The fields url_is_null and user_not_init_sdk_info sit in the same higher
         * block. Moving or renaming a field in this file does not move its resource entry.
         */
        @StringRes
        public static final int unknow_error = 2131363062;
        @StringRes
        public static final int unknown_number = 2131362856;
        @StringRes
        public static final int unsync_train = 2131362857;
        @StringRes
        public static final int unsync_train_empty_msg = 2131362858;
        @StringRes
        public static final int up_speed = 2131362859;
        @StringRes
        public static final int update = 2131362860;
        @StringRes
        public static final int update_current_version = 2131362861;
        @StringRes
        public static final int update_later = 2131362862;
        @StringRes
        public static final int update_latest_version = 2131362863;
        @StringRes
        public static final int update_now = 2131362864;
        @StringRes
        public static final int update_soon = 2131362865;
        @StringRes
        public static final int update_success = 2131362866;
        @StringRes
        public static final int upgrade = 2131362867;
        @StringRes
        public static final int upload_avatar = 2131362868;
        @StringRes
        public static final int upload_failed = 2131362869;
        @StringRes
        public static final int upload_log = 2131362870;
        @StringRes
        public static final int upload_successfully = 2131362871;
        @StringRes
        public static final int url_is_null = 2131363063;
        @StringRes
        public static final int use_facebook = 2131362872;
        @StringRes
        public static final int use_google = 2131362873;
        @StringRes
        public static final int use_mail = 2131362874;
        @StringRes
        public static final int use_phone = 2131362875;
        @StringRes
        public static final int use_qq = 2131362876;
        @StringRes
        public static final int use_wechat = 2131362877;
        @StringRes
        public static final int used_time = 2131362878;
        @StringRes
        public static final int user = 2131362879;
        @StringRes
        public static final int user_agreement = 2131362880;
        @StringRes
        public static final int user_already_register = 2131362881;
        @StringRes
        public static final int user_experience = 2131362882;
        @StringRes
        public static final int user_logined_invalid = 2131362883;
        @StringRes
        public static final int user_not_exist = 2131362884;
        @StringRes
        public static final int user_not_init_sdk_info = 2131363064;
        @StringRes
        public static final int version_info_tips = 2131362885;
        @StringRes
        public static final int version_too_low = 2131362886;
        @StringRes
        public static final int version_update_title = 2131362887;
        @StringRes
        public static final int vibration_after = 2131362888;
        @StringRes
        public static final int waist = 2131362889;
        @StringRes
        public static final int waist_invalid = 2131362890;
        @StringRes
        public static final int wait_for_connecting_finish = 2131362891;
        @StringRes
        public static final int wakeup_time_tv = 2131362892;
        @StringRes
        public static final int waking_hours = 2131362893;
        @StringRes
        public static final int watch_bond_by_others = 2131362894;
        @StringRes
        public static final int watch_charge_record_not_found = 2131362895;
        @StringRes
        public static final int watch_charged_up = 2131362896;
        @StringRes
        public static final int watch_connect_fail = 2131362897;
        @StringRes
        public static final int watch_mac_address = 2131362898;
        @StringRes
        public static final int watch_scan_timeout = 2131362899;
        @StringRes
        public static final int watch_search_fail = 2131362900;
        @StringRes
        public static final int watch_search_success = 2131362901;
        @StringRes
        public static final int watch_searching = 2131362902;
        @StringRes
        public static final int watch_unbind = 2131362903;
        @StringRes
        public static final int wear_mode = 2131362904;
        @StringRes
        public static final int weather_centigrade = 2131362905;
        @StringRes
        public static final int weather_city_inexistence = 2131362906;
        @StringRes
        public static final int weather_city_query = 2131362907;
        @StringRes
        public static final int weather_daily_push_sub = 2131362908;
        @StringRes
        public static final int weather_data_error = 2131362909;
        @StringRes
        public static final int weather_fahrenhei = 2131362910;
        @StringRes
        public static final int weather_hint_search_box = 2131362911;
        @StringRes
        public static final int weather_hot_city = 2131362912;
        @StringRes
        public static final int weather_location_city = 2131362913;
        @StringRes
        public static final int weather_location_fail = 2131362914;
        @StringRes
        public static final int weather_location_push_main = 2131362915;
        @StringRes
        public static final int weather_location_retry = 2131362916;
        @StringRes
        public static final int weather_network_disconnect = 2131362917;
        @StringRes
        public static final int weather_null = 2131362918;
        @StringRes
        public static final int weather_of_unit = 2131362919;
        @StringRes
        public static final int weather_select_city = 2131362920;
        @StringRes
        public static final int weather_select_temperature_unit = 2131362921;
        @StringRes
        public static final int weather_select_your_city = 2131362922;
        @StringRes
        public static final int weather_setting = 2131362923;
        @StringRes
        public static final int weather_sync_fail = 2131362924;
        @StringRes
        public static final int weather_sync_success = 2131362925;
        @StringRes
        public static final int weather_warning_reminder = 2131362926;
        @StringRes
        public static final int website = 2131362927;
        @StringRes
        public static final int wechat_no_install = 2131362928;
        @StringRes
        public static final int week = 2131362929;
        @StringRes
        public static final int week_runs = 2131362930;
        @StringRes
        public static final int week_sport = 2131362931;
        @StringRes
        public static final int week_step = 2131362932;
        @StringRes
        public static final int week_trend = 2131362933;
        @StringRes
        public static final int weight = 2131362934;
        @StringRes
        public static final int weight_invalid = 2131362935;
        @StringRes
        public static final int whether_pair_to_band = 2131362936;
        @StringRes
        public static final int whether_pair_to_w3 = 2131362937;
        @StringRes
        public static final int whether_pair_to_w6 = 2131362938;
        @StringRes
        public static final int whether_pair_to_watch = 2131362939;
        @StringRes
        public static final int woman = 2131362940;
        @StringRes
        public static final int working_days = 2131362941;
        @StringRes
        public static final int wrong_qr_format = 2131362942;
        @StringRes
        public static final int year = 2131362943;
        @StringRes
        public static final int yes = 2131362944;
        @StringRes
        public static final int yesterday = 2131362945;
        @StringRes
        public static final int you_sure_to_unbind = 2131362946;
        @StringRes
        public static final int your_account_has_been_bond_to_this_device = 2131362947;
        @StringRes
        public static final int your_bond_smart_device_has_been = 2131362948;
        @StringRes
        public static final int zero = 2131362949;
    
    }

    public static final class IntegerResource {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131689473;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131689474;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131689475;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131689476;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131689477;
        @IntegerRes
        public static final int default_circle_indicator_orientation = 2131689478;
        /**
         * Entry 0x0000 of the integer type (2131689472 = 0x7F0F0000). Its place in the list comes
         * from its name only. The other integers here run from entry 1 (2131689473) to entry 10
         * (2131689482) in name order.
         */
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131689472;
        @IntegerRes
        public static final int google_play_services_version = 2131689479;
        @IntegerRes
        public static final int hide_password_duration = 2131689480;
        @IntegerRes
        public static final int show_password_duration = 2131689481;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131689482;
    }

    /**
     * Generated resource ID constants.
     */
    /** View and widget resource IDs. */
    /**
     * 管理资源 id。
     */
    /**
     * Holds view id constants. Each field is static final with a constant initializer, so javac
     * copies the number into every class that reads it. After changing a value here, recompile
     * every class that uses it, or it keeps the old number. Being constant expressions, these
     * fields can also be used as case labels in a switch over a view id.
     */
    /**
     * Holder for fixed resource id values. Only static members are declared, and the constants are
     * read through the nested class, for example ResourceIds.IdResources.share_qq.
     */
    /**
     * 视图 id 常量
     */
    /**
     * Resource identifiers of the app.
     */
    /**
     * Every value in this class lies between 0x7F110000 and 0x7F11FFFF. For example, update_title is
     * 2131821194, which is 0x7F11018A. In the Android resource ID layout, the top byte is the
     * package and the next byte is the resource type, so a value added here needs the same two top
     * bytes. Fields are listed by name, not by number: uploadLog_button (2131820797, entry 0xFD) is
     * lower than update_title above it.
     */
    public static final class IdResources {

        /**
         * Entries 0 to 3 of the ID type, numbered one apart from 2131820544 to 2131820547. Most
         * IDs further down do not follow their name order in this way. For example,
         * CropOverlayView is 2131821102, while action_bar_activity_content is 2131820548.
         */
        @IdRes
        public static final int BaseQuickAdapter_databinding_support = 2131820544;
        @IdRes
        public static final int BaseQuickAdapter_dragging_support = 2131820545;
        @IdRes
        public static final int BaseQuickAdapter_swiping_support = 2131820546;
        @IdRes
        public static final int BaseQuickAdapter_viewholder_support = 2131820547;
        /**
         * Name order here is case-sensitive. Names starting with a capital letter
         * (BaseQuickAdapter_*, CropOverlayView, Heart_rate_recyclerview_chart, ImageView_image,
         * QRCode) come before all lower-case names. A search by position should not assume an
         * order that ignores case.
         */
        @IdRes
        public static final int CropOverlayView = 2131821102;
        @IdRes
        public static final int CropProgressBar = 2131821103;
        @IdRes
        public static final int Heart_rate_recyclerview_chart = 2131821481;
        @IdRes
        public static final int ImageView_image = 2131821101;
        @IdRes
        public static final int QRCode = 2131821719;
        @IdRes
        public static final int about_version = 2131820749;
        @IdRes
        public static final int access_switch = 2131821500;
        @IdRes
        public static final int account_gender = 2131821573;
        @IdRes
        public static final int account_name = 2131821574;
        /**
         * The numbering in a name such as action0 or arrow1 carries no order. action0 is
         * 2131821633, and arrow1, arrow3, arrow4 and arrow5 run 2131821668, 2131821670,
         * 2131821672, 2131821675. Do not derive one value from another by adding the difference in
         * the suffix.
         */
        @IdRes
        public static final int action0 = 2131821633;
        @IdRes
        public static final int action_bar = 2131820732;
        @IdRes
        public static final int action_bar_activity_content = 2131820548;
        @IdRes
        public static final int action_bar_container = 2131820731;
        @IdRes
        public static final int action_bar_root = 2131820727;
        @IdRes
        public static final int action_bar_spinner = 2131820549;
        @IdRes
        public static final int action_bar_subtitle = 2131820698;
        @IdRes
        public static final int action_bar_title = 2131820697;
        @IdRes
        public static final int action_container = 2131821630;
        @IdRes
        public static final int action_context_bar = 2131820733;
        @IdRes
        public static final int action_divider = 2131821637;
        @IdRes
        public static final int action_empty_btn = 2131821931;
        @IdRes
        public static final int action_image = 2131821631;
        @IdRes
        public static final int action_menu_divider = 2131820550;
        @IdRes
        public static final int action_menu_presenter = 2131820551;
        @IdRes
        public static final int action_mode_bar = 2131820729;
        @IdRes
        public static final int action_mode_bar_stub = 2131820728;
        @IdRes
        public static final int action_mode_close_button = 2131820699;
        @IdRes
        public static final int action_text = 2131821632;
        @IdRes
        public static final int actions = 2131821646;
        @IdRes
        public static final int activity_chooser_view_content = 2131820700;
        @IdRes
        public static final int adBannerContainer = 2131821013;
        @IdRes
        public static final int adBannerRelativeLayout = 2131821015;
        @IdRes
        public static final int adBannerTitle = 2131821019;
        @IdRes
        public static final int adBannerViewPager = 2131821014;
        @IdRes
        public static final int adCircleIndicator = 2131821016;
        @IdRes
        public static final int adIndicatorInside = 2131821021;
        @IdRes
        public static final int adNumIndicator = 2131821017;
        @IdRes
        public static final int adNumIndicatorInside = 2131821020;
        @IdRes
        public static final int adTitleView = 2131821018;
        /**
         * Short, generic names such as add, all, auto, bottom and center are ID entries like any
         * other here. Each has its own value, for example add = 2131820606 and all = 2131820588.
         * They are not strings or flags, and they are not interchangeable with fields of the same
         * name in another class.
         */
        @IdRes
        public static final int add = 2131820606;
        @IdRes
        public static final int add_advice_img_btn = 2131821201;
        @IdRes
        public static final int add_alarm_view = 2131820798;
        @IdRes
        public static final int add_device_layout = 2131821230;
        @IdRes
        public static final int add_device_view = 2131821231;
        @IdRes
        public static final int add_member = 2131821182;
        @IdRes
        public static final int add_train = 2131821789;
        @IdRes
        public static final int addplan_progress_bar = 2131821037;
        @IdRes
        public static final int addplan_webView = 2131821038;
        @IdRes
        public static final int address = 2131821575;
        @IdRes
        public static final int adjust_height = 2131820650;
        @IdRes
        public static final int adjust_width = 2131820651;
        @IdRes
        public static final int ads_bg_img = 2131821454;
        @IdRes
        public static final int advice_edit = 2131821203;
        @IdRes
        public static final int advice_img = 2131821026;
        @IdRes
        public static final int advice_img_list = 2131821200;
        @IdRes
        public static final int after_day = 2131820847;
        @IdRes
        public static final int agreement = 2131821712;
        @IdRes
        public static final int alarm_hour = 2131821522;
        @IdRes
        public static final int alarm_list_layout = 2131820799;
        @IdRes
        public static final int alarm_minute = 2131821523;
        @IdRes
        public static final int alarm_reminder_layout = 2131820781;
        @IdRes
        public static final int alarm_time_interval_view = 2131820779;
        @IdRes
        public static final int album = 2131821174;
        @IdRes
        public static final int album_btn = 2131821082;
        @IdRes
        public static final int alertTitle = 2131820720;
        @IdRes
        public static final int all = 2131820588;
        @IdRes
        public static final int all_calories_value = 2131821424;
        @IdRes
        public static final int all_distances_value = 2131821422;
        @IdRes
        public static final int all_history = 2131821591;
        @IdRes
        public static final int always = 2131820655;
        @IdRes
        public static final int amap_view = 2131821614;
        @IdRes
        public static final int america = 2131820852;
        @IdRes
        public static final int amount = 2131821918;
        @IdRes
        public static final int anchored = 2131820675;
        @IdRes
        public static final int app_icon = 2131821498;
        @IdRes
        public static final int app_list = 2131820902;
        @IdRes
        public static final int app_name = 2131821499;
        @IdRes
        public static final int arrow = 2131821496;
        @IdRes
        public static final int arrow1 = 2131821668;
        @IdRes
        public static final int arrow3 = 2131821670;
        @IdRes
        public static final int arrow4 = 2131821672;
        @IdRes
        public static final int arrow5 = 2131821675;
        @IdRes
        public static final int auto = 2131820621;
        @IdRes
        public static final int auto_location_area = 2131821232;
        @IdRes
        public static final int automatic = 2131820687;
        @IdRes
        public static final int avatar = 2131821572;
        @IdRes
        public static final int avatar_area = 2131821664;
        @IdRes
        public static final int avg_cantant = 2131821221;
        @IdRes
        public static final int avg_swolf_icon = 2131821809;
        @IdRes
        public static final int avg_swolf_layout = 2131821808;
        @IdRes
        public static final int avg_swolf_view = 2131821810;
        @IdRes
        public static final int back = 2131821860;
        @IdRes
        public static final int back_btn = 2131821106;
        @IdRes
        public static final int background_dialog_checkbox = 2131821178;
        @IdRes
        public static final int band_mac_last_four_digits_view = 2131821150;
        @IdRes
        public static final int banner = 2131821321;
        @IdRes
        public static final int bannerContainer = 2131820552;
        @IdRes
        public static final int bannerTitle = 2131820553;
        @IdRes
        public static final int bannerViewPager = 2131820554;
        @IdRes
        public static final int banner_video = 2131821878;
        @IdRes
        public static final int banner_video_player = 2131821879;
        @IdRes
        public static final int bar_chart = 2131821033;
        @IdRes
        public static final int basal_metabolic_rate_icon = 2131821816;
        @IdRes
        public static final int basal_metabolic_rate_unit_view = 2131821538;
        @IdRes
        public static final int basal_metabolic_rate_view = 2131821537;
        @IdRes
        public static final int basic = 2131820589;
        @IdRes
        public static final int basicmap = 2131821600;
        @IdRes
        public static final int battery = 2131821862;
        @IdRes
        public static final int battery_time = 2131821861;
        @IdRes
        public static final int before_day = 2131820848;
        @IdRes
        public static final int beginning = 2131820648;
        @IdRes
        public static final int behind_view = 2131820880;
        @IdRes
        public static final int best_speed = 2131821923;
        @IdRes
        public static final int best_speed_title = 2131821922;
        @IdRes
        public static final int bg_image = 2131821594;
        @IdRes
        public static final int bind_device_fail_view = 2131821128;
        @IdRes
        public static final int bind_device_success_view = 2131821131;
        @IdRes
        public static final int bind_password = 2131821045;
        @IdRes
        public static final int bind_phone = 2131821048;
        @IdRes
        public static final int bind_phonenumber = 2131821042;
        @IdRes
        public static final int bind_smscode = 2131821043;
        @IdRes
        public static final int birthday_area = 2131821436;
        @IdRes
        public static final int birthday_day_view = 2131821739;
        @IdRes
        public static final int birthday_modify = 2131821674;
        @IdRes
        public static final int birthday_month_view = 2131821738;
        @IdRes
        public static final int birthday_spinner = 2131821684;
        @IdRes
        public static final int birthday_text = 2131821437;
        @IdRes
        public static final int birthday_year_view = 2131821737;
        @IdRes
        public static final int bluetooth_devices_layout = 2131821191;
        @IdRes
        public static final int bluetooth_request_view = 2131821176;
        @IdRes
        public static final int bluetooth_unopen_view = 2131821049;
        @IdRes
        public static final int boday_data_layout = 2131821655;
        @IdRes
        public static final int body_data_chart = 2131821883;
        @IdRes
        public static final int body_data_content = 2131821459;
        @IdRes
        public static final int body_data_content_add = 2131821882;
        @IdRes
        public static final int body_data_empty = 2131821458;
        @IdRes
        public static final int body_data_empty_add = 2131821889;
        @IdRes
        public static final int body_data_empty_description = 2131821888;
        @IdRes
        public static final int body_data_empty_name = 2131821887;
        @IdRes
        public static final int body_data_input_tip = 2131821170;
        @IdRes
        public static final int body_data_list = 2131820784;
        @IdRes
        public static final int body_data_name = 2131821880;
        @IdRes
        public static final int body_data_name_unit = 2131821881;
        @IdRes
        public static final int body_data_unit = 2131821172;
        @IdRes
        public static final int body_data_value = 2131821171;
        @IdRes
        public static final int bold = 2131820692;
        @IdRes
        public static final int bond_devices_layout = 2131821229;
        @IdRes
        public static final int bottom = 2131820622;
        @IdRes
        public static final int bottom_sport_circle_text_view = 2131821581;
        @IdRes
        public static final int box_count = 2131820684;
        @IdRes
        public static final int bracelet_mac_address_view = 2131821144;
        @IdRes
        public static final int bracelet_state_of_charge_percent = 2131821085;
        @IdRes
        public static final int browser_btn = 2131820769;
        @IdRes
        public static final int btn_fetch_sms_code = 2131821208;
        @IdRes
        public static final int btn_login_phone_login = 2131820862;
        @IdRes
        public static final int btn_ok = 2131820969;
        @IdRes
        public static final int butt = 2131820667;
        @IdRes
        public static final int button = 2131820685;
        @IdRes
        public static final int buttonPanel = 2131820707;
        @IdRes
        public static final int button_group = 2131821183;
        @IdRes
        public static final int calendar_icon = 2131820988;
        @IdRes
        public static final int calender_select = 2131821798;
        @IdRes
        public static final int calory_count = 2131821757;
        @IdRes
        public static final int camera = 2131821173;
        @IdRes
        public static final int camera_btn = 2131821081;
        @IdRes
        public static final int cancel = 2131821175;
        @IdRes
        public static final int cancel_action = 2131821634;
        @IdRes
        public static final int cancel_button = 2131821091;
        @IdRes
        public static final int cancel_ntn = 2131821949;
        @IdRes
        public static final int cancel_temperature = 2131821690;
        @IdRes
        public static final int cannot_pair_device_view = 2131821129;
        @IdRes
        public static final int capture_container = 2131820786;
        @IdRes
        public static final int capture_crop_view = 2131820790;
        @IdRes
        public static final int capture_mask_bottom = 2131820791;
        @IdRes
        public static final int capture_mask_top = 2131820789;
        @IdRes
        public static final int capture_preview = 2131820785;
        @IdRes
        public static final int capture_prompt_view = 2131820907;
        @IdRes
        public static final int card_header_action = 2131821115;
        @IdRes
        public static final int card_header_action_arrow = 2131821790;
        @IdRes
        public static final int card_header_icon = 2131821112;
        @IdRes
        public static final int card_header_subtitle = 2131821114;
        @IdRes
        public static final int card_header_title = 2131821113;
        @IdRes
        public static final int cardview = 2131821387;
        @IdRes
        public static final int cb_sport_type = 2131821482;
        @IdRes
        public static final int center = 2131820613;
        /**
         * centerCrop (2131820640) and center_crop (2131820614) are separate fields with separate
         * values. The same holds for centerInside and center_inside. Referring to one spelling
         * when the layout uses the other reaches a different ID.
         */
        @IdRes
        public static final int centerCrop = 2131820640;
        @IdRes
        public static final int centerInside = 2131820641;
        @IdRes
        public static final int center_crop = 2131820614;
        @IdRes
        public static final int center_horizontal = 2131820623;
        @IdRes
        public static final int center_inside = 2131820615;
        @IdRes
        public static final int center_start = 2131821870;
        @IdRes
        public static final int center_vertical = 2131820624;
        @IdRes
        public static final int chains = 2131820590;
        @IdRes
        public static final int change_brightness = 2131821853;
        @IdRes
        public static final int change_brightness_progress = 2131821854;
        @IdRes
        public static final int change_email = 2131820775;
        @IdRes
        public static final int change_position = 2131821850;
        @IdRes
        public static final int change_position_current = 2131821851;
        @IdRes
        public static final int change_position_progress = 2131821852;
        @IdRes
        public static final int change_volume = 2131821855;
        @IdRes
        public static final int change_volume_progress = 2131821856;
        @IdRes
        public static final int chart_altitude = 2131821059;
        @IdRes
        public static final int chart_bottom = 2131820850;
    @IdRes
    public static final int chart_heartrate = 2131821064;
    @IdRes
    public static final int chart_no_data = 2131821884;
    /**
     * The fields are listed alphabetically, but the values do not follow that order. For example,
     * chart_selected_data is 2131821886, one more than chart_selected_marker at 2131821885, even
     * though it is listed first. Never derive one id from a neighbour's value, and never rely on
     * numeric order between names.
     */
    @IdRes
    public static final int chart_selected_data = 2131821886;
    @IdRes
    public static final int chart_selected_marker = 2131821885;
    @IdRes
    public static final int chart_speed = 2131821070;
    @IdRes
    public static final int chart_step = 2131821074;
    @IdRes
    public static final int chart_strokes = 2131821077;
    @IdRes
    public static final int check_nls_view = 2131820765;
    @IdRes
    public static final int check_success = 2131821025;
    /**
     * A bare name like this gets a single value for the whole package. Every layout that declares
     * an id named checkbox shares 2131820723, so a lookup only tells the views apart within the
     * hierarchy it searches.
     */
    @IdRes
    public static final int checkbox = 2131820723;
    @IdRes
    public static final int checkphone_smscode = 2131821079;
    @IdRes
    public static final int chronometer = 2131821642;
    @IdRes
    public static final int circleIndicator = 2131820555;
    @IdRes
    public static final int circle_line = 2131820660;
    @IdRes
    public static final int circle_progress = 2131821383;
    @IdRes
    public static final int circle_solid = 2131820661;
    @IdRes
    public static final int circle_solid_line = 2131820662;
    @IdRes
    public static final int circle_view = 2131821154;
    @IdRes
    public static final int city_layout = 2131821001;
    @IdRes
    public static final int city_tv = 2131821002;
    @IdRes
    public static final int clarity = 2131821867;
    @IdRes
    public static final int click_tips = 2131820774;
    @IdRes
    public static final int clip_horizontal = 2131820633;
    @IdRes
    public static final int clip_vertical = 2131820634;
    @IdRes
    public static final int clock_switch_btn = 2131821028;
    @IdRes
    public static final int clock_time_view = 2131821029;
    @IdRes
    public static final int close = 2131821456;
    @IdRes
    public static final int collapseActionView = 2131820656;
    @IdRes
    public static final int collapsed = 2131820676;
    /**
     * The com_facebook_ prefix only groups names; it reserves no range of values.
     * id_clipImageLayout is 2131821086 and cropImageView is 2131821100, right next to this block
     * of 2131821087 to 2131821099. A range check on the numbers would therefore misclassify ids.
     */
    @IdRes
    public static final int com_facebook_body_frame = 2131821095;
    @IdRes
    public static final int com_facebook_button_xout = 2131821097;
    @IdRes
    public static final int com_facebook_device_auth_instructions = 2131821090;
    @IdRes
    public static final int com_facebook_fragment_container = 2131821087;
    @IdRes
    public static final int com_facebook_login_activity_progress_bar = 2131821092;
    @IdRes
    public static final int com_facebook_smart_instructions_0 = 2131821093;
    @IdRes
    public static final int com_facebook_smart_instructions_or = 2131821094;
    @IdRes
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131821099;
    @IdRes
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131821098;
    @IdRes
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131821096;
    @IdRes
    public static final int complete_title = 2131820982;
    @IdRes
    public static final int confirm_view = 2131821165;
    @IdRes
    public static final int confirmation_code = 2131821088;
    @IdRes
    public static final int connect_device_image_view = 2131820817;
    @IdRes
    public static final int connect_device_text_view = 2131820818;
    @IdRes
    public static final int connect_device_view = 2131820816;
    @IdRes
    public static final int connect_info_label = 2131820760;
    @IdRes
    public static final int connect_info_text = 2131820761;
    @IdRes
    public static final int connect_status_text = 2131820758;
    @IdRes
    public static final int consume = 2131821246;
    @IdRes
    public static final int consume_text = 2131821245;
    /**
     * contentPanel (2131820710) and fxlib_phialertdialog_contentPanel (2131821274) are separate
     * ids. A view declared with one is never found by the other.
     */
    @IdRes
    public static final int contentPanel = 2131820710;
    @IdRes
    public static final int contract_service_btn = 2131821196;
    @IdRes
    public static final int cordovaWebView = 2131821938;
    @IdRes
    public static final int cost = 2131821797;
    @IdRes
    public static final int countDownView = 2131820556;
    @IdRes
    public static final int count_down = 2131821044;
    @IdRes
    public static final int cropImageView = 2131821100;
    @IdRes
    public static final int crop_image_menu_crop = 2131821959;
    @IdRes
    public static final int crop_image_menu_flip = 2131821956;
    @IdRes
    public static final int crop_image_menu_flip_horizontally = 2131821957;
    @IdRes
    public static final int crop_image_menu_flip_vertically = 2131821958;
    @IdRes
    public static final int crop_image_menu_rotate_left = 2131821954;
    @IdRes
    public static final int crop_image_menu_rotate_right = 2131821955;
    @IdRes
    public static final int crv_month_recycler_histogram = 2131821268;
    @IdRes
    public static final int current_train = 2131821791;
    @IdRes
    public static final int custom = 2131820717;
    @IdRes
    public static final int customPanel = 2131820716;
    @IdRes
    public static final int customize_icon_view = 2131821529;
    @IdRes
    public static final int customize_text_view = 2131821530;
    @IdRes
    public static final int cycling_layout = 2131821844;
    @IdRes
    public static final int cycling_name_layout = 2131821846;
    @IdRes
    public static final int dark = 2131820673;
    @IdRes
    public static final int date = 2131821504;
    @IdRes
    public static final int date_filter = 2131821745;
    @IdRes
    public static final int date_prompt_view = 2131821486;
    @IdRes
    public static final int date_text = 2131820990;
    @IdRes
    public static final int day_sport_lv = 2131821520;
    @IdRes
    public static final int dayshare_systemview = 2131820971;
    @IdRes
    public static final int debug_label = 2131820757;
    @IdRes
    public static final int debug_layout = 2131820756;
    @IdRes
    public static final int debug_switch = 2131820759;
    /**
     * decode, decode_failed and decode_succeeded currently hold the consecutive values 2131820557
     * to 2131820559. Nothing in this class keeps them adjacent, so compare against the named
     * constants rather than doing arithmetic on them.
     */
    @IdRes
    public static final int decode = 2131820557;
    @IdRes
    public static final int decode_failed = 2131820558;
    @IdRes
    public static final int decode_succeeded = 2131820559;
    @IdRes
    public static final int decor_content_parent = 2131820730;
    @IdRes
    public static final int default_activity_button = 2131820703;
    @IdRes
    public static final int del_advice_img_btn = 2131821027;
    @IdRes
    public static final int delete = 2131821595;
    @IdRes
    public static final int delete_alarm_layout = 2131820782;
    @IdRes
    public static final int delete_alarm_view = 2131820783;
    @IdRes
    public static final int delete_btn = 2131821785;
    @IdRes
    public static final int desc = 2131821944;
    /**
     * description (2131820906) and description_layout (2131820905) differ by one. Passing the
     * wrong one to a lookup returns the container instead of the text view, or the other way
     * round, and no error is raised.
     */
    @IdRes
    public static final int description = 2131820906;
    @IdRes
    public static final int description_area = 2131821676;
    @IdRes
    public static final int description_layout = 2131820905;
    @IdRes
    public static final int design_bottom_sheet = 2131821119;
    @IdRes
    public static final int design_menu_item_action_area = 2131821126;
    @IdRes
    public static final int design_menu_item_action_area_stub = 2131821125;
    @IdRes
    public static final int design_menu_item_text = 2131821124;
    @IdRes
    public static final int design_navigation_view = 2131821123;
    @IdRes
    public static final int device_bind_container = 2131820801;
    @IdRes
    public static final int device_bind_success_view = 2131821134;
    @IdRes
    public static final int device_connect_state_icon_view = 2131820808;
    @IdRes
    public static final int device_connect_state_text_view = 2131820809;
    @IdRes
    public static final int device_found_view = 2131821148;
    @IdRes
    public static final int device_item_icon = 2131821473;
    @IdRes
    public static final int device_item_title = 2131821474;
    @IdRes
    public static final int device_mac_address = 2131821528;
    @IdRes
    public static final int device_mac_view = 2131821463;
    @IdRes
    public static final int device_name = 2131821527;
    @IdRes
    public static final int device_name_view = 2131821462;
    @IdRes
    public static final int device_photo_view = 2131821461;
    @IdRes
    public static final int device_settings_list = 2131820819;
    @IdRes
    public static final int device_skeleton_view = 2131820810;
    @IdRes
    public static final int device_state_icon_view = 2131821464;
    @IdRes
    public static final int device_state_text_view = 2131821465;
    @IdRes
    public static final int device_titlebar = 2131820806;
    @IdRes
    public static final int dial_check = 2131821168;
    @IdRes
    public static final int dial_item = 2131821167;
    @IdRes
    public static final int dial_list = 2131821147;
    @IdRes
    public static final int dial_list_empty = 2131821145;
    @IdRes
    public static final int dial_name = 2131821169;
    @IdRes
    public static final int dial_phone = 2131820753;
    @IdRes
    public static final int dial_selector = 2131821166;
    @IdRes
    public static final int dialog_checkbox = 2131821179;
    @IdRes
    public static final int dialog_title = 2131821180;
    @IdRes
    public static final int dialog_tv = 2131821177;
    @IdRes
    public static final int disableHome = 2131820595;
    @IdRes
    public static final int display_always = 2131820688;
    @IdRes
    public static final int display_password = 2131821046;
    @IdRes
    public static final int distance = 2131821244;
    @IdRes
    public static final int distance_calory_content = 2131821755;
    @IdRes
    public static final int distance_count = 2131821756;
    @IdRes
    public static final int distance_text = 2131821243;
    @IdRes
    public static final int divide = 2131821951;
    @IdRes
    public static final int divider1 = 2131821217;
    @IdRes
    public static final int down_up = 2131820977;
    @IdRes
    public static final int dpv_calendar = 2131820974;
    @IdRes
    public static final int dpv_calendar_all = 2131820975;
    @IdRes
    public static final int dragView = 2131820871;
    @IdRes
    public static final int duration = 2131821866;
    @IdRes
    public static final int edit_query = 2131820734;
    @IdRes
    public static final int email = 2131820751;
    @IdRes
    public static final int email_tv = 2131820752;
    @IdRes
    public static final int empty_alarm_layout = 2131820800;
    @IdRes
    public static final int empty_viewpage = 2131820884;
    @IdRes
    public static final int enable_pairing_mode_view = 2131821157;
    @IdRes
    public static final int enable_pdr_view = 2131820766;
    @IdRes
    public static final int end = 2131820625;
    @IdRes
    public static final int end_padder = 2131821652;
    @IdRes
    public static final int ensure_device_in_range_view = 2131821156;
    @IdRes
    public static final int enterAlways = 2131820601;
    @IdRes
    public static final int enterAlwaysCollapsed = 2131820602;
    @IdRes
    public static final int error = 2131821857;
    @IdRes
    public static final int et_nickname = 2131821448;
    @IdRes
    public static final int europe = 2131820853;
    @IdRes
    public static final int exitUntilCollapsed = 2131820603;
    @IdRes
    public static final int exit_app = 2131820777;
    @IdRes
    public static final int expand_activities_button = 2131820701;
    @IdRes
    public static final int expanded = 2131820677;
    @IdRes
    public static final int expanded_menu = 2131820722;
    @IdRes
    public static final int favourite_sport_picker = 2131821687;
    @IdRes
    public static final int feedback_phone_number = 2131821198;
    @IdRes
    public static final int feedback_progress_bar = 2131821010;
    @IdRes
    public static final int feedback_title_bar = 2131821009;
    @IdRes
    public static final int fill = 2131820635;
    @IdRes
    public static final int fill_horizontal = 2131820636;
    /**
     * fill_vertical is 2131820626 while fill is 2131820635 and fill_horizontal is 2131820636. The
     * shared prefix says nothing about how their values relate.
     */
    @IdRes
    public static final int fill_vertical = 2131820626;
    @IdRes
    public static final int find_password = 2131821209;
    @IdRes
    public static final int find_phone_number = 2131821204;
    @IdRes
    public static final int find_smscode = 2131821206;
    @IdRes
    public static final int finishNumber = 2131821763;
    @IdRes
    public static final int finish_view = 2131820787;
    @IdRes
    public static final int first_text_view = 2131820788;
    /**
     * fitCenter (2131820642) and fit_center (2131820616) are different constants with different
     * values. They are not interchangeable, even though the names differ only in spelling style.
     */
    @IdRes
    public static final int fitCenter = 2131820642;
    @IdRes
    public static final int fit_center = 2131820616;
    @IdRes
    public static final int fit_end = 2131820617;
    @IdRes
    public static final int fit_start = 2131820618;
    @IdRes
    public static final int fit_xy = 2131820619;
    @IdRes
    public static final int fixed = 2131820679;
    @IdRes
    public static final int fl_content = 2131821577;
    @IdRes
    public static final int fl_exit = 2131821769;
    @IdRes
    public static final int fl_tab_content = 2131821770;
    @IdRes
    public static final int flipper = 2131821730;
    /**
     * flipper1 (2131821547) is not numerically or otherwise tied to flipper (2131821730). The
     * trailing digit does not index anything.
     */
    @IdRes
    public static final int flipper1 = 2131821547;
    @IdRes
    public static final int flipper_ll = 2131821728;
    @IdRes
    public static final int floor_content = 2131821758;
    @IdRes
    public static final int forget_password = 2131820865;
    @IdRes
    public static final int fota_ProgressView = 2131820821;
    @IdRes
    public static final int fota_description = 2131820829;
    @IdRes
    public static final int fota_ellipse_view = 2131820823;
    @IdRes
    public static final int fota_new_version = 2131820828;
    @IdRes
    public static final int fota_old_version = 2131820827;
    @IdRes
    public static final int fota_progress = 2131820822;
    @IdRes
    public static final int fota_remind_view = 2131820824;
    @IdRes
    public static final int fota_update_btn = 2131820825;
    @IdRes
    public static final int fota_version_messages = 2131820826;
    @IdRes
    public static final int full_screen = 2131821868;
    @IdRes
    public static final int fxlib_phialertdialog_alertTitle = 2131821273;
    @IdRes
    public static final int fxlib_phialertdialog_button1 = 2131821282;
    @IdRes
    public static final int fxlib_phialertdialog_button2 = 2131821280;
    @IdRes
    public static final int fxlib_phialertdialog_button3 = 2131821281;
    @IdRes
    public static final int fxlib_phialertdialog_buttonPanel = 2131821279;
    @IdRes
    public static final int fxlib_phialertdialog_contentPanel = 2131821274;
    @IdRes
    public static final int fxlib_phialertdialog_custom = 2131821278;
    @IdRes
    public static final int fxlib_phialertdialog_customPanel = 2131821277;
    @IdRes
    public static final int fxlib_phialertdialog_icon = 2131821272;
    @IdRes
    public static final int fxlib_phialertdialog_message = 2131821276;
    @IdRes
    public static final int fxlib_phialertdialog_scrollView = 2131821275;
    @IdRes
    public static final int fxlib_phialertdialog_title_template = 2131821271;
    @IdRes
    public static final int fxlib_phialertdialog_topPanel = 2131821270;
    @IdRes
    public static final int gender_modify = 2131821669;
    @IdRes
    public static final int general_setting_hint = 2131821469;
    @IdRes
    public static final int general_setting_icon = 2131821467;
    @IdRes
    public static final int general_setting_item_layout = 2131821466;
    @IdRes
    public static final int general_setting_layout = 2131820805;
    @IdRes
    public static final int general_setting_switch = 2131821472;
    @IdRes
    public static final int general_setting_title = 2131821468;
    @IdRes
    public static final int general_setting_value_view = 2131821470;
    @IdRes
    public static final int get_code = 2131821080;
    @IdRes
    public static final int get_newphone_smscode = 2131821024;
    @IdRes
    public static final int getup_time_label = 2131821258;
    @IdRes
    public static final int gps_checkbox = 2131821107;
    @IdRes
    public static final int griditem = 2131821283;
    @IdRes
    public static final int guideWebView = 2131821556;
    @IdRes
    public static final int gv_hot_city = 2131821000;
    @IdRes
    public static final int head = 2131821323;
    @IdRes
    public static final int head_icon = 2131821324;
    @IdRes
    public static final int head_title = 2131821325;
    @IdRes
    public static final int header_arrow = 2131821615;
    @IdRes
    public static final int header_progress = 2131821617;
    @IdRes
    public static final int header_tv = 2131821616;
    @IdRes
    public static final int health_chart = 2131821656;
    @IdRes
    public static final int health_tv = 2131821657;
    @IdRes
    public static final int heart_rate = 2131820832;
    @IdRes
    public static final int heart_rate_average_tv = 2131821806;
    @IdRes
    public static final int heart_rate_card = 2131821343;
    @IdRes
    public static final int heart_rate_card_chart = 2131820957;
    @IdRes
    public static final int heart_rate_checkbox = 2131821108;
    @IdRes
    public static final int heart_rate_details_chart = 2131820849;
    @IdRes
    public static final int heart_rate_details_title = 2131820830;
    @IdRes
    public static final int heart_rate_highest = 2131820837;
    /**
     * For each heart_rate_highest, _lowest and _mean_resting group, the _text, _no_data and value
     * ids are separate views. A screen that switches between data and no-data state has to address
     * each id on its own.
     */
    @IdRes
    public static final int heart_rate_highest_no_data = 2131820835;
    @IdRes
    public static final int heart_rate_highest_text = 2131820834;
    @IdRes
    public static final int heart_rate_layout = 2131821802;
    @IdRes
    public static final int heart_rate_line_chart = 2131821352;
    @IdRes
    public static final int heart_rate_lowest = 2131820841;
    @IdRes
    public static final int heart_rate_lowest_no_data = 2131820839;
    @IdRes
    public static final int heart_rate_lowest_text = 2131820838;
    @IdRes
    public static final int heart_rate_max_tv = 2131821805;
    @IdRes
    public static final int heart_rate_mean_resting = 2131820845;
    @IdRes
    public static final int heart_rate_mean_resting_no_data = 2131820843;
    @IdRes
    public static final int heart_rate_mean_resting_text = 2131820842;
    @IdRes
    public static final int heart_rate_morning = 2131821215;
    @IdRes
    public static final int heart_rate_morning_no_data = 2131821216;
    @IdRes
    public static final int heart_rate_no_data = 2131820833;
    @IdRes
    public static final int heart_rate_resting = 2131821219;
    @IdRes
    public static final int heart_rate_resting_no_data = 2131821220;
    @IdRes
    public static final int heart_rate_warning_picker = 2131821688;
    @IdRes
    public static final int heartrate_chart = 2131821314;
    @IdRes
    public static final int heartrate_up_textView = 2131821316;
    /**
     * Zones one to seven hold the ascending values 2131821299 to 2131821305. Declaration order
     * here is alphabetical (five, four, one, seven, six, three, two), so looping over the fields
     * as declared does not give zone order. Code that walks the zones should list the constants
     * explicitly in zone order.
     */
    @IdRes
    public static final int heartrate_zone_progressbar_five = 2131821303;
    @IdRes
    public static final int heartrate_zone_progressbar_four = 2131821302;
    @IdRes
    public static final int heartrate_zone_progressbar_one = 2131821299;
    @IdRes
    public static final int heartrate_zone_progressbar_seven = 2131821305;
    @IdRes
    public static final int heartrate_zone_progressbar_six = 2131821304;
    @IdRes
    public static final int heartrate_zone_progressbar_three = 2131821301;
    @IdRes
    public static final int heartrate_zone_progressbar_two = 2131821300;
    @IdRes
    public static final int height_area = 2131821432;
    @IdRes
    public static final int height_modify = 2131821671;
    @IdRes
    public static final int height_text = 2131821433;
    @IdRes
    public static final int hidden = 2131820678;
    @IdRes
    public static final int hms_cancel_button = 2131821319;
    @IdRes
    public static final int hms_message_text = 2131821317;
    @IdRes
    public static final int hms_progress_bar = 2131821318;
    @IdRes
    public static final int hms_update_message = 2131821320;
    /**
     * home (2131820560) and homeAsUp (2131820596) are distinct ids. A handler that matches only
     * one of them will not react to the other.
     */
    @IdRes
    public static final int home = 2131820560;
    @IdRes
    public static final int homeAsUp = 2131820596;
    @IdRes
    public static final int home_sevenday_include = 2131821346;
    @IdRes
    public static final int home_titlebar = 2131821326;
    @IdRes
    public static final int home_yesterday_include = 2131821345;
    @IdRes
    public static final int horizontal = 2131820645;
    /**
     * horizontalScale (2131821453) and horizontal (2131820645) are unrelated values. The shared
     * prefix does not make them match in a lookup.
     */
    @IdRes
    public static final int horizontalScale = 2131821453;
    @IdRes
    public static final int hs_content = 2131821589;
    @IdRes
    public static final int hybrid = 2131820652;
    @IdRes
    public static final int icon = 2131820705;
    @IdRes
    public static final int icon_group = 2131821647;
    @IdRes
    public static final int icon_image = 2131820748;
    @IdRes
    public static final int icon_location = 2131820877;
    @IdRes
    public static final int icon_no_filter = 2131820879;
    @IdRes
    public static final int icon_only = 2131820670;
    @IdRes
    public static final int icon_pdr = 2131820878;
    @IdRes
    public static final int icon_title_trend = 2131820887;
    @IdRes
    public static final int id_clipImageLayout = 2131821086;
    @IdRes
    public static final int ifRoom = 2131820657;
    @IdRes
    public static final int iftv_filter_date_arrow = 2131821747;
    @IdRes
    public static final int iftv_sport_type_select = 2131820936;
    @IdRes
    public static final int image = 2131820702;
    @IdRes
    public static final int imageView3 = 2131821005;
    @IdRes
    public static final int image_avatar = 2131821777;
    @IdRes
    public static final int image_selected = 2131821939;
    @IdRes
    public static final int img_add_tip_text = 2131821199;
    @IdRes
    public static final int img_link = 2131820984;
    /**
     * The identifier in is a legal Java field name even though it is short. Refer to it as
     * ResourceIds.IdResources.in; a static import of it is easy to misread at the call site.
     */
    @IdRes
    public static final int in = 2131821912;
    @IdRes
    public static final int indicator = 2131821925;
    @IdRes
    public static final int indicatorArea = 2131821036;
    @IdRes
    public static final int indicatorInside = 2131820561;
    @IdRes
    public static final int indicator_layout = 2131821782;
    @IdRes
    public static final int info = 2131821643;
    @IdRes
    public static final int info_height_img = 2131821444;
    @IdRes
    public static final int info_height_tv = 2131821442;
    @IdRes
    public static final int info_label_status = 2131821903;
    @IdRes
    public static final int info_label_total_asleep = 2131821898;
    @IdRes
    public static final int info_man_area = 2131821426;
    @IdRes
    public static final int info_man_cn = 2131821428;
    @IdRes
    public static final int info_man_img = 2131821427;
    @IdRes
    public static final int info_man_text1 = 2131821438;
    @IdRes
    public static final int info_man_text2 = 2131821439;
    /**
     * info_next is 2131821654, well apart from the other info_ values such as info_man_area at
     * 2131821426. Like every prefix here, info_ groups names only, not values.
     */
    @IdRes
    public static final int info_next = 2131821654;
    @IdRes
    public static final int info_value_deep = 2131821901;
    @IdRes
    public static final int info_value_light = 2131821900;
    @IdRes
    public static final int info_value_status = 2131821902;
    @IdRes
    public static final int info_value_total_asleep = 2131821897;
    @IdRes
    public static final int info_value_wake = 2131821899;
    @IdRes
    public static final int info_weight_img = 2131821451;
    @IdRes
    public static final int info_weight_tv = 2131821452;
    @IdRes
    public static final int info_woman_area = 2131821429;
    @IdRes
    public static final int info_woman_cn = 2131821431;
    @IdRes
    public static final int info_woman_img = 2131821430;
    @IdRes
    public static final int info_woman_text1 = 2131821440;
    @IdRes
    public static final int info_woman_text2 = 2131821441;
    @IdRes
    public static final int inline = 2131820686;
    @IdRes
    public static final int input_login = 2131820855;
    @IdRes
    public static final int intensity_add = 2131821605;
    @IdRes
    public static final int intensity_layout = 2131821602;
    @IdRes
    public static final int intensity_redu = 2131821603;
    @IdRes
    public static final int intensity_tv = 2131821604;
    @IdRes
    public static final int italic = 2131820693;
    @IdRes
    public static final int item_all_sport = 2131821700;
    @IdRes
    public static final int item_cross_country_sport = 2131821698;
    @IdRes
    public static final int item_cycling_sport = 2131821697;
    @IdRes
    public static final int item_icon = 2131821494;
    @IdRes
    public static final int item_layout = 2131821593;
    @IdRes
    public static final int item_me_title = 2131821495;
    @IdRes
    public static final int item_running_sport = 2131821695;
    @IdRes
    public static final int item_swimming_sport = 2131821699;
    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131820562;
    @IdRes
    public static final int item_trekking_sport = 2131821696;
    /**
     * iv_avatar (2131821446) and image_avatar (2131821777) are separate ids. Any code that handles
     * both kinds of avatar view has to check each of them.
     */
    @IdRes
    public static final int iv_avatar = 2131821446;
    @IdRes
    public static final int iv_backgrond = 2131821240;
    @IdRes
    public static final int iv_date_head = 2131821519;
    @IdRes
    public static final int iv_edit_delete = 2131821449;
    @IdRes
    public static final int iv_elevation = 2131821525;
    @IdRes
    public static final int iv_icon_circle = 2131821509;
    @IdRes
    public static final int iv_indoor_sport_type = 2131821613;
    @IdRes
    public static final int iv_left = 2131820992;
    @IdRes
    public static final int iv_left_contain = 2131820991;
    @IdRes
    public static final int iv_loadingImageView = 2131821189;
    @IdRes
    public static final int iv_map_back = 2131820886;
    @IdRes
    public static final int iv_map_eye = 2131820876;
    @IdRes
    public static final int iv_map_km_node = 2131820875;
    @IdRes
    public static final int iv_map_play_track = 2131820874;
    @IdRes
    public static final int iv_name_edit_delete = 2131820857;
    @IdRes
    public static final int iv_password_edit_delete = 2131820860;
    @IdRes
    public static final int iv_peisu = 2131821835;
    @IdRes
    public static final int iv_phone_edit_delete = 2131821205;
    @IdRes
    public static final int iv_recent_binding_device = 2131821335;
    @IdRes
    public static final int iv_right = 2131820994;
    @IdRes
    public static final int iv_right_contain = 2131820993;
    @IdRes
    public static final int iv_share_track_head = 2131821751;
    @IdRes
    public static final int iv_small_back = 2131821871;
    @IdRes
    public static final int iv_sms_edit_delete = 2131821207;
    @IdRes
    public static final int iv_speed_progress = 2131821489;
    @IdRes
    public static final int iv_sport_item_divider = 2131821518;
    @IdRes
    public static final int iv_track_head = 2131821826;
    @IdRes
    public static final int iv_velo = 2131821532;
    @IdRes
    public static final int land_back_to_port = 2131821307;
    @IdRes
    public static final int large = 2131820690;
    @IdRes
    public static final int largeLabel = 2131821117;
    @IdRes
    public static final int last_charge_time_view = 2131820803;
    @IdRes
    public static final int last_sync_date_view = 2131820812;
    @IdRes
    public static final int last_sync_layout = 2131820811;
    @IdRes
    public static final int last_sync_time_view = 2131820813;
    @IdRes
    public static final int layoutWebView = 2131821041;
  
        @IdRes
        public static final int lcv_heart_rate = 2131821526;
        @IdRes
        public static final int left = 2131820627;
        @IdRes
        public static final int left_hand_layout = 2131821159;
        @IdRes
        public static final int left_hand_text_view = 2131821161;
        @IdRes
        public static final int left_hand_view = 2131821160;
        @IdRes
        public static final int left_tricolor_view = 2131821521;
        @IdRes
        public static final int length = 2131821869;
        @IdRes
        public static final int light = 2131820674;
        @IdRes
        public static final int line1 = 2131821648;
        @IdRes
        public static final int line3 = 2131821650;
        @IdRes
        public static final int line_chart = 2131821228;
        @IdRes
        public static final int line_other = 2131820866;
        @IdRes
        public static final int linear = 2131820664;
        @IdRes
        public static final int linearLayout = 2131820973;
        @IdRes
        public static final int listMode = 2131820592;
        @IdRes
        public static final int list_item = 2131820704;
        @IdRes
        public static final int list_layout = 2131821192;
        @IdRes
        public static final int ll_bar = 2131821485;
        @IdRes
        public static final int ll_blank = 2131821484;
        @IdRes
        public static final int ll_bottom = 2131821578;
        @IdRes
        public static final int ll_bottom_device = 2131821582;
        @IdRes
        public static final int ll_bottom_home = 2131821579;
        @IdRes
        public static final int ll_bottom_mall = 2131821583;
        @IdRes
        public static final int ll_bottom_me = 2131821584;
        @IdRes
        public static final int ll_bottom_sport_circle = 2131821580;
        @IdRes
        public static final int ll_buttons = 2131821948;
        @IdRes
        public static final int ll_card_container = 2131821322;
        @IdRes
        public static final int ll_complete = 2131820981;
        @IdRes
        public static final int ll_date_head = 2131821506;
        @IdRes
        public static final int ll_difficult = 2131820980;
        @IdRes
        public static final int ll_feedback = 2131821008;
        @IdRes
        public static final int ll_fit = 2131820979;
        @IdRes
        public static final int ll_full_screen_head = 2131820933;
        @IdRes
        public static final int ll_full_screen_head_popup = 2131820934;
        @IdRes
        public static final int ll_full_screen_icon = 2131821742;
        @IdRes
        public static final int ll_item_rise = 2131821516;
        @IdRes
        public static final int ll_no_sport_trend = 2131820932;
        @IdRes
        public static final int ll_share_sport = 2131821741;
        @IdRes
        public static final int ll_share_view = 2131820960;
        @IdRes
        public static final int ll_simple = 2131820978;
        @IdRes
        public static final int ll_sport_data_summary = 2131820942;
        /**
         * The numbered summary ids are independent values, not an offset from
         * ll_sport_data_summary. ll_sport_data_summary1 is 2131820943 and ll_sport_data_summary2
         * is 2131820951, so the id of one cannot be computed from another.
         */
        @IdRes
        public static final int ll_sport_data_summary1 = 2131820943;
        @IdRes
        public static final int ll_sport_data_summary2 = 2131820951;
        @IdRes
        public static final int ll_sport_popup_window_shadow = 2131821701;
        @IdRes
        public static final int ll_sport_trend = 2131820928;
        @IdRes
        public static final int ll_sport_type_label = 2131821261;
        /**
         * ll_tab and ll_tabs are separate ids, so the trailing s matters when choosing between
         * them.
         */
        @IdRes
        public static final int ll_tab = 2131821287;
        @IdRes
        public static final int ll_tabs = 2131821771;
        @IdRes
        public static final int ll_title = 2131820882;
        @IdRes
        public static final int ll_train = 2131821740;
        @IdRes
        public static final int ll_week = 2131821941;
        @IdRes
        public static final int ll_x_back = 2131820941;
        @IdRes
        public static final int load_more_load_end_view = 2131821680;
        @IdRes
        public static final int load_more_load_fail_view = 2131821679;
        @IdRes
        public static final int load_more_loading_view = 2131821678;
        @IdRes
        public static final int load_more_progress = 2131821927;
        @IdRes
        public static final int load_more_view = 2131821926;
        @IdRes
        public static final int load_text = 2131821849;
        @IdRes
        public static final int loading = 2131821185;
        @IdRes
        public static final int loading_progress = 2131821703;
        @IdRes
        public static final int loading_text = 2131821704;
        @IdRes
        public static final int local_city_textview = 2131820999;
        @IdRes
        public static final int local_import_view2 = 2131820768;
        @IdRes
        public static final int location_current_site = 2131821235;
        @IdRes
        public static final int location_enter = 2131820854;
        @IdRes
        public static final int location_fragment_container = 2131820851;
        @IdRes
        public static final int location_image = 2131821233;
        @IdRes
        public static final int location_not_access = 2131821234;
        @IdRes
        public static final int location_push_main = 2131821006;
        @IdRes
        public static final int location_selected = 2131821237;
        @IdRes
        public static final int location_selected_area = 2131821236;
        @IdRes
        public static final int log_console = 2131821105;
        @IdRes
        public static final int login_banner = 2131821560;
        @IdRes
        public static final int login_btn = 2131821561;
        @IdRes
        public static final int login_facebook = 2131820868;
        @IdRes
        public static final int login_google = 2131820867;
        @IdRes
        public static final int login_guide_checkbox = 2131821557;
        @IdRes
        public static final int login_guide_next = 2131821559;
        @IdRes
        public static final int login_guide_remeber = 2131821558;
        @IdRes
        public static final int login_guide_title_bar = 2131821554;
        /**
         * login_password and the plain password constant further down are separate ids with
         * different values. A view tagged with one is not found through the other.
         */
        @IdRes
        public static final int login_password = 2131820859;
        @IdRes
        public static final int login_username = 2131820856;
        @IdRes
        public static final int long_share_image = 2131820915;
        @IdRes
        public static final int lv_running_achievement = 2131821804;
        @IdRes
        public static final int lv_speed_datail = 2131821534;
        /**
         * The four m-prefixed names keep their capitals as written. Renaming one changes its place
         * in the ASCII order and breaks every reference to it.
         */
        @IdRes
        public static final int mImageView = 2131820563;
        @IdRes
        public static final int mLvSkipView = 2131820564;
        @IdRes
        public static final int mTasksTextView = 2131820565;
        @IdRes
        public static final int mTasksView = 2131820566;
        @IdRes
        public static final int mac_address_view = 2131821143;
        @IdRes
        public static final int mail_address = 2131821709;
        @IdRes
        public static final int main = 2131821386;
        @IdRes
        public static final int main_container = 2131821914;
        @IdRes
        public static final int main_content = 2131820869;
        @IdRes
        public static final int mall_titlebar = 2131821567;
        @IdRes
        public static final int map = 2131820873;
        @IdRes
        public static final int map_debug_content = 2131821599;
        @IdRes
        public static final int map_run_indoor_stub = 2131820881;
        @IdRes
        public static final int mapview_container = 2131821535;
        @IdRes
        public static final int masked = 2131821953;
        @IdRes
        public static final int masklayer = 2131821035;
        @IdRes
        public static final int matrix = 2131820620;
        @IdRes
        public static final int max_distance = 2131821921;
        @IdRes
        public static final int max_distance_title = 2131821920;
        @IdRes
        public static final int max_oxygen_uptake_icon = 2131821821;
        @IdRes
        public static final int max_oxygen_uptake_layout = 2131821819;
        @IdRes
        public static final int max_oxygen_uptake_unit = 2131821542;
        @IdRes
        public static final int max_oxygen_uptake_view = 2131821541;
        @IdRes
        public static final int maximum_description = 2131821227;
        @IdRes
        public static final int maximum_heart_rate = 2131821226;
        @IdRes
        public static final int me_menu_list_one = 2131821576;
        @IdRes
        public static final int me_titlebar = 2131821569;
        @IdRes
        public static final int media_actions = 2131821636;
        @IdRes
        public static final int member_avatar = 2131821620;
        @IdRes
        public static final int member_content = 2131821181;
        @IdRes
        public static final int member_nickname = 2131821619;
        @IdRes
        public static final int message = 2131821943;
        @IdRes
        public static final int messenger_send_button = 2131821621;
        @IdRes
        public static final int middle = 2131820649;
        @IdRes
        public static final int middle_time_label = 2131821257;
        @IdRes
        public static final int mini = 2131820647;
        @IdRes
        public static final int mll = 2131821929;
        @IdRes
        public static final int modify = 2131821596;
        @IdRes
        public static final int modify_password = 2131820773;
        @IdRes
        public static final int modify_password_btn = 2131821628;
        @IdRes
        public static final int monospace = 2131820694;
        @IdRes
        public static final int monthDateView = 2131820996;
        @IdRes
        public static final int month_calendar = 2131820995;
        @IdRes
        public static final int moring_content = 2131821213;
        @IdRes
        public static final int morning_description = 2131821223;
        @IdRes
        public static final int morning_pulse = 2131821222;
        @IdRes
        public static final int morning_pulse_about = 2131821295;
        @IdRes
        public static final int multi_lines_view = 2131821193;
        @IdRes
        public static final int multiply = 2131820607;
        @IdRes
        public static final int my_avatar = 2131821720;
        @IdRes
        public static final int myvi = 2131821629;
        /**
         * name and nickname are different ids. There is also nickname_layout, nickname_area and
         * nickname_modify, each with its own value.
         */
        @IdRes
        public static final int name = 2131821916;
        @IdRes
        public static final int name_linear = 2131820771;
        @IdRes
        public static final int nav_target = 2131821660;
        @IdRes
        public static final int navigation_header_container = 2131821122;
        @IdRes
        public static final int net_calorie_expenditure_unit = 2131821546;
        @IdRes
        public static final int net_calorie_expenditure_view = 2131821545;
        @IdRes
        public static final int never = 2131820658;
        @IdRes
        public static final int never_display = 2131820689;
        @IdRes
        public static final int newVersion_info = 2131820795;
        @IdRes
        public static final int newVersion_linear = 2131820794;
        @IdRes
        public static final int new_firm_view = 2131821478;
        @IdRes
        public static final int new_password_confirm_modify = 2131821626;
        @IdRes
        public static final int new_password_modify = 2131821624;
        @IdRes
        public static final int new_phone = 2131821022;
        @IdRes
        public static final int new_phone_smscode = 2131821023;
        @IdRes
        public static final int new_pwd_display_con_img = 2131821627;
        @IdRes
        public static final int new_pwd_display_img = 2131821625;
        @IdRes
        public static final int new_train_btn = 2131821587;
        @IdRes
        public static final int nextstep = 2131820985;
        @IdRes
        public static final int nickname = 2131820904;
        @IdRes
        public static final int nickname_area = 2131821666;
        @IdRes
        public static final int nickname_layout = 2131820903;
        @IdRes
        public static final int nickname_modify = 2131821667;
        @IdRes
        public static final int nls_state_view = 2131820764;
        @IdRes
        public static final int nls_view = 2131820763;
        @IdRes
        public static final int no_more_view = 2131821928;
        @IdRes
        public static final int no_network_ll = 2131820963;
        @IdRes
        public static final int noise_thresh_hold_add = 2131821612;
        @IdRes
        public static final int noise_thresh_hold_redu = 2131821610;
        @IdRes
        public static final int noise_thresh_hold_tv = 2131821611;
        @IdRes
        public static final int none = 2131820591;
        @IdRes
        public static final int normal = 2131820593;
        @IdRes
        public static final int not_bind_device_view = 2131821158;
        @IdRes
        public static final int notification_background = 2131821644;
        /**
         * The two large-icon ids are separate values, 2131821873 and 2131821877. Code that handles
         * both must reference each one by name.
         */
        @IdRes
        public static final int notification_large_icon1 = 2131821873;
        @IdRes
        public static final int notification_large_icon2 = 2131821877;
        @IdRes
        public static final int notification_main_column = 2131821639;
        @IdRes
        public static final int notification_main_column_container = 2131821638;
        @IdRes
        public static final int notification_switch_button = 2131820901;
        @IdRes
        public static final int notification_text = 2131821875;
        @IdRes
        public static final int notification_title = 2131821874;
        /**
         * numIndicator and numIndicatorInside are two separate ids. The second is not a child id
         * derived from the first.
         */
        @IdRes
        public static final int numIndicator = 2131820567;
        @IdRes
        public static final int numIndicatorInside = 2131820568;
        @IdRes
        public static final int num_one = 2131821294;
        @IdRes
        public static final int num_three = 2131821298;
        @IdRes
        public static final int num_two = 2131821296;
        @IdRes
        public static final int number_view = 2131821689;
        @IdRes
        public static final int off = 2131820637;
        @IdRes
        public static final int ok = 2131821686;
        @IdRes
        public static final int ok_action = 2131821685;
        @IdRes
        public static final int ok_temperature = 2131821691;
        @IdRes
        public static final int old_avatar = 2131821665;
        @IdRes
        public static final int old_password_modify = 2131821622;
        @IdRes
        public static final int old_phone = 2131821078;
        @IdRes
        public static final int old_pwd_display_img = 2131821623;
        @IdRes
        public static final int on = 2131820638;
        @IdRes
        public static final int onTouch = 2131820639;
        @IdRes
        public static final int open_bluetooth_view = 2131821051;
        @IdRes
        public static final int open_graph = 2131820681;
        @IdRes
        public static final int operationprogressbar = 2131821555;
        @IdRes
        public static final int oval = 2131820643;
        @IdRes
        public static final int over_view = 2131821349;
        @IdRes
        public static final int packed = 2131820586;
        @IdRes
        public static final int page = 2131820682;
        @IdRes
        public static final int parallax = 2131820631;
        @IdRes
        public static final int parent = 2131820583;
        @IdRes
        public static final int parentPanel = 2131820709;
        /**
         * password is a different id from login_password, so code that reads either field must
         * pick the matching view.
         */
        @IdRes
        public static final int password = 2131820858;
        @IdRes
        public static final int password_strength = 2131821047;
        @IdRes
        public static final int pb_outdoor_hiking_progressbar = 2131821501;
        @IdRes
        public static final int pb_run_speed = 2131821833;
        @IdRes
        public static final int pdr_checkbox = 2131821110;
        @IdRes
        public static final int pdr_switch = 2131820767;
        @IdRes
        public static final int percent_complete = 2131821794;
        @IdRes
        public static final int person_fragment_container = 2131821653;
        @IdRes
        public static final int phiTitleBar = 2131820747;
        @IdRes
        public static final int phiTitleBarBottom = 2131821039;
        @IdRes
        public static final int phi_ad_count_down_tv = 2131821683;
        @IdRes
        public static final int phi_ad_img = 2131821682;
        @IdRes
        public static final int phi_ad_layout = 2131821681;
        @IdRes
        public static final int phi_revolution_view = 2131821050;
        @IdRes
        public static final int phi_wave_view = 2131820802;
        /**
         * phone and phoneNum are two ids with different values, and the field names alone do not
         * say which view each is set on.
         */
        @IdRes
        public static final int phone = 2131820754;
        @IdRes
        public static final int phoneNum = 2131820755;
        @IdRes
        public static final int phone_name_view = 2131821133;
        @IdRes
        public static final int photo = 2131821443;
        @IdRes
        public static final int pickerView = 2131820983;
        @IdRes
        public static final int pin = 2131820632;
        @IdRes
        public static final int plan_detail_arrow_up = 2131821548;
        @IdRes
        public static final int point = 2131821940;
        @IdRes
        public static final int point_layout = 2131821661;
        @IdRes
        public static final int poptextview = 2131821702;
        @IdRes
        public static final int position = 2131821864;
        @IdRes
        public static final int positive_btn = 2131821111;
        @IdRes
        public static final int power_empty_view = 2131821477;
        @IdRes
        public static final int power_text_view = 2131821476;
        @IdRes
        public static final int power_view = 2131821475;
        @IdRes
        public static final int preview_more = 2131820918;
        @IdRes
        public static final int progress = 2131821313;
        /**
         * progressBar, progress_bar and progressbar differ only in case and underscore, yet each
         * has its own value. Choosing the wrong spelling yields a different id, not a compile
         * error, because all three compile.
         */
        @IdRes
        public static final int progressBar = 2131821795;
        @IdRes
        public static final int progress_bar = 2131821089;
        @IdRes
        public static final int progress_circle = 2131821084;
        @IdRes
        public static final int progress_circle_image = 2131821083;
        @IdRes
        public static final int progress_circular = 2131820569;
        @IdRes
        public static final int progress_content = 2131821764;
        @IdRes
        public static final int progress_horizontal = 2131820570;
        @IdRes
        public static final int progressbar = 2131821455;
        @IdRes
        public static final int pst_title_layout = 2131820930;
        @IdRes
        public static final int ptb_me_title_bar = 2131821571;
        @IdRes
        public static final int ptb_train_title_bar = 2131820986;
        @IdRes
        public static final int pull_to_refresh_layout = 2131821340;
        @IdRes
        public static final int quit = 2131820571;
        @IdRes
        public static final int radial = 2131820665;
        @IdRes
        public static final int radio = 2131820725;
        @IdRes
        public static final int reboot_device_dividing_line_view = 2131821137;
        @IdRes
        public static final int reboot_device_layout = 2131821138;
        @IdRes
        public static final int reboot_device_view = 2131821139;
        @IdRes
        public static final int receive_failed_view = 2131820900;
        @IdRes
        public static final int recent_amount = 2131821911;
        @IdRes
        public static final int recent_container = 2131821909;
        @IdRes
        public static final int recent_title = 2131821910;
        @IdRes
        public static final int recent_usetime = 2131821913;
        @IdRes
        public static final int rectangle = 2131820644;
        /**
         * recycler_view and recyclerview are two distinct ids, so a lookup using one will not find
         * a view tagged with the other.
         */
        @IdRes
        public static final int recycler_view = 2131820997;
        @IdRes
        public static final int recyclerview = 2131821586;
        @IdRes
        public static final int red_bottom_line_one = 2131821308;
        @IdRes
        public static final int red_bottom_line_two = 2131821309;
        @IdRes
        public static final int refresh_dial_list = 2131821146;
        @IdRes
        public static final int refresh_layout = 2131821890;
        @IdRes
        public static final int region = 2131821502;
        @IdRes
        public static final int region_list = 2131821238;
        @IdRes
        public static final int register_btn = 2131821562;
        @IdRes
        public static final int register_done = 2131821711;
        @IdRes
        public static final int register_tv = 2131820864;
        @IdRes
        public static final int remember_linear = 2131820863;
        @IdRes
        public static final int reminder_image_view = 2131821031;
        @IdRes
        public static final int reminder_layout = 2131820780;
        @IdRes
        public static final int reminder_text_view = 2131821032;
        @IdRes
        public static final int research_device_view = 2131821153;
        @IdRes
        public static final int reset_password = 2131821211;
        @IdRes
        public static final int restart_or_pause = 2131821863;
        @IdRes
        public static final int restart_preview = 2131820572;
        @IdRes
        public static final int resting_description = 2131821225;
        @IdRes
        public static final int resting_heart_rate = 2131821224;
        @IdRes
        public static final int resting_heartrate_about = 2131821297;
        @IdRes
        public static final int resting_metabolic_rate_icon = 2131821818;
        @IdRes
        public static final int resting_metabolic_rate_unit_view = 2131821540;
        @IdRes
        public static final int resting_metabolic_rate_view = 2131821539;
        @IdRes
        public static final int retry = 2131821859;
        @IdRes
        public static final int retry_pair_view = 2131821130;
        @IdRes
        public static final int return_scan_result = 2131820573;
        @IdRes
        public static final int rg_main_button = 2131821563;
        /**
         * left and right are plain field names. Their values, 2131820627 and 2131820628, are just
         * two ids, and nothing in this class ties them to layout direction.
         */
        @IdRes
        public static final int right = 2131820628;
        @IdRes
        public static final int right_arrow_view = 2131821471;
        @IdRes
        public static final int right_hand_layout = 2131821162;
        @IdRes
        public static final int right_hand_text_view = 2131821164;
        @IdRes
        public static final int right_hand_view = 2131821163;
        @IdRes
        public static final int right_icon = 2131821645;
        @IdRes
        public static final int right_side = 2131821640;
        @IdRes
        public static final int right_tricolor_view = 2131821524;
        @IdRes
        public static final int rl_air_pollution_container = 2131821330;
        @IdRes
        public static final int rl_content_panel = 2131821947;
        @IdRes
        public static final int rl_delete_dialog = 2131821950;
        @IdRes
        public static final int rl_down_arrow = 2131820909;
        @IdRes
        public static final int rl_family_member = 2131821618;
        @IdRes
        public static final int rl_heart_rate = 2131820831;
        @IdRes
        public static final int rl_heart_rate_highest = 2131820836;
        @IdRes
        public static final int rl_heart_rate_lowest = 2131820840;
        @IdRes
        public static final int rl_heart_rate_mean_resting = 2131820844;
        @IdRes
        public static final int rl_heart_rate_morning = 2131821214;
        @IdRes
        public static final int rl_heart_rate_resting = 2131821218;
        @IdRes
        public static final int rl_loading_message = 2131821188;
        @IdRes
        public static final int rl_loading_title = 2131821186;
        @IdRes
        public static final int rl_progress_dialog = 2131821184;
        @IdRes
        public static final int rl_sevenday_cycling = 2131821370;
        @IdRes
        public static final int rl_sevenday_heartrate = 2131821362;
        @IdRes
        public static final int rl_sevenday_sleep = 2131821366;
        @IdRes
        public static final int rl_sevenday_step = 2131821358;
        @IdRes
        public static final int rl_statistical_chart = 2131821767;
        @IdRes
        public static final int rl_step_title_back = 2131821766;
        @IdRes
        public static final int rl_switch_date = 2131821212;
        @IdRes
        public static final int rl_sync_container = 2131821336;
        @IdRes
        public static final int rl_title = 2131821768;
        @IdRes
        public static final int rl_title_layout = 2131820929;
        @IdRes
        public static final int rl_top_container = 2131821388;
        @IdRes
        public static final int rl_total_sleep = 2131821375;
        @IdRes
        public static final int rl_yesterday_heartrate = 2131821410;
        @IdRes
        public static final int rl_yesterday_sleep = 2131821417;
        @IdRes
        public static final int rl_yesterday_step = 2131821406;
        @IdRes
        public static final int rom_version_view = 2131821142;
        @IdRes
        public static final int root = 2131821284;
        @IdRes
        public static final int round = 2131820668;
        @IdRes
        public static final int rsmap = 2131821601;
        @IdRes
        public static final int run_recyclerview_day = 2131821247;
        @IdRes
        public static final int run_recyclerview_month = 2131821248;
        @IdRes
        public static final int run_recyclerview_week = 2131821249;
        @IdRes
        public static final int runclass_progress_bar = 2131821715;
        @IdRes
        public static final int runclass_systemview = 2131821716;
        @IdRes
        public static final int running_details_content = 2131820910;
        @IdRes
        public static final int running_details_title = 2131820908;
        @IdRes
        public static final int rv_chart = 2131821293;
        @IdRes
        public static final int rv_date = 2131821290;
        @IdRes
        public static final int rv_sevenday = 2131821357;
        @IdRes
        public static final int rv_sevenday_title = 2131821355;
        @IdRes
        public static final int rv_sport_list = 2131821259;
        @IdRes
        public static final int rv_today_sport = 2131821341;
        @IdRes
        public static final int rv_yesterday_sport = 2131821405;
        @IdRes
        public static final int rv_yesterday_title = 2131821403;
        @IdRes
        public static final int sans = 2131820695;
        @IdRes
        public static final int sat_item = 2131821717;
        @IdRes
        public static final int sat_main = 2131821718;
        @IdRes
        public static final int satellite = 2131820653;
        @IdRes
        public static final int scan_result_text = 2131820762;
        @IdRes
        public static final int score_im = 2131821662;
        @IdRes
        public static final int score_tv = 2131821663;
        @IdRes
        public static final int screen = 2131820608;
        @IdRes
        public static final int scroll = 2131820604;
        @IdRes
        public static final int scrollIndicatorDown = 2131820715;
        @IdRes
        public static final int scrollIndicatorUp = 2131820711;
        /**
         * scrollView, scroll_view and scrollable are three different constants. Only the exact
         * spelling used for the view resolves to it.
         */
        @IdRes
        public static final int scrollView = 2131820712;
        @IdRes
        public static final int scroll_content_layout = 2131820807;
        @IdRes
        public static final int scroll_layout = 2131821570;
        @IdRes
        public static final int scroll_view = 2131820954;
        @IdRes
        public static final int scrollable = 2131820680;
        @IdRes
        public static final int scroller_view_train = 2131821260;
        @IdRes
        public static final int searchTextView = 2131821930;
        @IdRes
        public static final int search_again_view = 2131821152;
        @IdRes
        public static final int search_badge = 2131820736;
        @IdRes
        public static final int search_bar = 2131820735;
        @IdRes
        public static final int search_button = 2131820737;
        @IdRes
        public static final int search_cancel = 2131821932;
        @IdRes
        public static final int search_close_btn = 2131820742;
        @IdRes
        public static final int search_device_layout = 2131821135;
        @IdRes
        public static final int search_device_view = 2131821136;
        @IdRes
        public static final int search_edit_frame = 2131820738;
        @IdRes
        public static final int search_go_btn = 2131820744;
        @IdRes
        public static final int search_mag_icon = 2131820739;
        @IdRes
        public static final int search_plate = 2131820740;
        @IdRes
        public static final int search_src_text = 2131820741;
        @IdRes
        public static final int search_top_bar = 2131820998;
        @IdRes
        public static final int search_view = 2131821933;
        @IdRes
        public static final int search_voice_btn = 2131820745;
        @IdRes
        public static final int searching_view = 2131821155;
        @IdRes
        public static final int seek = 2131821865;
        @IdRes
        public static final int select_dialog_listview = 2131820746;
        @IdRes
        public static final int sensor_checkbox = 2131821109;
        @IdRes
        public static final int serif = 2131820696;
        @IdRes
        public static final int service_phone_number = 2131821197;
        @IdRes
        public static final int setting_target_text = 2131820967;
        @IdRes
        public static final int setting_target_tv = 2131820966;
        @IdRes
        public static final int seven_average_value_deep = 2131821891;
        @IdRes
        public static final int seven_average_value_fall_asleep = 2131821895;
        @IdRes
        public static final int seven_average_value_get_up = 2131821896;
        @IdRes
        public static final int seven_average_value_light = 2131821892;
        @IdRes
        public static final int seven_average_value_total_asleep = 2131821894;
        @IdRes
        public static final int seven_average_value_wake = 2131821893;
        @IdRes
        public static final int sevenday_trend = 2131821356;
        @IdRes
        public static final int share_cancel_button = 2131820965;
        @IdRes
        public static final int share_close = 2131820917;
        @IdRes
        public static final int share_date_btn = 2131821776;
        @IdRes
        public static final int share_heartrate_linearlayout = 2131821291;

    
        @IdRes
        public final static int share_qq = 2131820921;
        @IdRes
        public final static int share_qq_options = 2131820964;
        @IdRes
        public final static int share_qzone = 2131820922;
        @IdRes
        public final static int share_sport_climbing = 2131821749;
        @IdRes
        public final static int share_sport_distance = 2131821748;
        @IdRes
        public final static int share_wechat = 2131820919;
        @IdRes
        public final static int share_wxcircle = 2131820920;
        @IdRes
        public final static int shareprogressbar = 2131820961;
        @IdRes
        public final static int short_share_image = 2131820916;
        @IdRes
        public final static int shortcut = 2131820724;
        @IdRes
        public final static int showCustom = 2131820597;
        @IdRes
        public final static int showHome = 2131820598;
        @IdRes
        public final static int showTitle = 2131820599;
        @IdRes
        public final static int show_detail = 2131820976;
        @IdRes
        public final static int sleep_card = 2131821344;
        @IdRes
        public final static int sleep_current_date = 2131821251;
        @IdRes
        public final static int sleep_icon = 2131820892;
        @IdRes
        public final static int sleep_info = 2131820912;
        @IdRes
        public final static int sleep_info_empty = 2131820913;
        @IdRes
        public final static int sleep_layout = 2131820891;
        @IdRes
        public final static int sleep_next_date = 2131821252;
        @IdRes
        public final static int sleep_prev_date = 2131821250;
        @IdRes
        public final static int sleep_recycler_view = 2131821255;
        @IdRes
        public final static int sleep_second_detail_container = 2131820911;
        @IdRes
        public final static int sleep_seven_info = 2131820914;
        @IdRes
        public final static int sleep_share_view = 2131821253;
        @IdRes
        public final static int sleep_statistics_area = 2131821254;
        @IdRes
        public final static int sleep_status_bar = 2131821907;
        @IdRes
        public final static int sleep_status_bar_label = 2131821908;
        @IdRes
        public final static int sleep_time = 2131820925;
        @IdRes
        public final static int sleep_time_label = 2131821256;
        @IdRes
        public final static int sleep_title_back = 2131821722;
        @IdRes
        public final static int sleep_title_target = 2131821724;
        @IdRes
        public final static int sleep_title_text = 2131821723;
        @IdRes
        public final static int sleeping_time_hour = 2131820923;
        @IdRes
        public final static int sleeping_time_minute = 2131820924;
        @IdRes
        public final static int sleeptarget_tv = 2131820893;
        @IdRes
        public final static int sleeptime_hour = 2131820894;
        @IdRes
        public final static int sleeptime_hour_str = 2131820895;
        @IdRes
        public final static int sleeptime_minute = 2131820896;
        @IdRes
        public final static int sleeptime_minute_str = 2131820897;
        @IdRes
        public final static int sliding_layout = 2131820870;
        @IdRes
        public final static int small = 2131820691;
        @IdRes
        public final static int smallLabel = 2131821116;
        @IdRes
        public final static int smart_device_has_paired_your_phone_view = 2131821132;
        @IdRes
        public final static int sms_code = 2131821710;
        @IdRes
        public final static int snackbar_action = 2131821121;
        @IdRes
        public final static int snackbar_text = 2131821120;
        @IdRes
        public final static int snap = 2131820605;
        @IdRes
        public final static int spacer = 2131820708;
        @IdRes
        public final static int speed_describe_layout = 2131821533;
        @IdRes
        public final static int speed_detail_item = 2131820956;
        @IdRes
        public final static int speed_header_layout = 2131821531;
        @IdRes
        public final static int speed_rate = 2131821065;
        @IdRes
        public final static int speed_tv = 2131821822;
        @IdRes
        public final static int spinnerView = 2131821425;
        @IdRes
        public final static int split_action_bar = 2131820574;
        @IdRes
        public final static int sport_detail = 2131821269;
        @IdRes
        public final static int sport_detail_recycle = 2131821848;
        @IdRes
        public final static int sport_duration_value = 2131821423;
        @IdRes
        public final static int sport_ll = 2131821725;
        @IdRes
        public final static int sport_loading_layout = 2131821493;
        @IdRes
        public final static int sport_map_layout = 2131820958;
        @IdRes
        public final static int sport_map_path = 2131821536;
        @IdRes
        public final static int sport_parameter_fragment_content = 2131820959;
        @IdRes
        public final static int sport_recycle = 2131820872;
        @IdRes
        public final static int sport_tra_systemview = 2131820962;
        @IdRes
        public final static int sport_value_view = 2131821483;
        @IdRes
        public final static int spread = 2131820584;
        @IdRes
        public final static int spread_inside = 2131820587;
        @IdRes
        public final static int square = 2131820669;
        @IdRes
        public final static int squareness = 2131820663;
        @IdRes
        public final static int src_atop = 2131820609;
        @IdRes
        public final static int src_in = 2131820610;
        @IdRes
        public final static int src_over = 2131820611;
        @IdRes
        public final static int standard = 2131820671;
        @IdRes
        public final static int start = 2131820629;
        @IdRes
        public final static int start_sync_view = 2131820815;
        @IdRes
        public final static int start_to_pair_view = 2131821151;
        @IdRes
        public final static int status_bar_latest_event_content = 2131821635;
        @IdRes
        public final static int step = 2131821241;
        @IdRes
        public final static int step_card = 2131821342;
        @IdRes
        public final static int step_chart = 2131821775;
        @IdRes
        public final static int step_description = 2131821780;
        @IdRes
        public final static int step_hour_chart = 2131821759;
        @IdRes
        public final static int step_icon = 2131820889;
        @IdRes
        public final static int step_layout = 2131820888;
        @IdRes
        public final static int step_number = 2131821779;
        @IdRes
        public final static int step_progressbar = 2131821714;
        @IdRes
        public final static int step_rate = 2131821054;
        @IdRes
        public final static int step_share_view1 = 2131821762;
        @IdRes
        public final static int step_share_view2 = 2131821239;
        @IdRes
        public final static int step_share_view3 = 2131821754;
        @IdRes
        public final static int step_type = 2131821778;
        @IdRes
        public final static int steps_bar = 2131820968;
        @IdRes
        public final static int steps_layout = 2131820970;
        @IdRes
        public final static int steps_tv = 2131820890;
        @IdRes
        public final static int submenuarrow = 2131820726;
        @IdRes
        public final static int submit_area = 2131820743;
        @IdRes
        public final static int submit_btn = 2131821202;
        @IdRes
        public final static int suggestion_list = 2131821935;
        @IdRes
        public final static int sure = 2131821945;
        @IdRes
        public final static int sweep = 2131820666;
        @IdRes
        public final static int swimming_number_turns_layout = 2131821811;
        @IdRes
        public final static int swipe_content = 2131821706;
        @IdRes
        public final static int swipe_left = 2131821707;
        @IdRes
        public final static int swipe_right = 2131821708;
        @IdRes
        public final static int switch_date = 2131820846;
        @IdRes
        public final static int switch_fragment = 2131821693;
        @IdRes
        public final static int switch_fragment2 = 2131821694;
        @IdRes
        public final static int sync_bt_progress = 2131821337;
        @IdRes
        public final static int sync_time = 2131821919;
        @IdRes
        public final static int synced_title = 2131821590;
        @IdRes
        public final static int syncing_layout = 2131820814;
        @IdRes
        public final static int sysnc_time = 2131821727;
        @IdRes
        public final static int sysnc_tv = 2131821729;
        @IdRes
        public final static int systemWebView = 2131821937;
        @IdRes
        public final static int tabMode = 2131820594;
        @IdRes
        public final static int tab_day = 2131821772;
        @IdRes
        public final static int tab_device = 2131821565;
        @IdRes
        public final static int tab_layout = 2131820885;
        @IdRes
        public final static int tab_me = 2131821566;
        @IdRes
        public final static int tab_month = 2131821774;
        @IdRes
        public final static int tab_training = 2131821564;
        @IdRes
        public final static int tab_week = 2131821773;
        @IdRes
        public final static int target = 2131821713;
        @IdRes
        public final static int target_im = 2131821659;
        @IdRes
        public final static int target_me_layout = 2131821658;
        @IdRes
        public final static int target_value = 2131821242;
        @IdRes
        public final static int temperature_layout = 2131821003;
        @IdRes
        public final static int temperature_tv = 2131821004;
        @IdRes
        public final static int terrain = 2131820654;
        @IdRes
        public final static int test = 2131821327;
        @IdRes
        public final static int text = 2131821651;
        @IdRes
        public final static int text2 = 2131821649;
        @IdRes
        public final static int textSpacerNoButtons = 2131820714;
        @IdRes
        public final static int textSpacerNoTitle = 2131820713;
        @IdRes
        public final static int text_input_password_toggle = 2131821127;
        @IdRes
        public final static int textinput_counter = 2131820575;
        @IdRes
        public final static int textinput_error = 2131820576;
        @IdRes
        public final static int third_party_tips = 2131820776;
        @IdRes
        public final static int thresh_hold_add = 2131821609;
        @IdRes
        public final static int thresh_hold_layout = 2131821606;
        @IdRes
        public final static int thresh_hold_redu = 2131821607;
        @IdRes
        public final static int thresh_hold_tv = 2131821608;
        @IdRes
        public final static int time = 2131821641;
        @IdRes
        public final static int time_hour = 2131821905;
        @IdRes
        public final static int time_minute = 2131821906;
        @IdRes
        public final static int time_picker = 2131820898;
        @IdRes
        public final static int time_picker_layout = 2131820778;
        @IdRes
        public final static int time_picker_text = 2131820899;
        @IdRes
        public final static int times_complete = 2131821793;
        @IdRes
        public final static int title = 2131820706;
        @IdRes
        public final static int title1 = 2131821400;
        @IdRes
        public final static int title2 = 2131821401;
        @IdRes
        public final static int title3 = 2131821402;
        @IdRes
        public final static int titleDividerNoCustom = 2131820721;
        @IdRes
        public final static int titleView = 2131820577;
        @IdRes
        public final static int title_bar = 2131821286;
        @IdRes
        public final static int title_content = 2131821915;
        @IdRes
        public final static int title_dividing = 2131821568;
        @IdRes
        public final static int title_template = 2131820719;
        @IdRes
        public final static int titlename = 2131821942;
        @IdRes
        public final static int to_detail_btn = 2131821765;
        @IdRes
        public final static int toast_text = 2131821677;
        @IdRes
        public final static int toolTip_container = 2131821786;
        @IdRes
        public final static int top = 2131820630;
        @IdRes
        public final static int topPanel = 2131820718;
        @IdRes
        public final static int total = 2131821796;
        @IdRes
        public final static int total_and_unit = 2131821917;
        @IdRes
        public final static int total_calorie_expenditure_unit = 2131821544;
        @IdRes
        public final static int total_calorie_expenditure_view = 2131821543;
        @IdRes
        public final static int total_swimming_times_layout = 2131821813;
        @IdRes
        public final static int touch_outside = 2131821118;
        @IdRes
        public final static int train_alarm = 2131821585;
        @IdRes
        public final static int train_args_fragment_content = 2131820955;
        @IdRes
        public final static int train_card = 2131821347;
        @IdRes
        public final static int train_content = 2131821784;
        @IdRes
        public final static int train_content_layout = 2131821551;
        @IdRes
        public final static int train_empty = 2131821788;
        @IdRes
        public final static int train_empty_content_layout = 2131821553;
        @IdRes
        public final static int train_fragment = 2131820972;
        @IdRes
        public final static int train_icon = 2131821597;
        @IdRes
        public final static int train_item = 2131821787;
        @IdRes
        public final static int train_month_calendar = 2131821800;
        @IdRes
        public final static int train_sport_summary_container = 2131821823;
        @IdRes
        public final static int train_times = 2131821792;
        @IdRes
        public final static int train_title = 2131821783;
        @IdRes
        public final static int train_week_calendar = 2131821801;
        @IdRes
        public final static int transition_current_scene = 2131820578;
        @IdRes
        public final static int transition_scene_layoutid_cache = 2131820579;
        @IdRes
        public final static int ttlm_container_id = 2131820580;
        @IdRes
        public final static int tv = 2131821761;
        @IdRes
        public final static int tvContent = 2131821104;
        @IdRes
        public final static int tvDayDetail = 2131821550;
        @IdRes
        public final static int tvTrainDescription = 2131821552;
        @IdRes
        public final static int tvTrainDetail = 2131821549;
        @IdRes
        public final static int tv_achieve = 2131821503;
        @IdRes
        public final static int tv_air_pollution = 2131821332;
        @IdRes
        public final static int tv_all_sport_calorie = 2131820940;
        @IdRes
        public final static int tv_all_sport_counts = 2131820938;
        @IdRes
        public final static int tv_all_sport_distance = 2131820937;
        @IdRes
        public final static int tv_all_sport_used_time = 2131820939;
        @IdRes
        public final static int tv_altitude_down_name = 2131821057;
        @IdRes
        public final static int tv_altitude_down_value = 2131821058;
        @IdRes
        public final static int tv_altitude_up_value = 2131821056;
        @IdRes
        public final static int tv_am_or_pm = 2131821392;
        @IdRes
        public final static int tv_avatar_title = 2131821447;
        @IdRes
        public final static int tv_avg_heart_name = 2131821841;
        @IdRes
        public final static int tv_avg_heart_rate = 2131821837;
        @IdRes
        public final static int tv_avg_strokes_value = 2131821076;
        @IdRes
        public final static int tv_bar_tag1 = 2131821267;
        @IdRes
        public final static int tv_bar_tag2 = 2131821266;
        @IdRes
        public final static int tv_bar_tag3 = 2131821265;
        @IdRes
        public final static int tv_bar_tag4 = 2131821264;
        @IdRes
        public final static int tv_bar_tag5 = 2131821263;
        @IdRes
        public final static int tv_bar_tag6 = 2131821262;
        @IdRes
        public final static int tv_basal_metabolic_rate_name = 2131821815;
        @IdRes
        public final static int tv_best_pace_name = 2131821847;
        @IdRes
        public final static int tv_best_speed_value = 2131821845;
        @IdRes
        public final static int tv_bestspeed = 2131821736;
        @IdRes
        public final static int tv_calendar = 2131821460;
        @IdRes
        public final static int tv_calory = 2131821396;
        @IdRes
        public final static int tv_calory_describe = 2131821397;
        @IdRes
        public final static int tv_click_time = 2131821052;
        @IdRes
        public final static int tv_click_value = 2131821053;
        @IdRes
        public final static int tv_completion = 2131821588;
        @IdRes
        public final static int tv_current_all = 2131820950;
        @IdRes
        public final static int tv_current_all2 = 2131820953;
        @IdRes
        public final static int tv_current_cross_country = 2131820948;
        @IdRes
        public final static int tv_current_cycling = 2131820946;
        @IdRes
        public final static int tv_current_date = 2131820944;
        @IdRes
        public final static int tv_current_running = 2131820945;
        @IdRes
        public final static int tv_current_swimming = 2131820949;
        @IdRes
        public final static int tv_current_swimming2 = 2131820952;
        @IdRes
        public final static int tv_current_trekking = 2131820947;
        @IdRes
        public final static int tv_date = 2131821312;
        @IdRes
        public final static int tv_day_heartrate = 2131821288;
        @IdRes
        public final static int tv_deference_time_value = 2131821491;
        @IdRes
        public final static int tv_detail_name = 2131821480;
        @IdRes
        public final static int tv_detail_value = 2131821479;
        @IdRes
        public final static int tv_device_sport_type = 2131821824;
        @IdRes
        public final static int tv_distance = 2131821389;
        @IdRes
        public final static int tv_edit = 2131821598;
        @IdRes
        public final static int tv_empty = 2131821348;
        @IdRes
        public final static int tv_error_code = 2131821858;
        @IdRes
        public final static int tv_fast = 2131821829;
        @IdRes
        public final static int tv_fast_speed_value = 2131821830;
        @IdRes
        public final static int tv_fast_strokes_value = 2131821075;
        @IdRes
        public final static int tv_filter_date = 2131821746;
        @IdRes
        public final static int tv_full_screen = 2131821306;
        @IdRes
        public final static int tv_full_screen_head_popup = 2131820935;
        @IdRes
        public final static int tv_full_screen_icon = 2131821743;
        @IdRes
        public final static int tv_goto_bed = 2131821379;
        @IdRes
        public final static int tv_head = 2131821457;
        @IdRes
        public final static int tv_heart_avg_name = 2131821062;
        @IdRes
        public final static int tv_heart_avg_value = 2131821063;
        @IdRes
        public final static int tv_heart_high = 2131821060;
        @IdRes
        public final static int tv_heart_high_value = 2131821061;
        @IdRes
        public final static int tv_hot_city = 2131821487;
        @IdRes
        public final static int tv_indicator_heartrate = 2131821289;
        @IdRes
        public final static int tv_info = 2131821760;
        @IdRes
        public final static int tv_item_calorie = 2131821515;
        @IdRes
        public final static int tv_item_count = 2131821508;
        @IdRes
        public final static int tv_item_date = 2131821507;
        @IdRes
        public final static int tv_item_distance = 2131821510;
        @IdRes
        public final static int tv_item_hour = 2131821512;
        @IdRes
        public final static int tv_item_rise = 2131821517;
        @IdRes
        public final static int tv_item_run_time = 2131821834;
        @IdRes
        public final static int tv_item_speed = 2131821514;
        @IdRes
        public final static int tv_item_tiem = 2131821513;
        @IdRes
        public final static int tv_item_unit = 2131821511;
        @IdRes
        public final static int tv_km_speed = 2131821490;
        @IdRes
        public final static int tv_lack_of_target = 2131821384;
        @IdRes
        public final static int tv_linechart_date = 2131821310;
        @IdRes
        public final static int tv_linechart_description = 2131821311;
        @IdRes
        public final static int tv_loading_message = 2131821190;
        @IdRes
        public final static int tv_loading_title = 2131821187;
        @IdRes
        public final static int tv_login_show_password = 2131820861;
        @IdRes
        public final static int tv_map_distance = 2131821726;
        @IdRes
        public final static int tv_map_distance_unit = 2131821825;
        @IdRes
        public final static int tv_max_distance = 2131821734;
        @IdRes
        public final static int tv_max_oxygen_uptake_name = 2131821820;
        @IdRes
        public final static int tv_morning_heart_rate = 2131821351;
        @IdRes
        public final static int tv_no_network = 2131821338;
        @IdRes
        public final static int tv_num_km = 2131821488;
        @IdRes
        public final static int tv_num_tow_layout = 2131821840;
        @IdRes
        public final static int tv_pm25 = 2131821331;
        @IdRes
        public final static int tv_prompt = 2131821705;
        @IdRes
        public final static int tv_reset_show_password = 2131821210;
        @IdRes
        public final static int tv_resting_heart_rate = 2131821350;
        @IdRes
        public final static int tv_resting_metabolic_rate_name = 2131821817;
        @IdRes
        public final static int tv_scan_code = 2131821333;
        @IdRes
        public final static int tv_sevenday_heartrate = 2131821365;
        @IdRes
        public final static int tv_sevenday_heartrate_icon = 2131821363;
        @IdRes
        public final static int tv_sevenday_heartrate_title = 2131821364;
        @IdRes
        public final static int tv_sevenday_icon = 2131821371;
        @IdRes
        public final static int tv_sevenday_sleep = 2131821369;
        @IdRes
        public final static int tv_sevenday_sleep_icon = 2131821367;
        @IdRes
        public final static int tv_sevenday_sleep_title = 2131821368;
        @IdRes
        public final static int tv_sevenday_step = 2131821361;
        @IdRes
        public final static int tv_sevenday_step_icon = 2131821359;
        @IdRes
        public final static int tv_sevenday_step_title = 2131821360;
        @IdRes
        public final static int tv_sevenday_title = 2131821372;
        @IdRes
        public final static int tv_sevenday_unit = 2131821373;
        @IdRes
        public final static int tv_sevenday_value = 2131821374;
        @IdRes
        public final static int tv_share_trend_type = 2131821753;
        @IdRes
        public final static int tv_share_user_name = 2131821752;
        @IdRes
        public final static int tv_sleep_heart_share_date = 2131821721;
        @IdRes
        public final static int tv_sleep_qulity = 2131821381;
        @IdRes
        public final static int tv_sleep_time_h = 2131821376;
        @IdRes
        public final static int tv_sleep_time_h_describe = 2131821377;
        @IdRes
        public final static int tv_sleep_time_min = 2131821378;
        @IdRes
        public final static int tv_sleep_tip = 2131821382;
        @IdRes
        public final static int tv_slow = 2131821831;
        @IdRes
        public final static int tv_slow_speed_value = 2131821832;
        @IdRes
        public final static int tv_speed = 2131821398;
        @IdRes
        public final static int tv_speed_avg_name = 2131821068;
        @IdRes
        public final static int tv_speed_avg_value = 2131821069;
        @IdRes
        public final static int tv_speed_describe = 2131821399;
        @IdRes
        public final static int tv_speed_fast = 2131821066;
        @IdRes
        public final static int tv_speed_fast_value = 2131821067;
        @IdRes
        public final static int tv_sport_date = 2131821744;
        @IdRes
        public final static int tv_sport_head_popup = 2131821750;
        @IdRes
        public final static int tv_sport_parameter = 2131821807;
        @IdRes
        public final static int tv_sport_type = 2131821421;
        @IdRes
        public final static int tv_sport_type_achievement = 2131821803;
        @IdRes
        public final static int tv_sport_util = 2131821390;
        @IdRes
        public final static int tv_start_time = 2131821393;
        @IdRes
        public final static int tv_step_fast = 2131821055;
        @IdRes
        public final static int tv_step_fast_value = 2131821071;
        @IdRes
        public final static int tv_step_freq = 2131821838;
        @IdRes
        public final static int tv_step_freq_name = 2131821842;
        @IdRes
        public final static int tv_step_slow_name = 2131821072;
        @IdRes
        public final static int tv_step_slow_value = 2131821073;
        @IdRes
        public final static int tv_step_tread = 2131821839;
        @IdRes
        public final static int tv_step_tread_name = 2131821843;
        @IdRes
        public final static int tv_swimming_number_turns = 2131821812;
        @IdRes
        public final static int tv_sync = 2131821334;
        @IdRes
        public final static int tv_syncing = 2131821339;
        @IdRes
        public final static int tv_tab_name = 2131821781;
        @IdRes
        public final static int tv_take_time_value = 2131821492;
        @IdRes
        public final static int tv_target = 2131821385;
        @IdRes
        public final static int tv_temperature = 2131821329;
        @IdRes
        public final static int tv_time = 2131821732;
        @IdRes
        public final static int tv_tip = 2131821353;
        @IdRes
        public final static int tv_title = 2131820987;
        @IdRes
        public final static int tv_title_sport_type = 2131820883;
        @IdRes
        public final static int tv_today = 2131820989;
        @IdRes
        public final static int tv_total_swimming_times = 2131821814;
        @IdRes
        public final static int tv_track_date = 2131821828;
        @IdRes
        public final static int tv_trend = 2131821354;
        @IdRes
        public final static int tv_type = 2131821391;
        @IdRes
        public final static int tv_use_time = 2131821394;
        @IdRes
        public final static int tv_use_time_describe = 2131821395;
        @IdRes
        public final static int tv_user_name = 2131821827;
        @IdRes
        public final static int tv_value = 2131821315;
        @IdRes
        public final static int tv_weak_up = 2131821380;
        @IdRes
        public final static int tv_weather_phenomenon = 2131821328;
        @IdRes
        public final static int tv_yesterday_heartrate_icon = 2131821411;
        @IdRes
        public final static int tv_yesterday_heartrate_title = 2131821412;
        @IdRes
        public final static int tv_yesterday_morning_heartrate = 2131821414;
        @IdRes
        public final static int tv_yesterday_morning_heartrate_description = 2131821413;
        @IdRes
        public final static int tv_yesterday_resting_heartrate = 2131821416;
        @IdRes
        public final static int tv_yesterday_resting_heartrate_description = 2131821415;
        @IdRes
        public final static int tv_yesterday_sleep = 2131821420;
        @IdRes
        public final static int tv_yesterday_sleep_icon = 2131821418;
        @IdRes
        public final static int tv_yesterday_sleep_title = 2131821419;
        @IdRes
        public final static int tv_yesterday_step = 2131821409;
        @IdRes
        public final static int tv_yesterday_step_icon = 2131821407;
        @IdRes
        public final static int tv_yesterday_step_title = 2131821408;
        @IdRes
        public final static int unbind_btn = 2131820804;
        @IdRes
        public final static int unbound_devices_layout = 2131820820;
        @IdRes
        public final static int unknown = 2131820683;
        @IdRes
        public final static int unread = 2131821497;
        @IdRes
        public final static int up = 2131820581;
        @IdRes
        public final static int update_button = 2131820796;
        @IdRes
        public final static int update_current_version = 2131820792;
        @IdRes
        public final static int update_dialog = 2131821946;
        @IdRes
        public final static int update_latest_version = 2131820793;
        @IdRes
        public final static int update_message = 2131821195;
    
    @IdRes
    public static final int update_title = 2131821194;

    /**
     * These are static final ints set from literals, so javac copies each value into every class
     * that reads it. Changing a number here only takes effect in classes that are recompiled
     * against this file.
     */
    @IdRes
    public static final int uploadLog_button = 2131820797;

    /**
     * Within each class every value is distinct. If two names shared a value, both would select
     * one resource, and a switch with both as case labels would not compile because of the
     * duplicate label.
     */
    @IdRes
    public static final int upush_notification1 = 2131821872;

    @IdRes
    public static final int upush_notification2 = 2131821876;

    @IdRes
    public static final int useLogo = 2131820600;

    @IdRes
    public static final int use_phone = 2131820772;

    @IdRes
    public static final int user_tips = 2131820770;

    @IdRes
    public static final int value = 2131821285;

    @IdRes
    public static final int values_num_tow_layout = 2131821836;

    @IdRes
    public static final int vertical = 2131820646;

    @IdRes
    public static final int verticalScale = 2131821445;

    @IdRes
    public static final int view1 = 2131821731;

    @IdRes
    public static final int view2 = 2131821733;

    @IdRes
    public static final int view3 = 2131821735;

    @IdRes
    public static final int view_bar = 2131821505;

    @IdRes
    public static final int view_fliper = 2131821292;

    @IdRes
    public static final int view_offset_helper = 2131820582;

    /**
     * view_page is 2131821924, and visit_website below it is 2131820750. Adjacent names can be far
     * apart in number, so ranges or arithmetic on these IDs cannot stand in for a name lookup.
     */
    @IdRes
    public static final int view_page = 2131821924;

    @IdRes
    public static final int view_separation_line = 2131821450;

    @IdRes
    public static final int visible = 2131821952;

    @IdRes
    public static final int visit_website = 2131820750;

    @IdRes
    public static final int vp_sport_show_layout = 2131820931;

    @IdRes
    public static final int wakeup_layout = 2131820926;

    @IdRes
    public static final int wakeup_time = 2131820927;

    @IdRes
    public static final int wear_mode_layout = 2131821140;

    @IdRes
    public static final int wear_mode_text_view = 2131821141;

    @IdRes
    public static final int weather_location_push_switch_button = 2131821007;

    @IdRes
    public static final int weather_search_layout = 2131821934;

    @IdRes
    public static final int weather_spinner = 2131821692;

    @IdRes
    public static final int weather_temperture = 2131821904;

    @IdRes
    public static final int web_feedback = 2131821011;

    @IdRes
    public static final int web_ll = 2131821012;

    @IdRes
    public static final int web_scrollview = 2131821936;

    /**
     * webprogressbar is 2131821040 and web_scrollview above it is 2131821936. Both belong to the
     * same 0x7F11 type, but no ordering between related names is implied.
     */
    @IdRes
    public static final int webprogressbar = 2131821040;

    @IdRes
    public static final int week_calendar = 2131821592;

    @IdRes
    public static final int week_days_view = 2131821030;

    @IdRes
    public static final int week_tab = 2131821799;

    @IdRes
    public static final int weight_area = 2131821434;

    @IdRes
    public static final int weight_chart_no_data_icon = 2131821034;

    @IdRes
    public static final int weight_modify = 2131821673;

    @IdRes
    public static final int weight_text = 2131821435;

    @IdRes
    public static final int whether_pair_to_band_view = 2131821149;

    @IdRes
    public static final int wide = 2131820672;

    @IdRes
    public static final int withText = 2131820659;

    @IdRes
    public static final int wrap = 2131820585;

    @IdRes
    public static final int wrap_content = 2131820612;

    /**
     * yesterday_trend (2131821404, entry 0x35C) is the last field but not the highest view ID.
     * visible (2131821952, entry 0x580) is higher, so the field order here gives no numeric bound.
     */
    @IdRes
    public static final int yesterday_trend = 2131821404;
  
    }

  /**
   * Drawable values start at 2130837504, which is 0x7F020000, entry index 0. From there, most
   * fields rise by one per field in name order. For example, abc_btn_borderless_material is
   * 2130837506, index 2. All values stay within 0x7F02xxxx, which differs from the 0x7F11xxxx
   * range used for view IDs above.
   */
  public static final class Drawable {
    @DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;

    @DrawableRes
    public static final int abc_action_bar_item_background_material = 2130837505;

    @DrawableRes
    public static final int abc_btn_borderless_material = 2130837506;

    @DrawableRes
    public static final int abc_btn_check_material = 2130837507;

    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;

    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;

    @DrawableRes
    public static final int abc_btn_colored_material = 2130837510;

    @DrawableRes
    public static final int abc_btn_default_mtrl_shape = 2130837511;

    @DrawableRes
    public static final int abc_btn_radio_material = 2130837512;

    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837513;

    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837514;

    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;

    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;

    @DrawableRes
    public static final int abc_cab_background_internal_bg = 2130837517;

    @DrawableRes
    public static final int abc_cab_background_top_material = 2130837518;

    @DrawableRes
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;

    @DrawableRes
    public static final int abc_control_background_material = 2130837520;

    @DrawableRes
    public static final int abc_dialog_material_background = 2130837521;

    @DrawableRes
    public static final int abc_edit_text_material = 2130837522;

    @DrawableRes
    public static final int abc_ic_ab_back_material = 2130837523;

    @DrawableRes
    public static final int abc_ic_arrow_drop_right_black_24dp = 2130837524;

    @DrawableRes
    public static final int abc_ic_clear_material = 2130837525;

    @DrawableRes
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837526;

    @DrawableRes
    public static final int abc_ic_go_search_api_material = 2130837527;

    @DrawableRes
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837528;

    @DrawableRes
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837529;

    @DrawableRes
    public static final int abc_ic_menu_overflow_material = 2130837530;

    @DrawableRes
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837531;

    @DrawableRes
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837532;

    @DrawableRes
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837533;

    @DrawableRes
    public static final int abc_ic_search_api_material = 2130837534;

    @DrawableRes
    public static final int abc_ic_star_black_16dp = 2130837535;

    @DrawableRes
    public static final int abc_ic_star_black_36dp = 2130837536;

    @DrawableRes
    public static final int abc_ic_star_black_48dp = 2130837537;

    @DrawableRes
    public static final int abc_ic_star_half_black_16dp = 2130837538;

    @DrawableRes
    public static final int abc_ic_star_half_black_36dp = 2130837539;

    @DrawableRes
    public static final int abc_ic_star_half_black_48dp = 2130837540;

    @DrawableRes
    public static final int abc_ic_voice_search_api_material = 2130837541;

    @DrawableRes
    public static final int abc_item_background_holo_dark = 2130837542;

    @DrawableRes
    public static final int abc_item_background_holo_light = 2130837543;

    @DrawableRes
    public static final int abc_list_divider_mtrl_alpha = 2130837544;

    @DrawableRes
    public static final int abc_list_focused_holo = 2130837545;

    @DrawableRes
    public static final int abc_list_longpressed_holo = 2130837546;

    @DrawableRes
    public static final int abc_list_pressed_holo_dark = 2130837547;

    @DrawableRes
    public static final int abc_list_pressed_holo_light = 2130837548;

    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_dark = 2130837549;

    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_light = 2130837550;

    @DrawableRes
    public static final int abc_list_selector_disabled_holo_dark = 2130837551;

    @DrawableRes
    public static final int abc_list_selector_disabled_holo_light = 2130837552;

    @DrawableRes
    public static final int abc_list_selector_holo_dark = 2130837553;

    @DrawableRes
    public static final int abc_list_selector_holo_light = 2130837554;

    @DrawableRes
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837555;

    @DrawableRes
    public static final int abc_popup_background_mtrl_mult = 2130837556;

    @DrawableRes
    public static final int abc_ratingbar_indicator_material = 2130837557;

    @DrawableRes
    public static final int abc_ratingbar_material = 2130837558;

    @DrawableRes
    public static final int abc_ratingbar_small_material = 2130837559;

    @DrawableRes
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837560;

    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837561;

    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837562;

    @DrawableRes
    public static final int abc_scrubber_primary_mtrl_alpha = 2130837563;

    @DrawableRes
    public static final int abc_scrubber_track_mtrl_alpha = 2130837564;

    @DrawableRes
    public static final int abc_seekbar_thumb_material = 2130837565;

    @DrawableRes
    public static final int abc_seekbar_tick_mark_material = 2130837566;

    @DrawableRes
    public static final int abc_seekbar_track_material = 2130837567;

    @DrawableRes
    public static final int abc_spinner_mtrl_am_alpha = 2130837568;

    @DrawableRes
    public static final int abc_spinner_textfield_background_material = 2130837569;

    @DrawableRes
    public static final int abc_switch_thumb_material = 2130837570;

    @DrawableRes
    public static final int abc_switch_track_mtrl_alpha = 2130837571;

    @DrawableRes
    public static final int abc_tab_indicator_material = 2130837572;

    @DrawableRes
    public static final int abc_tab_indicator_mtrl_alpha = 2130837573;

    @DrawableRes
    public static final int abc_text_cursor_material = 2130837574;

    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_dark = 2130837575;

    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_light = 2130837576;

    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_dark = 2130837577;

    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_light = 2130837578;

    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_dark = 2130837579;

    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_light = 2130837580;

    @DrawableRes
    public static final int abc_textfield_activated_mtrl_alpha = 2130837581;

    @DrawableRes
    public static final int abc_textfield_default_mtrl_alpha = 2130837582;

    @DrawableRes
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837583;

    @DrawableRes
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837584;

    @DrawableRes
    public static final int abc_textfield_search_material = 2130837585;

    @DrawableRes
    public static final int abc_vector_test = 2130837586;

    @DrawableRes
    public static final int above_shadow = 2130837587;

    @DrawableRes
    public static final int add = 2130837588;

    @DrawableRes
    public static final int alarm_reminder_list_border = 2130837589;

    @DrawableRes
    public static final int alertaddlist = 2130837590;

    @DrawableRes
    public static final int altitude_chart_gradient = 2130837591;

    @DrawableRes
    public static final int app_theme_bg = 2130837592;

    @DrawableRes
    public static final int appicon = 2130837593;

    @DrawableRes
    public static final int arrow_expand = 2130837594;

    @DrawableRes
    public static final int arrows_right = 2130837595;

    @DrawableRes
    public static final int avd_hide_password = 2130837596;

    /**
     * The numbered avd_hide_password variants break the run. They sit at 2130838206 to 2130838208
     * (indices 702 to 704), above the last value in name order. Meanwhile avd_hide_password
     * (2130837596) and avd_show_password (2130837597) remain adjacent. A new drawable must not
     * reuse any of these out-of-run values.
     */
    @DrawableRes
    public static final int avd_hide_password_1 = 2130838206;

    @DrawableRes
    public static final int avd_hide_password_2 = 2130838207;

    @DrawableRes
    public static final int avd_hide_password_3 = 2130838208;

    @DrawableRes
    public static final int avd_show_password = 2130837597;

    /**
     * avd_show_password_1 to _3 continue directly after the hide variants, at 2130838209 to
     * 2130838211. The last of these, index 707 (0x2C3), is the highest drawable value in this
     * class, even though it is not the last field.
     */
    @DrawableRes
    public static final int avd_show_password_1 = 2130838209;

    @DrawableRes
    public static final int avd_show_password_2 = 2130838210;

    @DrawableRes
    public static final int avd_show_password_3 = 2130838211;

    @DrawableRes
    public static final int back_black = 2130837598;

    @DrawableRes
    public static final int background_checkbox_nor = 2130837599;

    @DrawableRes
    public static final int background_checkbox_pre = 2130837600;

    @DrawableRes
    public static final int background_dialog_button_shape = 2130837601;

    @DrawableRes
    public static final int background_dialog_shape = 2130837602;

    /**
     * The background_ fields run consecutively from 2130837599 to 2130837608 in name order.
     * Inserting a field by hand between them would leave its value out of step with the resource
     * table.
     */
    @DrawableRes
    public static final int background_heart_rate_details = 2130837603;

    @DrawableRes
    public static final int background_heart_rate_title = 2130837604;

    @DrawableRes
    public static final int background_step_details = 2130837605;

    @DrawableRes
    public static final int background_step_title = 2130837606;

    @DrawableRes
    public static final int background_target_detail = 2130837607;

    @DrawableRes
    public static final int background_track_slide_down = 2130837608;

    @DrawableRes
    public static final int band_not_found = 2130837609;

    @DrawableRes
    public static final int banner = 2130837610;

    @DrawableRes
    public static final int base_card_head_bg = 2130837611;

    /**
     * The battery_ fields are ordered as strings, so battery_100 (2130837613) sits between
     * battery_10 (2130837612) and battery_20 (2130837614). Code that steps through these by adding
     * one to a value follows name order, not the number in the name.
     */
    @DrawableRes
    public static final int battery_10 = 2130837612;

    @DrawableRes
    public static final int battery_100 = 2130837613;

    @DrawableRes
    public static final int battery_20 = 2130837614;

    @DrawableRes
    public static final int battery_50 = 2130837615;

    @DrawableRes
    public static final int battery_80 = 2130837616;

    @DrawableRes
    public static final int battery_charging = 2130837617;

    @DrawableRes
    public static final int battery_full = 2130837618;

    @DrawableRes
    public static final int below_shadow = 2130837619;

    @DrawableRes
    public static final int bg_bar_chart = 2130837620;

    @DrawableRes
    public static final int bg_logo = 2130837621;

    @DrawableRes
    public static final int bg_radius_4 = 2130837622;

    @DrawableRes
    public static final int bg_retry = 2130837623;

    @DrawableRes
    public static final int bg_sleep_detail_cover = 2130837624;

    @DrawableRes
    public static final int bg_tab = 2130837625;

    @DrawableRes
    public static final int bg_test_logo = 2130837626;

    @DrawableRes
    public static final int black_background = 2130837627;

    @DrawableRes
    public static final int btn_add = 2130837628;

    /**
     * btn_add_dup (2130837629) is a separate resource from btn_add (2130837628). Each has its own
     * entry, and they are not aliases.
     */
    @DrawableRes
    public static final int btn_add_dup = 2130837629;

    @DrawableRes
    public static final int btn_faci_feedback_add = 2130837630;

    @DrawableRes
    public static final int btn_faci_feedback_delete = 2130837631;

    @DrawableRes
    public static final int btn_faci_feedback_phone = 2130837632;

    @DrawableRes
    public static final int btn_gra = 2130837633;

    @DrawableRes
    public static final int btn_me_go = 2130837634;

    @DrawableRes
    public static final int btn_no_network = 2130837635;

    @DrawableRes
    public static final int btn_swi_close = 2130837636;

    @DrawableRes
    public static final int btn_swi_open = 2130837637;

    @DrawableRes
    public static final int btn_white = 2130837638;

    @DrawableRes
    public static final int button_back = 2130837639;

    @DrawableRes
    public static final int button_back_white = 2130837640;

    @DrawableRes
    public static final int calendar = 2130837641;

    @DrawableRes
    public static final int calendar_icon = 2130837642;

    @DrawableRes
    public static final int calendar_nor = 2130837643;

    @DrawableRes
    public static final int calendar_sel = 2130837644;

    @DrawableRes
    public static final int circle_message = 2130837645;

    @DrawableRes
    public static final int circle_message_pass = 2130837646;

    @DrawableRes
    public static final int com_facebook_auth_dialog_background = 2130837647;

    @DrawableRes
    public static final int com_facebook_auth_dialog_cancel_background = 2130837648;

    @DrawableRes
    public static final int com_facebook_auth_dialog_header_background = 2130837649;

    @DrawableRes
    public static final int com_facebook_button_background = 2130837650;

    @DrawableRes
    public static final int com_facebook_button_icon = 2130837651;

    @DrawableRes
    public static final int com_facebook_button_icon_blue = 2130837652;

    @DrawableRes
    public static final int com_facebook_button_icon_white = 2130837653;

    @DrawableRes
    public static final int com_facebook_button_like_background = 2130837654;

    @DrawableRes
    public static final int com_facebook_button_like_icon_selected = 2130837655;

    @DrawableRes
    public static final int com_facebook_button_login_background = 2130837656;

    @DrawableRes
    public static final int com_facebook_button_login_logo = 2130837657;

    @DrawableRes
    public static final int com_facebook_button_login_silver_background = 2130837658;

    @DrawableRes
    public static final int com_facebook_button_send_background = 2130837659;

    @DrawableRes
    public static final int com_facebook_button_send_icon_blue = 2130837660;

    @DrawableRes
    public static final int com_facebook_button_send_icon_white = 2130837661;

    @DrawableRes
    public static final int com_facebook_close = 2130837662;

    @DrawableRes
    public static final int com_facebook_favicon_blue = 2130837663;

    @DrawableRes
    public static final int com_facebook_profile_picture_blank_portrait = 2130837664;

    @DrawableRes
    public static final int com_facebook_profile_picture_blank_square = 2130837665;

    @DrawableRes
    public static final int com_facebook_send_button_icon = 2130837666;

    @DrawableRes
    public static final int com_facebook_tooltip_black_background = 2130837667;

    @DrawableRes
    public static final int com_facebook_tooltip_black_bottomnub = 2130837668;

    @DrawableRes
    public static final int com_facebook_tooltip_black_topnub = 2130837669;

    @DrawableRes
    public static final int com_facebook_tooltip_black_xout = 2130837670;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_background = 2130837671;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837672;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_topnub = 2130837673;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_xout = 2130837674;

    @DrawableRes
    public static final int common_full_open_on_phone = 2130837675;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark = 2130837676;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_focused = 2130837677;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal = 2130837678;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal_background = 2130837679;

    @DrawableRes
    public static final int common_google_signin_btn_icon_disabled = 2130837680;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light = 2130837681;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_focused = 2130837682;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal = 2130837683;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal_background = 2130837684;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark = 2130837685;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_focused = 2130837686;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal = 2130837687;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal_background = 2130837688;

    @DrawableRes
    public static final int common_google_signin_btn_text_disabled = 2130837689;

    @DrawableRes
    public static final int common_google_signin_btn_text_light = 2130837690;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_focused = 2130837691;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal = 2130837692;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal_background = 2130837693;

    @DrawableRes
    public static final int configuration_qrcode_bg_scanning = 2130837694;

    /**
     * crop_image_menu_crop is 2130838203 (index 699), which is also outside the sequential run.
     * The neighbouring crop_image_menu_crop_stub takes the next in-run value, 2130837695. Treat
     * these two as separate resources, and do not assume one is the other plus one.
     */
    @DrawableRes
    public static final int crop_image_menu_crop = 2130838203;

    /**
     * From here the in-run numbering resumes one above configuration_qrcode_bg_scanning
     * (2130837694). This shows the run skips the out-of-run entries rather than leaving gaps for
     * them.
     */
    @DrawableRes
    public static final int crop_image_menu_crop_stub = 2130837695;

    @DrawableRes
    public static final int crop_image_menu_flip = 2130837696;

    @DrawableRes
    public static final int crop_image_menu_rotate_left = 2130837697;

    @DrawableRes
    public static final int crop_image_menu_rotate_right = 2130837698;

    @DrawableRes
    public static final int delete_icon = 2130837699;

    @DrawableRes
    public static final int design_bottom_navigation_item_background = 2130837700;

    @DrawableRes
    public static final int design_fab_background = 2130837701;

    @DrawableRes
    public static final int design_ic_visibility = 2130837702;

    @DrawableRes
    public static final int design_ic_visibility_off = 2130837703;

    @DrawableRes
    public static final int design_password_eye = 2130837704;

    @DrawableRes
    public static final int design_snackbar_background = 2130837705;

    @DrawableRes
    public static final int device_alarmset_customize_icon_nor = 2130837706;

    @DrawableRes
    public static final int device_alarmset_customize_icon_sel = 2130837707;

    @DrawableRes
    public static final int device_alarmset_icon_noalarmclock = 2130837708;

    @DrawableRes
    public static final int device_alarmset_icon_repeat_nor = 2130837709;

    @DrawableRes
    public static final int device_alarmset_icon_repeat_sel = 2130837710;

    @DrawableRes
    public static final int device_band_skeleton = 2130837711;

    @DrawableRes
    public static final int device_banner_default_bg = 2130837712;

    @DrawableRes
    public static final int device_bind_icon_band = 2130837713;

    @DrawableRes
    public static final int device_bind_icon_w3 = 2130837714;

    @DrawableRes
    public static final int device_bind_icon_watch = 2130837715;

    @DrawableRes
    public static final int device_binddevie_icon_bluetooth_xh = 2130837716;

    @DrawableRes
    public static final int device_binddevie_icon_delete = 2130837717;

    @DrawableRes
    public static final int device_binddevie_icon_delete_black = 2130837718;

    @DrawableRes
    public static final int device_binddevie_icon_lefthand_nor = 2130837719;

    @DrawableRes
    public static final int device_binddevie_icon_lefthand_sel = 2130837720;

    @DrawableRes
    public static final int device_binddevie_icon_righthand_nor = 2130837721;

    @DrawableRes
    public static final int device_binddevie_icon_righthand_sel = 2130837722;

    @DrawableRes
    public static final int device_bond_icon_connected = 2130837723;

    @DrawableRes
    public static final int device_bond_icon_connecting = 2130837724;

    @DrawableRes
    public static final int device_bond_icon_notconnected = 2130837725;

    @DrawableRes
    public static final int device_dial_icon_check = 2130837726;

    @DrawableRes
    public static final int device_fragment_banner_w3 = 2130837727;

    @DrawableRes
    public static final int device_general_settings = 2130837728;

    @DrawableRes
    public static final int device_home_icon_addto = 2130837729;

    @DrawableRes
    public static final int device_home_icon_spacer = 2130837730;

    @DrawableRes
    public static final int device_icon_alarmset = 2130837731;

    @DrawableRes
    public static final int device_icon_detail = 2130837732;

    @DrawableRes
    public static final int device_icon_dial = 2130837733;

    @DrawableRes
    public static final int device_icon_firmwareupgrade = 2130837734;

    @DrawableRes
    public static final int device_icon_notificationsettings = 2130837735;

    @DrawableRes
    public static final int device_icon_weatherset = 2130837736;

    @DrawableRes
    public static final int device_lift_the_wrist = 2130837737;

    @DrawableRes
    public static final int device_menu_list_border = 2130837738;

    @DrawableRes
    public static final int device_notificationsettings_icon_call = 2130837739;

    @DrawableRes
    public static final int device_notificationsettings_icon_mail = 2130837740;

    @DrawableRes
    public static final int device_notificationsettings_icon_qq = 2130837741;

    @DrawableRes
    public static final int device_notificationsettings_icon_sms = 2130837742;

    @DrawableRes
    public static final int device_notificationsettings_icon_wechat = 2130837743;

    @DrawableRes
    public static final int device_photo_band = 2130837744;

    @DrawableRes
    public static final int device_photo_band_analogdial = 2130837745;

    @DrawableRes
    public static final int device_photo_w3_analogdial = 2130837746;

    @DrawableRes
    public static final int device_photo_watch_analogdial = 2130837747;

    @DrawableRes
    public static final int device_power_nodata = 2130837748;

    @DrawableRes
    public static final int device_sedentary_reminder = 2130837749;

    @DrawableRes
    public static final int device_selected = 2130837750;

    @DrawableRes
    public static final int device_state_icon_connected = 2130837751;

    @DrawableRes
    public static final int device_state_icon_connecting = 2130837752;

    @DrawableRes
    public static final int device_state_icon_notconnected = 2130837753;

    @DrawableRes
    public static final int device_unselected = 2130837754;

    @DrawableRes
    public static final int device_w3_skeleton = 2130837755;

    @DrawableRes
    public static final int device_watch_skeleton = 2130837756;

    @DrawableRes
    public static final int dialog_load_bg = 2130837757;

    @DrawableRes
    public static final int dialog_load_bg2 = 2130837758;

    @DrawableRes
    public static final int display_password = 2130837759;

    @DrawableRes
    public static final int display_password_disable = 2130837760;

    @DrawableRes
    public static final int display_password_selector = 2130837761;

    @DrawableRes
    public static final int divide_line = 2130837762;

    @DrawableRes
    public static final int divider_sport_data = 2130837763;

    @DrawableRes
    public static final int down_arrow = 2130837764;

    @DrawableRes
    public static final int drop_shadow = 2130837765;

    @DrawableRes
    public static final int dynamic_btn_like_normal = 2130837766;

    @DrawableRes
    public static final int dynamic_btn_like_selected = 2130837767;

    @DrawableRes
    public static final int dynamic_icon_comment = 2130837768;

    @DrawableRes
    public static final int edit_cursor = 2130837769;

    @DrawableRes
    public static final int edit_icon_delete = 2130837770;

    @DrawableRes
    public static final int edittext_background = 2130837771;

    @DrawableRes
    public static final int experience_back_nor = 2130837772;

    @DrawableRes
    public static final int experience_back_pre = 2130837773;

    @DrawableRes
    public static final int find_banner_bg = 2130837774;

    @DrawableRes
    public static final int find_pop_info_dismiss_btn = 2130837775;

    @DrawableRes
    public static final int fota_bracelet_w1 = 2130837776;

    @DrawableRes
    public static final int fota_bracelet_w3 = 2130837777;

    /**
     * fota_bracelet_watch is 2130837778, index 274 from the 0x7F020000 base. With 2130837504 as
     * the first value and 2130838211 as the highest, any lookup table sized from the field count
     * would be too small if indexed by entry number.
     */
    @DrawableRes
    public static final int fota_bracelet_watch = 2130837778;
  }

	/**
	 * Holds Android resource ids as fixed integer literals, one nested class per resource type. Each
	 * id is a compile-time constant, so javac copies the number into every caller. Changing a value
	 * here has no effect on a caller until that caller is recompiled.
	 */
	/**
	 * Drawable ids for the app's own resource table. Each one is only correct while the packaged
	 * resources assign exactly this number to this name. If a resource is added or removed and ids
	 * shift, a stale literal resolves to a different drawable, or throws
	 * Resources.NotFoundException, with no compile error.
	 */
	/**
	 * ResourceIds holds only int constants grouped in nested classes, and being final it cannot be
	 * subclassed. Each field is a compile-time constant, so the Java compiler copies its value into
	 * every class that reads it. A changed number reaches those classes only once they are recompiled
	 * as well.
	 */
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
		@DrawableRes
		public static final int fota_ellipse_1 = 2130837779;
		@DrawableRes
		public static final int fota_ellipse_2 = 2130837780;
		@DrawableRes
		public static final int fota_ellipse_3 = 2130837781;
		@DrawableRes
		public static final int fota_ellipse_animlist = 2130837782;
		@DrawableRes
		public static final int fota_failed = 2130837783;
		@DrawableRes
		public static final int fota_success = 2130837784;
		@DrawableRes
		public static final int fxlib_checkbox_anim = 2130837785;
		/**
		 * The twenty check_to_off frames use consecutive values: _001 is 2130837786 and _020 is
		 * 2130837805, which is 19 higher. So frame _n equals _001 plus n minus 1, and _010 works
		 * out to 2130837786 + 9 = 2130837795. Inserting or renumbering a frame shifts every later
		 * value and breaks this arithmetic.
		 */
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_001 = 2130837786;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_002 = 2130837787;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_003 = 2130837788;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_004 = 2130837789;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_005 = 2130837790;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_006 = 2130837791;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_007 = 2130837792;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_008 = 2130837793;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_009 = 2130837794;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_010 = 2130837795;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_011 = 2130837796;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_012 = 2130837797;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_013 = 2130837798;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_014 = 2130837799;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_015 = 2130837800;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_016 = 2130837801;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_017 = 2130837802;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_018 = 2130837803;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_019 = 2130837804;
		@DrawableRes
		public static final int fxlib_checkbox_check_to_off_020 = 2130837805;
		@DrawableRes
		public static final int fxlib_checkbox_checked_normal = 2130837806;
		@DrawableRes
		public static final int fxlib_checkbox_unchecked = 2130837807;
		@DrawableRes
		public static final int fxlib_phialertdialog_btn_left_bg = 2130837808;
		@DrawableRes
		public static final int fxlib_phialertdialog_btn_middle_bg = 2130837809;
		@DrawableRes
		public static final int fxlib_phialertdialog_btn_onebutton_bg = 2130837810;
		@DrawableRes
		public static final int fxlib_phialertdialog_btn_right_bg = 2130837811;
		@DrawableRes
		public static final int fxlib_phialertdialog_btn_textcolor_selector = 2130837812;
		@DrawableRes
		public static final int fxlib_phialertdialog_button_bg_left_pressed = 2130837813;
		@DrawableRes
		public static final int fxlib_phialertdialog_button_bg_middle_pressed = 2130837814;
		@DrawableRes
		public static final int fxlib_phialertdialog_button_bg_right_pressed = 2130837815;
		@DrawableRes
		public static final int fxlib_phialertdialog_buttonpanel = 2130837816;
		@DrawableRes
		public static final int fxlib_phialertdialog_divide_line = 2130837817;
		@DrawableRes
		public static final int fxlib_phialertdialog_list_divider = 2130837818;
		@DrawableRes
		public static final int fxlib_phialertdialog_mid_bg = 2130837819;
		@DrawableRes
		public static final int fxlib_phialertdialog_onebutton_bg_pressed = 2130837820;
		@DrawableRes
		public static final int fxlib_phialertdialog_radiobutton_drawable = 2130837821;
		@DrawableRes
		public static final int fxlib_phialertdialog_title_bg = 2130837822;
		@DrawableRes
		public static final int fxlib_phialertdialog_title_bg_no_divide_line = 2130837823;
		@DrawableRes
		public static final int fxlib_radiobutton_default_button_drawable = 2130837824;
		@DrawableRes
		public static final int fxlib_radiobutton_off = 2130837825;
		@DrawableRes
		public static final int fxlib_radiobutton_off_disabled = 2130837826;
		@DrawableRes
		public static final int fxlib_radiobutton_on = 2130837827;
		@DrawableRes
		public static final int fxlib_radiobutton_on_disabled = 2130837828;
		/**
		 * The fourteen pressed frames also run consecutively: _00 is 2130837829 and _13 is
		 * 2130837842. Frame _n is _00 plus n, so _07 is 2130837829 + 7 = 2130837836.
		 */
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_00 = 2130837829;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_01 = 2130837830;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_02 = 2130837831;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_03 = 2130837832;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_04 = 2130837833;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_05 = 2130837834;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_06 = 2130837835;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_07 = 2130837836;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_08 = 2130837837;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_09 = 2130837838;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_10 = 2130837839;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_11 = 2130837840;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_12 = 2130837841;
		@DrawableRes
		public static final int fxlib_radiobutton_pressed_13 = 2130837842;
		@DrawableRes
		public static final int fxlib_switch_inner_holo_dark = 2130837843;
		@DrawableRes
		public static final int fxlib_switch_thumb = 2130837844;
		@DrawableRes
		public static final int fxlib_switch_track_holo_dark = 2130837845;
		@DrawableRes
		public static final int get_sms_code = 2130837846;
		@DrawableRes
		public static final int googleg_disabled_color_18 = 2130837847;
		@DrawableRes
		public static final int googleg_standard_color_18 = 2130837848;
		@DrawableRes
		public static final int gray_radius = 2130837849;
		@DrawableRes
		public static final int guide_btn_left_pressed = 2130837850;
		@DrawableRes
		public static final int guide_btn_right_pressed = 2130837851;
		@DrawableRes
		public static final int guidedialog_left_selector = 2130837852;
		@DrawableRes
		public static final int guidedialog_right_selector = 2130837853;
		@DrawableRes
		public static final int health_home_member_addto = 2130837854;
		@DrawableRes
		public static final int health_home_member_scrollbar = 2130837855;
		@DrawableRes
		public static final int heart_rate_no_data = 2130837856;
		@DrawableRes
		public static final int heartrate_chart_gradient = 2130837857;
		@DrawableRes
		public static final int heartrate_cross_country = 2130837858;
		@DrawableRes
		public static final int heartrate_getup = 2130837859;
		@DrawableRes
		public static final int heartrate_img_box_blue = 2130837860;
		@DrawableRes
		public static final int heartrate_img_box_red = 2130837861;
		@DrawableRes
		public static final int heartrate_img_box_yellow = 2130837862;
		@DrawableRes
		public static final int heartrate_indoor_running = 2130837863;
		@DrawableRes
		public static final int heartrate_maxima_legend = 2130837864;
		@DrawableRes
		public static final int heartrate_morning_legend = 2130837865;
		@DrawableRes
		public static final int heartrate_outdoor_trekking = 2130837866;
		@DrawableRes
		public static final int heartrate_resting_legend = 2130837867;
		@DrawableRes
		public static final int heartrate_ride = 2130837868;
		@DrawableRes
		public static final int heartrate_run = 2130837869;
		@DrawableRes
		public static final int heartrate_sleep = 2130837870;
		@DrawableRes
		public static final int heartrate_swimming = 2130837871;
		@DrawableRes
		public static final int heartrate_swimming_indoor = 2130837872;
		@DrawableRes
		public static final int hms_cancel = 2130837873;
		@DrawableRes
		public static final int hms_progress_bar = 2130837874;
		@DrawableRes
		public static final int home_sport_trend = 2130837875;
		@DrawableRes
		public static final int home_weather_bg = 2130837876;
		@DrawableRes
		public static final int home_yesterday_rv_divider = 2130837877;
		@DrawableRes
		public static final int ic_body_add = 2130837878;
		@DrawableRes
		public static final int ic_default_head = 2130837879;
		@DrawableRes
		public static final int ic_me_site = 2130837880;
		@DrawableRes
		public static final int ic_palyer_brightness = 2130837881;
		@DrawableRes
		public static final int ic_palyer_share = 2130837882;
		@DrawableRes
		public static final int ic_palyer_volume = 2130837883;
		@DrawableRes
		public static final int ic_player_back = 2130837884;
		@DrawableRes
		public static final int ic_player_center_start = 2130837885;
		@DrawableRes
		public static final int ic_player_center_start_full = 2130837886;
		@DrawableRes
		public static final int ic_player_enlarge = 2130837887;
		@DrawableRes
		public static final int ic_player_enlarge_small = 2130837888;
		@DrawableRes
		public static final int ic_player_pause = 2130837889;
		@DrawableRes
		public static final int ic_player_replay = 2130837890;
		@DrawableRes
		public static final int ic_player_shrink = 2130837891;
		@DrawableRes
		public static final int ic_player_start = 2130837892;
		@DrawableRes
		public static final int ic_player_start_full = 2130837893;
		@DrawableRes
		public static final int ic_statistics = 2130837894;
		@DrawableRes
		public static final int icon_about = 2130837895;
		@DrawableRes
		public static final int icon_back_green = 2130837896;
		@DrawableRes
		public static final int icon_circle_green = 2130837897;
		@DrawableRes
		public static final int icon_climbing_peo = 2130837898;
		@DrawableRes
		public static final int icon_head = 2130837899;
		@DrawableRes
		public static final int icon_height_girl = 2130837900;
		@DrawableRes
		public static final int icon_height_man = 2130837901;
		@DrawableRes
		public static final int icon_line = 2130837902;
		@DrawableRes
		public static final int icon_me_update = 2130837903;
		@DrawableRes
		public static final int icon_motionparameters = 2130837904;
		@DrawableRes
		public static final int icon_peo2 = 2130837905;
		@DrawableRes
		public static final int icon_peo3 = 2130837906;
		@DrawableRes
		public static final int icon_photo_loading = 2130837907;
		@DrawableRes
		public static final int icon_progress_bar = 2130837908;
		@DrawableRes
		public static final int icon_run_indoors_peo = 2130837909;
		@DrawableRes
		public static final int icon_sports_mine = 2130837910;
		@DrawableRes
		public static final int icon_sports_news = 2130837911;
		@DrawableRes
		public static final int icon_synchronize = 2130837912;
		@DrawableRes
		public static final int icon_track_end = 2130837913;
		@DrawableRes
		public static final int icon_track_lightball = 2130837914;
		@DrawableRes
		public static final int icon_track_start = 2130837915;
		@DrawableRes
		public static final int icon_train_sleep = 2130837916;
		@DrawableRes
		public static final int img_default = 2130837917;
		@DrawableRes
		public static final int info_gender_man = 2130837918;
		@DrawableRes
		public static final int info_gender_woman = 2130837919;
		@DrawableRes
		public static final int input_background = 2130837920;
		@DrawableRes
		public static final int km_node_mark_little = 2130837921;
		@DrawableRes
		public static final int lastone = 2130837922;
		@DrawableRes
		public static final int left_arrow = 2130837923;
		@DrawableRes
		public static final int line_chart_fade_color = 2130837924;
		@DrawableRes
		public static final int line_chart_label_orange = 2130837925;
		@DrawableRes
		public static final int line_chart_point_orange = 2130837926;
		@DrawableRes
		public static final int line_data_marker_bg = 2130837927;
		@DrawableRes
		public static final int link_logo = 2130837928;
		@DrawableRes
		public static final int list_border = 2130837929;
		@DrawableRes
		public static final int load_more_progress = 2130837930;
		@DrawableRes
		public static final int loading = 2130837931;
		/**
		 * loading00 to loading29 form a run of thirty consecutive values, from 2130837932 to
		 * 2130837961. loadingNN equals loading00 plus NN, so loading15 is 2130837932 + 15 =
		 * 2130837947. The plain loading field at 2130837931 sits one below this run.
		 */
		@DrawableRes
		public static final int loading00 = 2130837932;
		@DrawableRes
		public static final int loading01 = 2130837933;
		@DrawableRes
		public static final int loading02 = 2130837934;
		@DrawableRes
		public static final int loading03 = 2130837935;
		@DrawableRes
		public static final int loading04 = 2130837936;
		@DrawableRes
		public static final int loading05 = 2130837937;
		@DrawableRes
		public static final int loading06 = 2130837938;
		@DrawableRes
		public static final int loading07 = 2130837939;
		@DrawableRes
		public static final int loading08 = 2130837940;
		@DrawableRes
		public static final int loading09 = 2130837941;
		@DrawableRes
		public static final int loading10 = 2130837942;
		@DrawableRes
		public static final int loading11 = 2130837943;
		@DrawableRes
		public static final int loading12 = 2130837944;
		@DrawableRes
		public static final int loading13 = 2130837945;
		@DrawableRes
		public static final int loading14 = 2130837946;
		@DrawableRes
		public static final int loading15 = 2130837947;
		@DrawableRes
		public static final int loading16 = 2130837948;
		@DrawableRes
		public static final int loading17 = 2130837949;
		@DrawableRes
		public static final int loading18 = 2130837950;
		@DrawableRes
		public static final int loading19 = 2130837951;
		@DrawableRes
		public static final int loading20 = 2130837952;
		@DrawableRes
		public static final int loading21 = 2130837953;
		@DrawableRes
		public static final int loading22 = 2130837954;
		@DrawableRes
		public static final int loading23 = 2130837955;
		@DrawableRes
		public static final int loading24 = 2130837956;
		@DrawableRes
		public static final int loading25 = 2130837957;
		@DrawableRes
		public static final int loading26 = 2130837958;
		@DrawableRes
		public static final int loading27 = 2130837959;
		@DrawableRes
		public static final int loading28 = 2130837960;
		@DrawableRes
		public static final int loading29 = 2130837961;
		/**
		 * loading_1 to loading_8 form their own consecutive run from 2130837962 to 2130837969,
		 * starting directly after loading29. loading_n equals loading_1 plus n minus 1, so
		 * loading_5 is 2130837966.
		 */
		@DrawableRes
		public static final int loading_1 = 2130837962;
		@DrawableRes
		public static final int loading_2 = 2130837963;
		@DrawableRes
		public static final int loading_3 = 2130837964;
		@DrawableRes
		public static final int loading_4 = 2130837965;
		@DrawableRes
		public static final int loading_5 = 2130837966;
		@DrawableRes
		public static final int loading_6 = 2130837967;
		@DrawableRes
		public static final int loading_7 = 2130837968;
		@DrawableRes
		public static final int loading_8 = 2130837969;
		@DrawableRes
		public static final int location_search = 2130837970;
		@DrawableRes
		public static final int location_select_bg = 2130837971;
		@DrawableRes
		public static final int login_bg1 = 2130837972;
		@DrawableRes
		public static final int login_bg2 = 2130837973;
		@DrawableRes
		public static final int login_bg3 = 2130837974;
		@DrawableRes
		public static final int login_bg4 = 2130837975;
		@DrawableRes
		public static final int login_bg_dot_nor = 2130837976;
		@DrawableRes
		public static final int login_bg_dot_sel = 2130837977;
		@DrawableRes
		public static final int login_btn_bg = 2130837978;
		@DrawableRes
		public static final int login_btn_red_dissbled = 2130837979;
		@DrawableRes
		public static final int login_btn_red_normal = 2130837980;
		@DrawableRes
		public static final int login_button_back = 2130837981;
		@DrawableRes
		public static final int login_button_back_pre = 2130837982;
		@DrawableRes
		public static final int login_button_get_smscode = 2130837983;
		@DrawableRes
		public static final int login_button_get_smscode_pressed = 2130837984;
		@DrawableRes
		public static final int login_button_girl = 2130837985;
		@DrawableRes
		public static final int login_button_girl_pre = 2130837986;
		@DrawableRes
		public static final int login_button_man = 2130837987;
		@DrawableRes
		public static final int login_button_man_pre = 2130837988;
		@DrawableRes
		public static final int login_button_qq = 2130837989;
		@DrawableRes
		public static final int login_button_wechat = 2130837990;
		@DrawableRes
		public static final int login_icon_cellphone = 2130837991;
		@DrawableRes
		public static final int login_icon_nickname = 2130837992;
		@DrawableRes
		public static final int login_icon_password = 2130837993;
		@DrawableRes
		public static final int login_icon_sms_code = 2130837994;
		@DrawableRes
		public static final int map_share_head = 2130837995;
		@DrawableRes
		public static final int marker2 = 2130837996;
		@DrawableRes
		public static final int me_head = 2130837997;
		@DrawableRes
		public static final int me_icon_aboutus = 2130837998;
		@DrawableRes
		public static final int me_icon_accountmanagement = 2130837999;
		@DrawableRes
		public static final int me_icon_commonproblem = 2130838000;
		@DrawableRes
		public static final int me_icon_dete = 2130838001;
		@DrawableRes
		public static final int me_icon_feedback = 2130838002;
		@DrawableRes
		public static final int me_icon_gender_female = 2130838003;
		@DrawableRes
		public static final int me_icon_gender_male = 2130838004;
		@DrawableRes
		public static final int me_icon_mygoal = 2130838005;
		@DrawableRes
		public static final int me_icon_operationguide = 2130838006;
		@DrawableRes
		public static final int me_icon_physicaldata = 2130838007;
		@DrawableRes
		public static final int me_icon_pointsbonus = 2130838008;
		@DrawableRes
		public static final int me_icon_runninglevel = 2130838009;
		@DrawableRes
		public static final int me_icon_update = 2130838010;
		@DrawableRes
		public static final int me_mygoal_icon_sleep = 2130838011;
		@DrawableRes
		public static final int me_mygoal_icon_step = 2130838012;
		@DrawableRes
		public static final int me_title_bg = 2130838013;
		@DrawableRes
		public static final int messenger_bubble_large_blue = 2130838014;
		@DrawableRes
		public static final int messenger_bubble_large_white = 2130838015;
		@DrawableRes
		public static final int messenger_bubble_small_blue = 2130838016;
		@DrawableRes
		public static final int messenger_bubble_small_white = 2130838017;
		@DrawableRes
		public static final int messenger_button_blue_bg_round = 2130838018;
		@DrawableRes
		public static final int messenger_button_blue_bg_selector = 2130838019;
		@DrawableRes
		public static final int messenger_button_send_round_shadow = 2130838020;
		@DrawableRes
		public static final int messenger_button_white_bg_round = 2130838021;
		@DrawableRes
		public static final int messenger_button_white_bg_selector = 2130838022;
		@DrawableRes
		public static final int modify_icon = 2130838023;
		@DrawableRes
		public static final int nav_btn_back_grey = 2130838024;
		@DrawableRes
		public static final int nav_btn_back_white = 2130838025;
		@DrawableRes
		public static final int navigation_empty_icon = 2130838026;
		@DrawableRes
		public static final int nextone = 2130838027;
		@DrawableRes
		public static final int no_network = 2130838028;
		@DrawableRes
		public static final int not_access_location = 2130838029;
		@DrawableRes
		public static final int notification_action_background = 2130838030;
		@DrawableRes
		public static final int notification_bg = 2130838031;
		@DrawableRes
		public static final int notification_bg_low = 2130838032;
		@DrawableRes
		public static final int notification_bg_low_normal = 2130838033;
		@DrawableRes
		public static final int notification_bg_low_pressed = 2130838034;
		@DrawableRes
		public static final int notification_bg_normal = 2130838035;
		@DrawableRes
		public static final int notification_bg_normal_pressed = 2130838036;
		@DrawableRes
		public static final int notification_icon_background = 2130838037;
		/**
		 * This field and the next break the rising order with 2130838204 and 2130838205, higher
		 * than any other value in the class. The field after them, notification_tile_bg, resumes
		 * at 2130838038, one past notification_icon_background at 2130838037. So a value cannot be
		 * inferred from its neighbours in the listing; read each one.
		 */
		@DrawableRes
		public static final int notification_template_icon_bg = 2130838204;
		@DrawableRes
		public static final int notification_template_icon_low_bg = 2130838205;
		/**
		 * Here the one-per-field sequence picks up again after the two out-of-order values above,
		 * continuing from notification_icon_background.
		 */
		@DrawableRes
		public static final int notification_tile_bg = 2130838038;
		@DrawableRes
		public static final int notify_panel_notification_icon_bg = 2130838039;
		@DrawableRes
		public static final int pair_failure = 2130838040;
		@DrawableRes
		public static final int pair_successful = 2130838041;
		@DrawableRes
		public static final int password_middle = 2130838042;
		@DrawableRes
		public static final int password_strong = 2130838043;
		@DrawableRes
		public static final int password_weak = 2130838044;
		@DrawableRes
		public static final int pb_change = 2130838045;
		@DrawableRes
		public static final int personalinformation_gender_icon_man_nor = 2130838046;
		@DrawableRes
		public static final int personalinformation_gender_icon_man_sel = 2130838047;
		@DrawableRes
		public static final int personalinformation_gender_icon_woman_nor = 2130838048;
		@DrawableRes
		public static final int personalinformation_gender_icon_woman_sele = 2130838049;
		@DrawableRes
		public static final int personalinformation_icon_defaultavatar = 2130838050;
		@DrawableRes
		public static final int pgb_item_null_histogram = 2130838051;
		@DrawableRes
		public static final int pgb_km_speed_green = 2130838052;
		@DrawableRes
		public static final int pgb_km_speed_green_ct = 2130838053;
		@DrawableRes
		public static final int pgb_km_speed_green_no_bg = 2130838054;
		@DrawableRes
		public static final int pgb_km_speed_white_ct = 2130838055;
		@DrawableRes
		public static final int phi_toast_shape = 2130838056;
		@DrawableRes
		public static final int quarinor_tag_icon = 2130838057;
		@DrawableRes
		public static final int quarinor_train_icon = 2130838058;
		@DrawableRes
		public static final int philink = 2130838059;
		@DrawableRes
		public static final int phiwidget_ad_count_down_bg = 2130838060;
		@DrawableRes
		public static final int plan_detail_arrow_up = 2130838061;
		@DrawableRes
		public static final int player_mask_bottom = 2130838062;
		@DrawableRes
		public static final int player_mask_top = 2130838063;
		@DrawableRes
		public static final int point = 2130838064;
		@DrawableRes
		public static final int point_allow_connect = 2130838065;
		@DrawableRes
		public static final int point_disallow_connect = 2130838066;
		@DrawableRes
		public static final int point_new_firm = 2130838067;
		@DrawableRes
		public static final int point_pdr = 2130838068;
		@DrawableRes
		public static final int popupwindow_background = 2130838069;
		@DrawableRes
		public static final int progress_bar_speed = 2130838070;
		@DrawableRes
		public static final int progress_load = 2130838071;
		@DrawableRes
		public static final int progressbar_horizontal = 2130838072;
		@DrawableRes
		public static final int register_btn_bg = 2130838073;
		@DrawableRes
		public static final int register_done_background = 2130838074;
		@DrawableRes
		public static final int registration_btn_face = 2130838075;
		@DrawableRes
		public static final int registration_btn_google = 2130838076;
		@DrawableRes
		public static final int registration_btn_qq = 2130838077;
		@DrawableRes
		public static final int registration_btn_wechat = 2130838078;
		@DrawableRes
		public static final int right_arrow = 2130838079;
		@DrawableRes
		public static final int round_corner = 2130838080;
		@DrawableRes
		public static final int ruler_height_mask = 2130838081;
		@DrawableRes
		public static final int ruler_weight_mask = 2130838082;
		@DrawableRes
		public static final int run_indoor_background = 2130838083;
		@DrawableRes
		public static final int sample_footer_loading = 2130838084;
		@DrawableRes
		public static final int sample_footer_loading_progress = 2130838085;
		@DrawableRes
		public static final int sat_item = 2130838086;
		@DrawableRes
		public static final int sat_main = 2130838087;
		@DrawableRes
		public static final int scrollbar_vertical_thumb_speed = 2130838088;
		@DrawableRes
		public static final int scrollbar_vertical_track_speed = 2130838089;
		@DrawableRes
		public static final int search_city_icon = 2130838090;
		@DrawableRes
		public static final int seek_progress = 2130838091;
		@DrawableRes
		public static final int seek_thumb = 2130838092;
		@DrawableRes
		public static final int seek_thumb_normal = 2130838093;
		@DrawableRes
		public static final int seek_thumb_pressed = 2130838094;
		@DrawableRes
		public static final int select_under_line = 2130838095;
		@DrawableRes
		public static final int selector_alarm_item_delete = 2130838096;
		@DrawableRes
		public static final int selector_bottom_bar_device = 2130838097;
		@DrawableRes
		public static final int selector_button_refetchcode = 2130838098;
		@DrawableRes
		public static final int selector_step_fullscreen_tab_color = 2130838099;
		@DrawableRes
		public static final int selector_train_started_title_bg = 2130838100;
		@DrawableRes
		public static final int selector_unbind = 2130838101;
		@DrawableRes
		public static final int shape_add_alarm = 2130838102;
		@DrawableRes
		public static final int shape_alarm_detail_delete_alarm = 2130838103;
		@DrawableRes
		public static final int shape_alarm_item_delete_normal = 2130838104;
		@DrawableRes
		public static final int shape_alarm_item_delete_press = 2130838105;
		@DrawableRes
		public static final int shape_alarm_reminder_list_border_style = 2130838106;
		@DrawableRes
		public static final int shape_circle_blue = 2130838107;
		@DrawableRes
		public static final int shape_corner = 2130838108;
		@DrawableRes
		public static final int shape_device_display_list_border = 2130838109;
		@DrawableRes
		public static final int shape_device_display_list_border_style = 2130838110;
		@DrawableRes
		public static final int shape_me_card_background = 2130838111;
		@DrawableRes
		public static final int shape_notification_list_border = 2130838112;
		@DrawableRes
		public static final int shape_notification_list_border_style = 2130838113;
		@DrawableRes
		public static final int shape_notification_settings_item = 2130838114;
		@DrawableRes
		public static final int shape_picker_middle_item = 2130838115;
		@DrawableRes
		public static final int shape_run_indoors_square = 2130838116;
		@DrawableRes
		public static final int shape_sport_data_card_bg = 2130838117;
		@DrawableRes
		public static final int shape_sport_sub_item_bg = 2130838118;
		@DrawableRes
		public static final int shape_sync_normal = 2130838119;
		@DrawableRes
		public static final int share_bg_button = 2130838120;
		/**
		 * At 2130838121 this is the top of the gap-free run; only the two notification_template
		 * fields are higher. A new field must take a value used by no other field, including
		 * 2130838204 and 2130838205. Otherwise, as a switch case label beside an existing one, it
		 * would fail to compile.
		 */
		@DrawableRes
		public static final int share_bg_shape = 2130838121;
        @DrawableRes
        public static final int share_bottom = 0x7f02026a;
        @DrawableRes
        public static final int share_qq = 0x7f02026b;
        @DrawableRes
        public static final int share_qzone = 0x7f02026c;
        @DrawableRes
        public static final int share_wechat = 0x7f02026d;
        @DrawableRes
        public static final int share_wxcircle = 0x7f02026e;
        @DrawableRes
        public static final int sleep_line = 0x7f02026f;
        @DrawableRes
        public static final int sleep_no_data = 0x7f020270;
        @DrawableRes
        public static final int sleep_status_icon_deep = 0x7f020271;
        @DrawableRes
        public static final int sleep_status_icon_light = 0x7f020272;
        @DrawableRes
        public static final int sleep_status_icon_wake = 0x7f020273;
        @DrawableRes
        public static final int smscode_textcolor_selector = 0x7f020274;
        @DrawableRes
        public static final int speed_chart_gradient = 0x7f020275;
        @DrawableRes
        public static final int splash_bg = 0x7f020276;
        @DrawableRes
        public static final int sport_card_bg = 0x7f020277;
        @DrawableRes
        public static final int sport_detail_icon_bg = 0x7f020278;
        @DrawableRes
        public static final int sport_detail_icon_bg_pressed = 0x7f020279;
        @DrawableRes
        public static final int sport_detail_icon_selecter = 0x7f02027a;
        @DrawableRes
        public static final int sport_device_type_w2 = 0x7f02027b;
        @DrawableRes
        public static final int sport_dotted_line = 0x7f02027c;
        @DrawableRes
        public static final int sport_share_bg = 0x7f02027d;
        @DrawableRes
        public static final int sport_type_selecter = 0x7f02027e;
        @DrawableRes
        public static final int step_chart_gradient = 0x7f02027f;
        @DrawableRes
        public static final int step_detail_share = 0x7f020280;
        @DrawableRes
        public static final int step_details_chart_bottom = 0x7f020281;
        @DrawableRes
        public static final int step_progressbar_style = 0x7f020282;
        @DrawableRes
        public static final int step_share_bg = 0x7f020283;
        @DrawableRes
        public static final int switch_bg_off = 0x7f020284;
        @DrawableRes
        public static final int switch_bg_on = 0x7f020285;
        @DrawableRes
        public static final int switch_track_green = 0x7f020286;
        @DrawableRes
        public static final int tab_background_gray = 0x7f020287;
        @DrawableRes
        public static final int tab_background_green = 0x7f020288;
        @DrawableRes
        public static final int tab_divider = 0x7f020289;
        @DrawableRes
        public static final int tab_me_nor = 0x7f02028a;
        @DrawableRes
        public static final int tab_shebei_nor = 0x7f02028b;
        @DrawableRes
        public static final int tab_xunlian_pre = 0x7f02028c;
        @DrawableRes
        public static final int target_tag_icon = 0x7f02028d;
        @DrawableRes
        public static final int target_train_detail_bg = 0x7f02028e;
        @DrawableRes
        public static final int target_train_icon = 0x7f02028f;
        @DrawableRes
        public static final int target_train_item_bg_field = 0x7f020290;
        @DrawableRes
        public static final int target_train_item_bg_ride = 0x7f020291;
        @DrawableRes
        public static final int target_train_item_bg_run_indoor = 0x7f020292;
        @DrawableRes
        public static final int target_train_item_bg_run_outdoor = 0x7f020293;
        @DrawableRes
        public static final int target_train_item_bg_walk = 0x7f020294;
        @DrawableRes
        public static final int text_color = 0x7f020295;
        @DrawableRes
        public static final int train = 0x7f020296;
        @DrawableRes
        public static final int train_alarm_icon = 0x7f020297;
        @DrawableRes
        public static final int train_back_link = 0x7f020298;
        @DrawableRes
        public static final int train_progressbar = 0x7f020299;
        @DrawableRes
        public static final int training_bg_point = 0x7f02029a;
        @DrawableRes
        public static final int training_datastatistics_detail_bg_point = 0x7f02029b;
        @DrawableRes
        public static final int training_datastatistics_detail_icon_heartrate = 0x7f02029c;
        @DrawableRes
        public static final int training_datastatistics_detail_icon_speed = 0x7f02029d;
        @DrawableRes
        public static final int training_datastatistics_icon_nomotionrecord = 0x7f02029e;
        @DrawableRes
        public static final int training_icon_heartrate = 0x7f02029f;
        @DrawableRes
        public static final int training_icon_mytraining = 0x7f0202a0;
        @DrawableRes
        public static final int training_icon_step = 0x7f0202a1;
        @DrawableRes
        public static final int training_icon_synchronize = 0x7f0202a2;
        @DrawableRes
        public static final int training_trainingplan_btn_down = 0x7f0202a3;
        @DrawableRes
        public static final int training_trainingplan_btn_up = 0x7f0202a4;
        @DrawableRes
        public static final int training_weekend = 0x7f0202a5;
        @DrawableRes
        public static final int trans_bg = 0x7f0202a6;
        @DrawableRes
        public static final int umeng_socialize_qq = 0x7f0202a7;
        @DrawableRes
        public static final int umeng_socialize_qzone = 0x7f0202a8;
        @DrawableRes
        public static final int umeng_socialize_wechat = 0x7f0202a9;
        @DrawableRes
        public static final int umeng_socialize_wxcircle = 0x7f0202aa;
        @DrawableRes
        public static final int unbind_selected = 0x7f0202ab;
        @DrawableRes
        public static final int unbind_unselected = 0x7f0202ac;
        @DrawableRes
        public static final int updated_bg = 0x7f0202ad;
        @DrawableRes
        public static final int updated_bg_force = 0x7f0202ae;
        @DrawableRes
        public static final int updated_btn_cancel = 0x7f0202af;
        @DrawableRes
        public static final int updated_btn_force = 0x7f0202b0;
        @DrawableRes
        public static final int updated_btn_ok = 0x7f0202b1;
        @DrawableRes
        public static final int w1 = 0x7f0202b2;
        @DrawableRes
        public static final int w2 = 0x7f0202b3;
        @DrawableRes
        public static final int w3 = 0x7f0202b4;
        @DrawableRes
        public static final int weather_corner = 0x7f0202b5;
        @DrawableRes
        public static final int weather_search_clear_normal = 0x7f0202b6;
        @DrawableRes
        public static final int week_calendar_item_point = 0x7f0202b7;
        @DrawableRes
        public static final int week_calendar_selected_bg = 0x7f0202b8;
        @DrawableRes
        public static final int white_radius = 0x7f0202b9;
        @DrawableRes
        public static final int wire2 = 0x7f0202ba;
    
	}

    /**
     * Android dimension resource ids, held as plain int constants. Each value only names a resource: a
     * lookup through Resources or Context turns it into a size. If a value drifts from the id the
     * build assigns to that name, the lookup returns a different dimension or throws
     * Resources.NotFoundException.
     */
    /**
     * Dimension ids only, listed in name order, not in value order. Most values climb by one in name
     * order, from 2131296518 (design_snackbar_padding_vertical) to 2131296842 (zero_dip). About
     * twenty values sit below that run, between 2131296256 (tv_distance_size) and 2131296303
     * (home_card_hr_textsize). So a field's value cannot be worked out from its neighbours. No two
     * fields share a value, and lookups depend on that.
     */
    /**
     * Dimen ids, read through the getDimension family, which return sizes already converted to
     * pixels for the current display. Entries are ordered by name, not by value, and the values
     * are not contiguous. A neighbouring line says nothing about the next id, so to find a
     * constant by number, search for the literal.
     */
    public static final class DimenIds {
        /**
         * The Wheel* names sort ahead of the abc_* names because uppercase ASCII letters come
         * before lowercase. Their ids 0x7f090030 through 0x7f090036 are consecutive among
         * themselves.
         */
        @DimenRes
        public static final int WheelIndicatorSize = 0x7f090030;
        @DimenRes
        public static final int WheelItemSpace = 0x7f090031;
        @DimenRes
        public static final int WheelItemTextSize = 0x7f090032;
        @DimenRes
        public static final int WheelMargins = 0x7f090033;
        @DimenRes
        public static final int WheelSelectedItemTextSize = 0x7f090034;
        @DimenRes
        public static final int WheelTextHintSize = 0x7f090035;
        @DimenRes
        public static final int WheelTextToHintPadding = 0x7f090036;
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f09001d;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f09001e;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f090012;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f09001f;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f090020;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f090037;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090038;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f090039;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f09003a;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f090013;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f09003b;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f09003c;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f09003d;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f09003e;
        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f09003f;
        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f090040;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f090041;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f090011;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f090042;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f090043;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f090044;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f090045;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f090046;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f090016;
        @DimenRes
        public static final int abc_control_corner_material = 0x7f090047;
        @DimenRes
        public static final int abc_control_inset_material = 0x7f090048;
        @DimenRes
        public static final int abc_control_padding_material = 0x7f090049;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f090017;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f090018;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f090019;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f09001a;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f09004a;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f09004b;
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f09001b;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f09001c;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f09004c;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f09004d;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f09004e;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f09004f;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f090050;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f090051;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f090052;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f090053;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f090054;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f090055;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f090056;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f090057;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f090058;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f090059;
        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f09005a;
        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f09005b;
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f09005c;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f09005d;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f09005e;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f09005f;
        @DimenRes
        public static final int abc_switch_padding = 0x7f09002a;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f090060;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f090061;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f090062;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f090063;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f090064;
        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f090065;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f090066;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f090067;
        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f090068;
        @DimenRes
        public static final int abc_text_size_large_material = 0x7f090069;
        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f09006a;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f09006b;
        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f09006c;
        @DimenRes
        public static final int abc_text_size_small_material = 0x7f09006d;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f09006e;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f090014;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f09006f;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f090015;
        @DimenRes
        public static final int about_content_top_margin = 0x7f090070;
        @DimenRes
        public static final int about_image_margin_top = 0x7f090071;
        @DimenRes
        public static final int about_item_height = 0x7f090072;
        @DimenRes
        public static final int about_item_left2 = 0x7f090073;
        @DimenRes
        public static final int account_password_left = 0x7f090074;
        @DimenRes
        public static final int account_tips_left = 0x7f090075;
        @DimenRes
        public static final int activity_horizontal_margin = 0x7f09002e;
        @DimenRes
        public static final int activity_vertical_margin = 0x7f090076;
        @DimenRes
        public static final int advice_feedback_call_margin_bottom = 0x7f090077;
        @DimenRes
        public static final int advice_feedback_dial_hint_margin_top = 0x7f090078;
        @DimenRes
        public static final int advice_feedback_dial_hint_text_size = 0x7f090079;
        @DimenRes
        public static final int advice_feedback_dial_img_height = 0x7f09007a;
        @DimenRes
        public static final int advice_feedback_dial_img_margin_top = 0x7f09007b;
        @DimenRes
        public static final int advice_feedback_dial_img_width = 0x7f09007c;
        @DimenRes
        public static final int advice_feedback_dial_ll_margin_left = 0x7f09007d;
        @DimenRes
        public static final int advice_feedback_dial_margin_top = 0x7f09007e;
        @DimenRes
        public static final int advice_feedback_dial_number_text = 0x7f09007f;
        @DimenRes
        public static final int advice_feedback_dial_number_text_size = 0x7f090080;
        @DimenRes
        public static final int advice_feedback_dialog_view_height = 0x7f090081;
        @DimenRes
        public static final int advice_feedback_edittext_height = 0x7f090082;
        @DimenRes
        public static final int advice_feedback_edittext_margin_left = 0x7f090083;
        @DimenRes
        public static final int advice_feedback_edittext_margin_right = 0x7f090084;
        @DimenRes
        public static final int advice_feedback_edittext_margin_top = 0x7f090085;
        @DimenRes
        public static final int advice_feedback_img_add_btn_height = 0x7f090086;
        @DimenRes
        public static final int advice_feedback_img_add_btn_margin_left = 0x7f090087;
        @DimenRes
        public static final int advice_feedback_img_add_btn_width = 0x7f090088;
        @DimenRes
        public static final int advice_feedback_img_add_dialog_margin = 0x7f090089;
        @DimenRes
        public static final int advice_feedback_img_add_hint_margin_left = 0x7f09008a;
        @DimenRes
        public static final int advice_feedback_img_add_hint_margin_top = 0x7f09008b;
        @DimenRes
        public static final int advice_feedback_img_advice = 0x7f09008c;
        @DimenRes
        public static final int advice_feedback_img_choose_text_margin = 0x7f09008d;
        @DimenRes
        public static final int advice_feedback_img_height = 0x7f09008e;
        @DimenRes
        public static final int advice_feedback_img_list_margin_top = 0x7f09008f;
        @DimenRes
        public static final int advice_feedback_img_margin = 0x7f090090;
        @DimenRes
        public static final int advice_feedback_img_width = 0x7f090091;
        @DimenRes
        public static final int advice_feedback_phone_number_add_et_marginleft = 0x7f090092;
        @DimenRes
        public static final int advice_feedback_phone_number_add_height = 0x7f090093;
        @DimenRes
        public static final int advice_feedback_phone_number_add_tv_marginleft = 0x7f090094;
        @DimenRes
        public static final int advice_feedback_phone_number_add_tv_size = 0x7f090095;
        @DimenRes
        public static final int advice_feedback_picture_add_height = 0x7f090096;
        @DimenRes
        public static final int advice_feedback_picture_add_margintop = 0x7f090097;
        @DimenRes
        public static final int advice_feedback_submit_btn_height = 0x7f090098;
        @DimenRes
        public static final int advice_feedback_submit_btn_margin_left_and_right = 0x7f090099;
        @DimenRes
        public static final int advice_feedback_submit_btn_size = 0x7f09009a;
        @DimenRes
        public static final int advice_feedback_submit_margin_top = 0x7f09009b;
        @DimenRes
        public static final int advice_feedback_text_height = 0x7f09009c;
        @DimenRes
        public static final int advice_feedback_text_margintop = 0x7f09009d;
        @DimenRes
        public static final int advice_feedback_text_size = 0x7f09009e;
        @DimenRes
        public static final int advice_feedback_view_height = 0x7f09009f;
        @DimenRes
        public static final int alarm_item_delete_width_70_dp = 0x7f0900a0;
        @DimenRes
        public static final int app_image_size = 0x7f0900a1;
        @DimenRes
        public static final int app_list_header_height = 0x7f0900a2;
        @DimenRes
        public static final int app_list_header_margin_left = 0x7f0900a3;
        @DimenRes
        public static final int app_list_item_height = 0x7f0900a4;
        @DimenRes
        public static final int app_list_padding_right = 0x7f0900a5;
        @DimenRes
        public static final int app_name_text_size = 0x7f0900a6;
        @DimenRes
        public static final int arrow_width = 0x7f0900a7;
        @DimenRes
        public static final int avatar_size = 0x7f0900a8;
        @DimenRes
        public static final int balloon_marker_gap = 0x7f0900a9;
        @DimenRes
        public static final int balloon_marker_label_height = 0x7f0900aa;
        @DimenRes
        public static final int balloon_marker_label_min_width = 0x7f0900ab;
        @DimenRes
        public static final int balloon_marker_text_padding = 0x7f0900ac;
        @DimenRes
        public static final int birthday_item_padding = 0x7f0900ad;
        @DimenRes
        public static final int birthday_item_space = 0x7f0900ae;
        @DimenRes
        public static final int birthday_item_text_size = 0x7f0900af;
        @DimenRes
        public static final int body_data_card_height = 0x7f0900b0;
        @DimenRes
        public static final int body_img_top = 0x7f0900b1;
        @DimenRes
        public static final int button_height = 0x7f0900b2;
        @DimenRes
        public static final int button_width = 0x7f0900b3;
        @DimenRes
        public static final int calendar_height = 0x7f0900b4;
        @DimenRes
        public static final int card_header_default_height = 0x7f0900b5;
        @DimenRes
        public static final int card_header_icon = 0x7f0900b6;
        @DimenRes
        public static final int card_header_padding_horizontal = 0x7f0900b7;
        @DimenRes
        public static final int card_header_padding_top = 0x7f0900b8;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f0900b9;
        @DimenRes
        public static final int cardview_default_elevation = 0x7f0900ba;
        @DimenRes
        public static final int cardview_default_radius = 0x7f0900bb;
        @DimenRes
        public static final int check_sms_height = 0x7f0900bc;
        @DimenRes
        public static final int choice_config_way_title_size = 0x7f090001;
        @DimenRes
        public static final int clip_image_height = 0x7f0900bd;
        @DimenRes
        public static final int com_facebook_auth_dialog_corner_radius = 0x7f0900be;
        @DimenRes
        public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f0900bf;
        @DimenRes
        public static final int com_facebook_button_corner_radius = 0x7f0900c0;
        @DimenRes
        public static final int com_facebook_button_login_corner_radius = 0x7f0900c1;
        @DimenRes
        public static final int com_facebook_likeboxcountview_border_radius = 0x7f0900c2;
        @DimenRes
        public static final int com_facebook_likeboxcountview_border_width = 0x7f0900c3;
        @DimenRes
        public static final int com_facebook_likeboxcountview_caret_height = 0x7f0900c4;
        @DimenRes
        public static final int com_facebook_likeboxcountview_caret_width = 0x7f0900c5;
        @DimenRes
        public static final int com_facebook_likeboxcountview_text_padding = 0x7f0900c6;
        @DimenRes
        public static final int com_facebook_likeboxcountview_text_size = 0x7f0900c7;
        @DimenRes
        public static final int com_facebook_likeview_edge_padding = 0x7f0900c8;
        @DimenRes
        public static final int com_facebook_likeview_internal_padding = 0x7f0900c9;
        @DimenRes
        public static final int com_facebook_likeview_text_size = 0x7f0900ca;
        @DimenRes
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0900cb;
        @DimenRes
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0900cc;
        @DimenRes
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0900cd;
        @DimenRes
        public static final int com_facebook_share_button_compound_drawable_padding = 0x7f0900ce;
        @DimenRes
        public static final int com_facebook_share_button_padding_bottom = 0x7f0900cf;
        @DimenRes
        public static final int com_facebook_share_button_padding_left = 0x7f0900d0;
        @DimenRes
        public static final int com_facebook_share_button_padding_right = 0x7f0900d1;
        @DimenRes
        public static final int com_facebook_share_button_padding_top = 0x7f0900d2;
        @DimenRes
        public static final int com_facebook_share_button_text_size = 0x7f0900d3;
        @DimenRes
        public static final int com_facebook_tooltip_horizontal_padding = 0x7f0900d4;
        @DimenRes
        public static final int complete_info_avatar_size = 0x7f0900d5;
        @DimenRes
        public static final int complete_info_avatar_top = 0x7f0900d6;
        @DimenRes
        public static final int complete_info_divider_margin_left_right = 0x7f0900d7;
        @DimenRes
        public static final int complete_info_gender_margin_avatar_top = 0x7f0900d8;
        @DimenRes
        public static final int complete_info_gender_margin_text_top = 0x7f0900d9;
        @DimenRes
        public static final int complete_info_gender_text_height = 0x7f0900da;
        @DimenRes
        public static final int complete_info_gender_text_size = 0x7f0900db;
        @DimenRes
        public static final int complete_info_input_area_margin_top = 0x7f0900dc;
        @DimenRes
        public static final int complete_info_input_height = 0x7f0900dd;
        @DimenRes
        public static final int complete_info_item_height = 0x7f0900de;
        @DimenRes
        public static final int complete_info_item_margin_left_right = 0x7f0900df;
        @DimenRes
        public static final int complete_info_title_margin_top = 0x7f0900e0;
        @DimenRes
        public static final int complete_info_upload_avatar_top = 0x7f0900e1;
        @DimenRes
        public static final int complete_information_button = 0x7f0900e2;
        @DimenRes
        public static final int config_failed_title_size = 0x7f090002;
        @DimenRes
        public static final int copy_right_top = 0x7f0900e3;
        @DimenRes
        public static final int def_height = 0x7f0900e4;
        @DimenRes
        public static final int default_card_cover_height = 0x7f0900e5;
        @DimenRes
        public static final int default_circle_indicator_radius = 0x7f0900e6;
        @DimenRes
        public static final int default_circle_indicator_stroke_width = 0x7f0900e7;
        @DimenRes
        public static final int default_divider_width = 0x7f0900e8;
        @DimenRes
        public static final int default_gap_10dp = 0x7f0900e9;
        @DimenRes
        public static final int default_gap_48dp = 0x7f0900ea;
        @DimenRes
        public static final int default_item_corner_radius = 0x7f0900eb;
        @DimenRes
        public static final int default_padding_left_right = 0x7f0900ec;
        @DimenRes
        public static final int design_appbar_elevation = 0x7f0900ed;
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 0x7f0900ee;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 0x7f0900ef;
        @DimenRes
        public static final int design_bottom_navigation_elevation = 0x7f0900f0;
        @DimenRes
        public static final int design_bottom_navigation_height = 0x7f0900f1;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 0x7f0900f2;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 0x7f0900f3;
        @DimenRes
        public static final int design_bottom_navigation_margin = 0x7f0900f4;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 0x7f0900f5;
        @DimenRes
        public static final int design_bottom_navigation_text_size = 0x7f0900f6;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 0x7f0900f7;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 0x7f0900f8;
        @DimenRes
        public static final int design_fab_border_width = 0x7f0900f9;
        @DimenRes
        public static final int design_fab_elevation = 0x7f0900fa;
        @DimenRes
        public static final int design_fab_image_size = 0x7f0900fb;
        @DimenRes
        public static final int design_fab_size_mini = 0x7f0900fc;
        @DimenRes
        public static final int design_fab_size_normal = 0x7f0900fd;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 0x7f0900fe;
        @DimenRes
        public static final int design_navigation_elevation = 0x7f0900ff;
        @DimenRes
        public static final int design_navigation_icon_padding = 0x7f090100;
        @DimenRes
        public static final int design_navigation_icon_size = 0x7f090101;
        @DimenRes
        public static final int design_navigation_max_width = 0x7f090021;
        @DimenRes
        public static final int design_navigation_padding_bottom = 0x7f090102;
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 0x7f090103;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 0x7f090022;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 0x7f090023;
        @DimenRes
        public static final int design_snackbar_elevation = 0x7f090104;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f090024;
        @DimenRes
        public static final int design_snackbar_max_width = 0x7f090025;
        @DimenRes
        public static final int design_snackbar_min_width = 0x7f090026;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 0x7f090105;

    @DimenRes
    public static final int design_snackbar_padding_vertical = 2131296518;
    @DimenRes
    public static final int design_snackbar_padding_vertical_2lines = 2131296295;
    @DimenRes
    public static final int design_snackbar_text_size = 2131296519;
    @DimenRes
    public static final int design_tab_max_width = 2131296520;
    @DimenRes
    public static final int design_tab_scrollable_min_width = 2131296296;
    @DimenRes
    public static final int design_tab_text_size = 2131296521;
    @DimenRes
    public static final int design_tab_text_size_2line = 2131296522;
    @DimenRes
    public static final int detail_text_size = 2131296523;
    /**
     * The value is the id 2131296524, not 8. The size in the name is only what the resource is
     * expected to hold; the lookup decides the real number.
     */
    @DimenRes
    public static final int dialog_8dp = 2131296524;
    @DimenRes
    public static final int disabled_alpha_material_dark = 2131296525;
    @DimenRes
    public static final int disabled_alpha_material_light = 2131296526;
    @DimenRes
    public static final int divider_height_10dp = 2131296527;
    /**
     * dp_10 holds 2131296528, an id, not the number 10. getDimension returns the resolved size as
     * a float in pixels. getDimensionPixelSize rounds it to an int and gives at least 1 for any
     * non-zero size. getDimensionPixelOffset truncates it instead.
     */
    @DimenRes
    public static final int dp_10 = 2131296528;
    @DimenRes
    public static final int dp_4 = 2131296529;
    @DimenRes
    public static final int dp_40 = 2131296530;
    @DimenRes
    public static final int dp_72 = 2131296531;
    @DimenRes
    public static final int fragment_title_height = 2131296532;
    @DimenRes
    public static final int fx_text_size_12dp = 2131296533;
    @DimenRes
    public static final int fx_text_size_16dp = 2131296534;
    @DimenRes
    public static final int fx_text_size_18dp = 2131296535;
    /**
     * fx_view_0dp holds the non-zero id 2131296536. Comparing the field with 0 tests the id, not
     * the size.
     */
    @DimenRes
    public static final int fx_view_0dp = 2131296536;
    @DimenRes
    public static final int fx_view_1dp = 2131296537;
    @DimenRes
    public static final int fx_view_height_72dp = 2131296538;
    @DimenRes
    public static final int fx_view_width = 2131296539;
    @DimenRes
    public static final int fxlib_phialertdialog_lsitview_divide_height = 2131296540;
    @DimenRes
    public static final int fxlib_switch_padding = 2131296541;
    @DimenRes
    public static final int fxlib_switch_thumbTextPadding = 2131296542;
    @DimenRes
    public static final int gender_text_top = 2131296543;
    @DimenRes
    public static final int gender_woman_top = 2131296544;
    @DimenRes
    public static final int header_month_height = 2131296545;
    @DimenRes
    public static final int heartrate_chart_line_width = 2131296546;
    @DimenRes
    public static final int heartrate_chart_min_max_size = 2131296547;
    @DimenRes
    public static final int heartrate_layout_margin_10dp = 2131296548;
    @DimenRes
    public static final int heartrate_layout_margin_15dp = 2131296549;
    @DimenRes
    public static final int heartrate_statistical_description_size = 2131296550;
    @DimenRes
    public static final int heartrate_statistical_size = 2131296551;
    @DimenRes
    public static final int highlight_alpha_material_colored = 2131296552;
    @DimenRes
    public static final int highlight_alpha_material_dark = 2131296553;
    @DimenRes
    public static final int highlight_alpha_material_light = 2131296554;
    @DimenRes
    public static final int hint_alpha_material_dark = 2131296555;
    @DimenRes
    public static final int hint_alpha_material_light = 2131296556;
    @DimenRes
    public static final int hint_pressed_alpha_material_dark = 2131296557;
    @DimenRes
    public static final int hint_pressed_alpha_material_light = 2131296558;
    @DimenRes
    public static final int hms_dialog_padding = 2131296559;
    @DimenRes
    public static final int hms_textview_jump_size = 2131296560;
    @DimenRes
    public static final int home_card_corner_radius = 2131296561;
    @DimenRes
    public static final int home_card_elevation = 2131296562;
    @DimenRes
    public static final int home_card_empty_height = 2131296563;
    @DimenRes
    public static final int home_card_empty_tip_size = 2131296564;
    /**
     * Another low-block value (2131296303, the highest of that block), placed between
     * home_card_elevation-range neighbours 2131296564 and 2131296565.
     */
    @DimenRes
    public static final int home_card_hr_textsize = 2131296303;
    @DimenRes
    public static final int home_card_textsize = 2131296565;
    @DimenRes
    public static final int home_interval = 2131296566;
    @DimenRes
    public static final int home_padding_left_right = 2131296567;
    @DimenRes
    public static final int home_sevenday_circle_icon_text_size = 2131296568;
    @DimenRes
    public static final int home_sevenday_circleicon_size = 2131296569;
    @DimenRes
    public static final int home_sevenday_description_size = 2131296570;
    @DimenRes
    public static final int home_sevenday_title_marginleft = 2131296571;
    @DimenRes
    public static final int home_sevenday_title_size = 2131296572;
    @DimenRes
    public static final int home_sevenday_value_size = 2131296573;
    @DimenRes
    public static final int home_sport_describe_gap = 2131296574;
    @DimenRes
    public static final int home_sport_display = 2131296575;
    /**
     * These three home_sport_* entries, 2131296259 to 2131296261, are consecutive low-block values
     * placed inside the main run by name order.
     */
    @DimenRes
    public static final int home_sport_display_describe = 2131296259;
    @DimenRes
    public static final int home_sport_sevenday_restting_hr_describe = 2131296260;
    @DimenRes
    public static final int home_sport_tip_size = 2131296576;
    @DimenRes
    public static final int home_sport_yesterday_display_describe = 2131296261;
    @DimenRes
    public static final int home_yesterday_circle_size = 2131296577;
    @DimenRes
    public static final int home_yesterday_circle_textsize = 2131296578;
    @DimenRes
    public static final int home_yesterday_padding = 2131296579;
    @DimenRes
    public static final int home_yesterday_title_margingleft = 2131296580;
    @DimenRes
    public static final int home_yesterday_title_textsize = 2131296581;
    @DimenRes
    public static final int hs_content_margin_end = 2131296582;
    @DimenRes
    public static final int hs_content_margin_height = 2131296583;
    @DimenRes
    public static final int hs_content_margin_start = 2131296584;
    @DimenRes
    public static final int hs_content_margin_top = 2131296585;
    @DimenRes
    public static final int indicator_margin_top = 2131296586;
    @DimenRes
    public static final int indicator_radius = 2131296587;
    @DimenRes
    public static final int input_text_size = 2131296588;
    @DimenRes
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296589;
    @DimenRes
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131296590;
    @DimenRes
    public static final int item_touch_helper_swipe_escape_velocity = 2131296591;
    @DimenRes
    public static final int left_12dp = 2131296592;
    @DimenRes
    public static final int left_margin_bind = 2131296593;
    @DimenRes
    public static final int line_2dp = 2131296594;
    @DimenRes
    public static final int line_height = 2131296595;
    @DimenRes
    public static final int load_checkbox = 2131296596;
    @DimenRes
    public static final int location_image_height = 2131296597;
    @DimenRes
    public static final int location_image_width = 2131296598;
    @DimenRes
    public static final int location_item_height = 2131296599;
    @DimenRes
    public static final int location_label_height = 2131296600;
    @DimenRes
    public static final int location_not_access_image_size = 2131296601;
    @DimenRes
    public static final int login_blank_top = 2131296602;
    @DimenRes
    public static final int login_border_item_height = 2131296603;
    @DimenRes
    public static final int login_forget_text_width = 2131296604;
    @DimenRes
    public static final int login_img_width_height = 2131296605;
    @DimenRes
    public static final int login_input_item_height = 2131296606;
    @DimenRes
    public static final int login_other_mask_left_right = 2131296607;
    @DimenRes
    public static final int login_other_mask_line_height = 2131296608;
    @DimenRes
    public static final int login_other_mask_width = 2131296609;
    @DimenRes
    public static final int login_other_way_left = 2131296610;
    @DimenRes
    public static final int login_other_way_top = 2131296611;
    @DimenRes
    public static final int login_register_bottom = 2131296612;
    @DimenRes
    public static final int login_register_button_height = 2131296613;
    @DimenRes
    public static final int login_register_button_width = 2131296262;
    @DimenRes
    public static final int login_register_input_text_margin_top = 2131296614;
    @DimenRes
    public static final int login_register_margin_left_right = 2131296615;
    @DimenRes
    public static final int login_register_show_password_button_width = 2131296616;
    @DimenRes
    public static final int login_register_text_height = 2131296617;
    @DimenRes
    public static final int login_remember_height = 2131296618;
    @DimenRes
    public static final int login_wechat_qq_size = 2131296619;
    @DimenRes
    public static final int main_page_tab_size = 2131296620;
    @DimenRes
    public static final int marker_view_tv_ofset = 2131296621;
    @DimenRes
    public static final int me_avatar_modify_item_height = 2131296622;
    @DimenRes
    public static final int me_city_real_width = 2131296623;
    @DimenRes
    public static final int me_modify_avatar_margin = 2131296624;
    @DimenRes
    public static final int me_modify_item_height = 2131296625;
    @DimenRes
    public static final int me_modify_item_margin_top = 2131296626;
    @DimenRes
    public static final int me_modify_label_width = 2131296627;
    @DimenRes
    public static final int me_modify_value_margin = 2131296628;
    @DimenRes
    public static final int me_nickname_width = 2131296629;
    @DimenRes
    public static final int me_text_size = 2131296630;
    @DimenRes
    public static final int new_train_btn_height = 2131296631;
    @DimenRes
    public static final int new_train_image_height = 2131296632;
    @DimenRes
    public static final int new_train_tv_size = 2131296633;
    @DimenRes
    public static final int no_network_layout_height = 2131296634;
    @DimenRes
    public static final int no_network_layout_margintop = 2131296635;
    @DimenRes
    public static final int no_network_layout_width = 2131296636;
    @DimenRes
    public static final int no_network_tv_height = 2131296637;
    @DimenRes
    public static final int no_network_tv_margintop = 2131296638;
    @DimenRes
    public static final int no_network_tv_textsize = 2131296639;
    @DimenRes
    public static final int no_network_tv_width = 2131296640;
    @DimenRes
    public static final int notification_action_icon_size = 2131296641;
    @DimenRes
    public static final int notification_action_text_size = 2131296642;
    @DimenRes
    public static final int notification_big_circle_margin = 2131296643;
    @DimenRes
    public static final int notification_categorytext_size = 2131296644;
    @DimenRes
    public static final int notification_content_margin_start = 2131296299;
    @DimenRes
    public static final int notification_large_icon_height = 2131296645;
    @DimenRes
    public static final int notification_large_icon_width = 2131296646;
    @DimenRes
    public static final int notification_main_column_padding_top = 2131296300;
    @DimenRes
    public static final int notification_media_narrow_margin = 2131296301;
    @DimenRes
    public static final int notification_right_icon_size = 2131296647;
    @DimenRes
    public static final int notification_right_side_padding_top = 2131296297;
    @DimenRes
    public static final int notification_small_icon_background_padding = 2131296648;
    @DimenRes
    public static final int notification_small_icon_size_as_large = 2131296649;
    @DimenRes
    public static final int notification_subtext_size = 2131296650;
    @DimenRes
    public static final int notification_top_pad = 2131296651;
    @DimenRes
    public static final int notification_top_pad_large_text = 2131296652;
    @DimenRes
    public static final int page_margin_left_right = 2131296653;
    @DimenRes
    public static final int plan_detail_margin_both_sides = 2131296654;
    @DimenRes
    public static final int recent_margin = 2131296655;
    @DimenRes
    public static final int register_button_height = 2131296656;
    @DimenRes
    public static final int register_button_width = 2131296657;
    @DimenRes
    public static final int rigister_next_height = 2131296658;
    @DimenRes
    public static final int rigister_nickname_left = 2131296659;
    @DimenRes
    public static final int scale_height = 2131296660;
    @DimenRes
    public static final int scale_left = 2131296661;
    @DimenRes
    public static final int scale_width = 2131296662;
    @DimenRes
    public static final int selected_day_radius = 2131296663;
    @DimenRes
    public static final int share_activity_radius = 2131296664;
    @DimenRes
    public static final int share_avatar_height = 2131296665;
    @DimenRes
    public static final int share_avatar_margintop = 2131296666;
    @DimenRes
    public static final int share_avatar_width = 2131296667;
    @DimenRes
    public static final int share_cancel_button_height = 2131296668;
    @DimenRes
    public static final int share_cancel_button_margintop = 2131296669;
    @DimenRes
    public static final int share_cancel_button_textsize = 2131296670;
    @DimenRes
    public static final int share_cancel_button_width = 2131296671;
    @DimenRes
    public static final int share_channel_divide_height = 2131296672;
    @DimenRes
    public static final int share_channel_divide_margintop = 2131296673;
    @DimenRes
    public static final int share_channel_icon_height = 2131296674;
    @DimenRes
    public static final int share_channel_icon_margin_leftandright = 2131296675;
    @DimenRes
    public static final int share_channel_icon_marginbottom = 2131296676;
    @DimenRes
    public static final int share_channel_icon_marginleft = 2131296677;
    @DimenRes
    public static final int share_channel_icon_margintop = 2131296678;
    @DimenRes
    public static final int share_channel_icon_width = 2131296679;
    @DimenRes
    public static final int share_channel_text_marginleft = 2131296680;
    @DimenRes
    public static final int share_channel_text_margintop = 2131296681;
    @DimenRes
    public static final int share_data_margintop = 2131296682;
    @DimenRes
    public static final int share_distance_margintop = 2131296683;
    @DimenRes
    public static final int share_imageview_margin_leftandright = 2131296684;
    @DimenRes
    public static final int share_imageview_width = 2131296685;
    @DimenRes
    public static final int share_include_margin = 2131296686;
    @DimenRes
    public static final int share_label2_margintop = 2131296687;
    @DimenRes
    public static final int share_label_margintop = 2131296688;
    @DimenRes
    public static final int share_ll_height = 2131296689;
    @DimenRes
    public static final int share_ll_marginBottom = 2131296690;
    @DimenRes
    public static final int share_nickname_margintop = 2131296691;
    @DimenRes
    public static final int share_progress_height = 2131296692;
    @DimenRes
    public static final int share_progress_margin_leftandright = 2131296693;
    @DimenRes
    public static final int share_progress_margintop = 2131296694;
    @DimenRes
    public static final int share_rl_height = 2131296695;
    @DimenRes
    public static final int share_rl_margintop = 2131296696;
    @DimenRes
    public static final int share_rl_width = 2131296697;
    @DimenRes
    public static final int share_step_margintop = 2131296698;
    @DimenRes
    public static final int share_step_word_margintop = 2131296699;
    @DimenRes
    public static final int share_systemwebview_height = 2131296700;
    @DimenRes
    public static final int share_systemwebview_margin_topandbottom = 2131296701;
    @DimenRes
    public static final int share_target_margintop = 2131296702;
    @DimenRes
    public static final int sleep_barchart_legend_size = 2131296263;
    @DimenRes
    public static final int sleep_barchart_legend_width = 2131296703;
    @DimenRes
    public static final int sleep_day_vertical_bar_width = 2131296704;
    @DimenRes
    public static final int sleep_dynamic_view_top = 2131296705;
    @DimenRes
    public static final int sleep_month_vertical_bar_width = 2131296706;
    @DimenRes
    public static final int sleep_state_icon_height = 2131296707;
    @DimenRes
    public static final int sleep_state_icon_width = 2131296708;
    @DimenRes
    public static final int sleep_statistics_area_gap = 2131296709;
    @DimenRes
    public static final int sleep_statistics_area_height = 2131296710;
    @DimenRes
    public static final int sleep_vertical_bar_height = 2131296711;
    @DimenRes
    public static final int sleep_week_vertical_bar_width = 2131296712;
    @DimenRes
    public static final int small_text_size = 2131296713;
    @DimenRes
    public static final int sms_code_height = 2131296714;
    @DimenRes
    public static final int sms_code_width = 2131296715;
    /**
     * Whatever unit the resource is declared in, the Resources lookups return pixels, with font
     * scaling already applied for sp. TextView.setTextSize(float) treats its argument as sp, so a
     * looked-up size passed there would be scaled twice. Pass it with TypedValue.COMPLEX_UNIT_PX
     * instead.
     */
    @DimenRes
    public static final int sp_12 = 2131296716;
    @DimenRes
    public static final int sp_14 = 2131296717;
    @DimenRes
    public static final int sp_16 = 2131296718;
    @DimenRes
    public static final int sport_data_bar_height = 2131296719;
    @DimenRes
    public static final int sport_data_bar_height_full_screen = 2131296720;
    @DimenRes
    public static final int sport_speed_text_size_day = 2131296721;
    @DimenRes
    public static final int sport_statistical_card_height = 2131296722;
    @DimenRes
    public static final int started_completion_height = 2131296723;
    @DimenRes
    public static final int started_completion_margin_top = 2131296724;
    @DimenRes
    public static final int started_completion_text_size = 2131296725;
    @DimenRes
    public static final int started_completion_width = 2131296726;
    @DimenRes
    public static final int started_empty_padding = 2131296727;
    @DimenRes
    public static final int started_icon_margin_top = 2131296728;
    @DimenRes
    public static final int started_image_margin_start = 2131296729;
    @DimenRes
    public static final int started_image_width = 2131296730;
    @DimenRes
    public static final int started_list_item_height = 2131296731;
    @DimenRes
    public static final int started_title_height = 2131296732;
    @DimenRes
    public static final int started_title_margin_start = 2131296733;
    @DimenRes
    public static final int started_title_margin_top = 2131296734;
    @DimenRes
    public static final int started_title_textsize = 2131296735;
    @DimenRes
    public static final int started_weekcalendar_height = 2131296736;
    @DimenRes
    public static final int step_args_height = 2131296737;
    @DimenRes
    public static final int step_args_label_text_size = 2131296738;
    @DimenRes
    public static final int step_args_value_text_size = 2131296739;
    @DimenRes
    public static final int step_bottom_desc_height = 2131296740;
    @DimenRes
    public static final int step_days_height = 2131296741;
    @DimenRes
    public static final int step_days_item_height = 2131296742;
    @DimenRes
    public static final int step_fullscreen_exit_margin_end = 2131296743;
    @DimenRes
    public static final int step_fullscreen_info_padding_left = 2131296744;
    @DimenRes
    public static final int step_fullscreen_info_text_size = 2131296745;
    @DimenRes
    public static final int step_fullscreen_left_title_margin_start = 2131296746;
    @DimenRes
    public static final int step_fullscreen_left_title_text_size = 2131296747;
    @DimenRes
    public static final int step_fullscreen_tab_height = 2131296748;
    @DimenRes
    public static final int step_fullscreen_tab_item_text_size = 2131296749;
    @DimenRes
    public static final int step_fullscreen_tab_mark_height = 2131296750;
    @DimenRes
    public static final int step_fullscreen_tab_mark_width = 2131296751;
    @DimenRes
    public static final int step_fullscreen_title_height = 2131296752;
    @DimenRes
    public static final int step_fullscreen_title_margin_start = 2131296753;
    @DimenRes
    public static final int step_fullscreen_title_text_size = 2131296754;
    @DimenRes
    public static final int step_ring_layout_width = 2131296755;
    @DimenRes
    public static final int step_ring_width = 2131296756;
    @DimenRes
    public static final int step_target_text_size = 2131296757;
    @DimenRes
    public static final int step_title_icon_height = 2131296758;
    @DimenRes
    public static final int step_title_layout_height = 2131296759;
    @DimenRes
    public static final int step_to_detail_btn_text_size = 2131296760;
    @DimenRes
    public static final int step_value_text_size = 2131296761;
    @DimenRes
    public static final int temperature_item_text_size = 2131296762;
    /**
     * The text_size_* ids name sizes only through the resource behind them. text_size_11sp, for
     * instance, is 2131296763. The same pixel-unit rule for setTextSize applies to each of them.
     */
    @DimenRes
    public static final int text_size_11sp = 2131296763;
    @DimenRes
    public static final int text_size_12sp = 2131296764;
    @DimenRes
    public static final int text_size_13sp = 2131296765;
    @DimenRes
    public static final int text_size_14dp = 2131296766;
    @DimenRes
    public static final int text_size_14sp = 2131296767;
    @DimenRes
    public static final int text_size_15sp = 2131296768;
    @DimenRes
    public static final int text_size_16sp = 2131296769;
    @DimenRes
    public static final int text_size_17sp = 2131296770;
    @DimenRes
    public static final int text_size_18sp = 2131296771;
    @DimenRes
    public static final int text_size_21sp = 2131296772;
    @DimenRes
    public static final int text_size_24sp = 2131296773;
    @DimenRes
    public static final int text_size_9sp = 2131296774;
    @DimenRes
    public static final int text_size_day = 2131296775;
    @DimenRes
    public static final int text_size_day_name = 2131296776;
    @DimenRes
    public static final int text_size_month = 2131296777;
    @DimenRes
    public static final int text_size_tag = 2131296778;
    /**
     * The title_bar_* entries take six consecutive low-block values, 2131296264 to 2131296269. The
     * unit and size parts of their names are not checked by anything in this class.
     */
    @DimenRes
    public static final int title_bar_default_20sp_de_14sp = 2131296264;
    @DimenRes
    public static final int title_bar_default_20sp_de_16sp = 2131296265;
    @DimenRes
    public static final int title_bar_default_20sp_de_18sp = 2131296266;
    @DimenRes
    public static final int title_bar_en_16sp_de_18sp_zh_20sp = 2131296267;
    @DimenRes
    public static final int title_bar_en_18sp_de_16sp_zh_20sp = 2131296268;
    @DimenRes
    public static final int title_bar_en_18sp_de_18sp_zh_20sp = 2131296269;
    @DimenRes
    public static final int title_bg_height = 2131296779;
    @DimenRes
    public static final int title_height = 2131296780;
    @DimenRes
    public static final int title_layout_height = 2131296781;
    @DimenRes
    public static final int title_text_size = 2131296782;
    @DimenRes
    public static final int top_5dp = 2131296783;
    @DimenRes
    public static final int top_bottom = 2131296784;
    @DimenRes
    public static final int train_alarm_height = 2131296785;
    @DimenRes
    public static final int train_alarm_margin_left = 2131296786;
    @DimenRes
    public static final int train_alarm_margin_right = 2131296787;
    @DimenRes
    public static final int train_alarm_width = 2131296788;
    @DimenRes
    public static final int train_calender_height = 2131296789;
    @DimenRes
    public static final int train_icon_height = 2131296790;
    @DimenRes
    public static final int train_icon_margin_start = 2131296791;
    @DimenRes
    public static final int train_tv_margin_start = 2131296792;
    @DimenRes
    public static final int trend_size = 2131296793;
    @DimenRes
    public static final int ttlm_default_corner_radius = 2131296794;
    @DimenRes
    public static final int ttlm_default_elevation = 2131296795;
    @DimenRes
    public static final int ttlm_default_padding = 2131296796;
    @DimenRes
    public static final int ttlm_default_stroke_weight = 2131296797;
    @DimenRes
    public static final int tv_desc_margin_top = 2131296798;
    @DimenRes
    public static final int tv_desc_text_size = 2131296799;
    /**
     * The lowest value in the class, 2131296256. It starts the low block that stands apart from
     * the main run.
     */
    @DimenRes
    public static final int tv_distance_size = 2131296256;
    @DimenRes
    public static final int tv_value_margin_top = 2131296800;
    @DimenRes
    public static final int tv_value_text_size = 2131296801;
    @DimenRes
    public static final int unstart_empty_padding = 2131296802;
    @DimenRes
    public static final int unstart_list_empty_size = 2131296803;
    @DimenRes
    public static final int unstart_title_edit_margin_end = 2131296804;
    @DimenRes
    public static final int unstart_title_edit_size = 2131296805;
    @DimenRes
    public static final int unstart_title_height = 2131296806;
    @DimenRes
    public static final int unstart_title_tv_size = 2131296807;
    @DimenRes
    public static final int unstarted_item_delete_height = 2131296808;
    @DimenRes
    public static final int unstarted_item_delete_margin_end = 2131296809;
    @DimenRes
    public static final int unstarted_item_title1_marging_start = 2131296810;
    @DimenRes
    public static final int unstarted_item_title1_marging_top = 2131296811;
    @DimenRes
    public static final int unstarted_item_title1_size = 2131296812;
    @DimenRes
    public static final int unstarted_item_title2_marging_start = 2131296813;
    @DimenRes
    public static final int unstarted_item_title2_marging_top = 2131296814;
    @DimenRes
    public static final int unstarted_item_title2_size = 2131296815;
    @DimenRes
    public static final int unstarted_item_title3_marging_start = 2131296816;
    @DimenRes
    public static final int unstarted_item_title3_marging_top = 2131296817;
    @DimenRes
    public static final int unstarted_item_title3_size = 2131296818;
    @DimenRes
    public static final int unstarted_list_item_divider_height = 2131296819;
    @DimenRes
    public static final int unstarted_list_item_height = 2131296820;
    @DimenRes
    public static final int unstarted_list_item_image_height = 2131296821;
    @DimenRes
    public static final int update_button_height = 2131296822;
    @DimenRes
    public static final int update_button_text_size = 2131296823;
    @DimenRes
    public static final int update_dialog_height = 2131296824;
    @DimenRes
    public static final int update_dialog_panel_height = 2131296825;
    @DimenRes
    public static final int update_dialog_title_margin_left = 2131296826;
    @DimenRes
    public static final int update_dialog_width = 2131296827;
    @DimenRes
    public static final int update_icon_size = 2131296828;
    @DimenRes
    public static final int update_item_height = 2131296829;
    @DimenRes
    public static final int update_item_label_left = 2131296830;
    @DimenRes
    public static final int update_item_text_size = 2131296831;
    @DimenRes
    public static final int update_item_value_left = 2131296832;
    @DimenRes
    public static final int update_item_width = 2131296833;
    @DimenRes
    public static final int view_sleep_info_gap = 2131296834;
    @DimenRes
    public static final int view_sleep_info_height = 2131296835;
    @DimenRes
    public static final int view_sleep_info_icon_gap = 2131296836;
    @DimenRes
    public static final int view_sleep_info_icon_width = 2131296837;
    @DimenRes
    public static final int weather_location_push_size = 2131296838;
    @DimenRes
    public static final int weekcalendar_selected_image_size = 2131296839;
    @DimenRes
    public static final int weekcalendar_tv_calendar_size = 2131296840;
    /**
     * The wfc_* entries close the low block with 2131296270 to 2131296272, placed just before the
     * main-run values 2131296841 and 2131296842 that end the list.
     */
    @DimenRes
    public static final int wfc_oper_image_balance_marginTop = 2131296270;
    @DimenRes
    public static final int wfc_oper_image_remind_first_marginTop = 2131296271;
    @DimenRes
    public static final int wfc_remind_textsize = 2131296272;
    @DimenRes
    public static final int x20 = 2131296841;
    /**
     * zero_dip holds 2131296842, the highest value in the class and not zero. A check such as
     * zero_dip == 0 is never true. The size it names comes only from a lookup.
     */
    @DimenRes
    public static final int zero_dip = 2131296842;
  
    }

    /**
     * Holds compile-time int constants that act as Android resource identifiers. Because each field is
     * a static final int with a constant initializer, Java copies the value into every class that
     * reads it. Changing a number here does not update callers that were already compiled; they must
     * be rebuilt too.
     */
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
        @ColorRes
        public static final int COLOR_MC1 = 2131755017;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131755326;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131755327;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131755328;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131755329;
        @ColorRes
        public static final int abc_color_highlight_material = 2131755330;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131755331;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131755332;
        /**
         * This id sits in the low entry range (entry 10), well below neighbouring names such as
         * the one above (entry 318). Position in this list says nothing about position in the
         * resource table.
         */
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131755018;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131755333;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131755334;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131755335;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131755336;
        @ColorRes
        public static final int abc_search_url_text = 2131755337;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131755019;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131755020;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131755021;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131755338;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131755339;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131755340;
        @ColorRes
        public static final int abc_tint_default = 2131755341;
        @ColorRes
        public static final int abc_tint_edittext = 2131755342;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131755343;
        @ColorRes
        public static final int abc_tint_spinner = 2131755344;
        @ColorRes
        public static final int abc_tint_switch_thumb = 2131755345;
        @ColorRes
        public static final int abc_tint_switch_track = 2131755346;
        @ColorRes
        public static final int accent_material_dark = 2131755022;
        @ColorRes
        public static final int accent_material_light = 2131755023;
        @ColorRes
        public static final int add_picture_tip_color = 2131755024;
        @ColorRes
        public static final int advice_text_color = 2131755025;
        /**
         * The pollution-band names sort as strings, so the 50_100 band comes after 300_500 here
         * even though it is the second band numerically. Do not rely on field order to walk the
         * bands in numeric sequence.
         */
        @ColorRes
        public static final int air_polltion_bg_0_50 = 2131755026;
        @ColorRes
        public static final int air_polltion_bg_100_150 = 2131755027;
        @ColorRes
        public static final int air_polltion_bg_150_200 = 2131755028;
        @ColorRes
        public static final int air_polltion_bg_200_300 = 2131755029;
        @ColorRes
        public static final int air_polltion_bg_300_500 = 2131755030;
        @ColorRes
        public static final int air_polltion_bg_50_100 = 2131755031;
        @ColorRes
        public static final int alarm_list_divider_color = 2131755032;
        @ColorRes
        public static final int all_line = 2131755033;
        @ColorRes
        public static final int altitude_chart_gradient_end = 2131755034;
        @ColorRes
        public static final int altitude_chart_gradient_start = 2131755035;
        @ColorRes
        public static final int back_color = 2131755036;
        @ColorRes
        public static final int background_floating_material_dark = 2131755037;
        @ColorRes
        public static final int background_floating_material_light = 2131755038;
        @ColorRes
        public static final int background_material_dark = 2131755039;
        @ColorRes
        public static final int background_material_light = 2131755040;
        @ColorRes
        public static final int bg_share = 2131755041;
        @ColorRes
        public static final int bg_sleep_detail_center = 2131755042;
        @ColorRes
        public static final int bg_sleep_detail_end = 2131755043;
        @ColorRes
        public static final int bg_sleep_detail_start = 2131755044;
        @ColorRes
        public static final int bg_white = 2131755045;
        @ColorRes
        public static final int birthday_spinner_item_normal = 2131755046;
        @ColorRes
        public static final int birthday_spinner_item_selected = 2131755047;
        @ColorRes
        public static final int birthday_spinner_label = 2131755048;
        @ColorRes
        public static final int black = 2131755049;
        @ColorRes
        public static final int black_transparent = 2131755050;
        @ColorRes
        public static final int bmi_line_color = 2131755051;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131755052;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131755053;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131755054;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131755055;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131755056;
        @ColorRes
        public static final int bright_foreground_material_light = 2131755057;
        @ColorRes
        public static final int button_material_dark = 2131755058;
        @ColorRes
        public static final int button_material_light = 2131755059;
        @ColorRes
        public static final int card_header_title = 2131755060;
        @ColorRes
        public static final int card_sleep_deep = 2131755061;
        @ColorRes
        public static final int card_sleep_deep_seven = 2131755062;
        @ColorRes
        public static final int card_sleep_light = 2131755063;
        @ColorRes
        public static final int card_sleep_light_seven = 2131755064;
        @ColorRes
        public static final int card_sleep_text_gray = 2131755065;
        @ColorRes
        public static final int card_sleep_wake = 2131755066;
        @ColorRes
        public static final int card_sleep_wake_seven = 2131755067;
        @ColorRes
        public static final int cardview_dark_background = 2131755068;
        @ColorRes
        public static final int cardview_light_background = 2131755069;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131755070;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131755071;
        @ColorRes
        public static final int chart_weight_fill_color = 2131755072;
        @ColorRes
        public static final int chart_x_axis_line_color = 2131755073;
        @ColorRes
        public static final int chart_x_axis_text = 2131755074;
        @ColorRes
        public static final int clock_time_text = 2131755075;
        @ColorRes
        public static final int clock_weekday_text = 2131755076;
        @ColorRes
        public static final int colorAccent = 2131755077;
        @ColorRes
        public static final int colorPrimary = 2131755078;
        @ColorRes
        public static final int colorPrimaryDark = 2131755079;
        @ColorRes
        public static final int colorTitle = 2131755080;
        @ColorRes
        public static final int com_facebook_blue = 2131755081;
        @ColorRes
        public static final int com_facebook_button_background_color = 2131755082;
        @ColorRes
        public static final int com_facebook_button_background_color_disabled = 2131755083;
        @ColorRes
        public static final int com_facebook_button_background_color_focused = 2131755084;
        @ColorRes
        public static final int com_facebook_button_background_color_focused_disabled = 2131755085;
        @ColorRes
        public static final int com_facebook_button_background_color_pressed = 2131755086;
        @ColorRes
        public static final int com_facebook_button_background_color_selected = 2131755087;
        @ColorRes
        public static final int com_facebook_button_border_color_focused = 2131755088;
        @ColorRes
        public static final int com_facebook_button_login_background_color = 2131755089;
        @ColorRes
        public static final int com_facebook_button_login_silver_background_color = 2131755090;
        @ColorRes
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131755091;
        @ColorRes
        public static final int com_facebook_button_send_background_color = 2131755092;
        @ColorRes
        public static final int com_facebook_button_send_background_color_pressed = 2131755093;
        @ColorRes
        public static final int com_facebook_button_text_color = 2131755347;
        @ColorRes
        public static final int com_facebook_device_auth_text = 2131755094;
        @ColorRes
        public static final int com_facebook_likeboxcountview_border_color = 2131755095;
        @ColorRes
        public static final int com_facebook_likeboxcountview_text_color = 2131755096;
        @ColorRes
        public static final int com_facebook_likeview_text_color = 2131755097;
        @ColorRes
        public static final int com_facebook_messenger_blue = 2131755098;
        @ColorRes
        public static final int com_facebook_send_button_text_color = 2131755348;
        @ColorRes
        public static final int com_facebook_share_button_text_color = 2131755099;
        @ColorRes
        public static final int com_smart_login_code = 2131755100;
        @ColorRes
        public static final int common_google_signin_btn_text_dark = 2131755349;
        /**
         * This run of ids, 2131755009 to 2131755016, holds entries 1 to 8, among the lowest in the
         * class. They are interleaved by name with ids near entry 340.
         */
        @ColorRes
        public static final int common_google_signin_btn_text_dark_default = 2131755009;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_disabled = 2131755010;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_focused = 2131755011;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_pressed = 2131755012;
        @ColorRes
        public static final int common_google_signin_btn_text_light = 2131755350;
        @ColorRes
        public static final int common_google_signin_btn_text_light_default = 2131755013;
        @ColorRes
        public static final int common_google_signin_btn_text_light_disabled = 2131755014;
        @ColorRes
        public static final int common_google_signin_btn_text_light_focused = 2131755015;
        @ColorRes
        public static final int common_google_signin_btn_text_light_pressed = 2131755016;
        @ColorRes
        public static final int common_google_signin_btn_tint = 2131755351;
        @ColorRes
        public static final int complete_info_man_select_text = 2131755101;
        @ColorRes
        public static final int complete_info_woman_select_text = 2131755102;
        @ColorRes
        public static final int coordinator_layout_bg = 2131755103;
        @ColorRes
        public static final int cross_country = 2131755104;
        @ColorRes
        public static final int cycling = 2131755105;
        @ColorRes
        public static final int dashed_line_color = 2131755106;
        @ColorRes
        public static final int default_background = 2131755107;
        @ColorRes
        public static final int default_circle_indicator_fill_color = 2131755108;
        @ColorRes
        public static final int default_circle_indicator_page_color = 2131755109;
        @ColorRes
        public static final int default_circle_indicator_stroke_color = 2131755110;
        @ColorRes
        public static final int default_divider = 2131755111;
        @ColorRes
        public static final int default_divider_color = 2131755112;
        @ColorRes
        public static final int default_item_hint_color = 2131755113;
        @ColorRes
        public static final int default_item_value_color = 2131755114;
        @ColorRes
        public static final int default_text_color = 2131755115;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131755116;
        @ColorRes
        public static final int design_error = 2131755352;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131755117;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131755118;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131755119;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131755120;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131755121;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131755122;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131755123;
        @ColorRes
        public static final int design_snackbar_background_color = 2131755124;
        @ColorRes
        public static final int design_textinput_error_color_dark = 2131755125;
        @ColorRes
        public static final int design_textinput_error_color_light = 2131755126;
        @ColorRes
        public static final int design_tint_password_toggle = 2131755353;
        @ColorRes
        public static final int device_bluetooth_opened_title_bg = 2131755127;
        @ColorRes
        public static final int device_bluetooth_unopened_title_bg = 2131755128;
        @ColorRes
        public static final int device_capture_title_bg = 2131755129;
        @ColorRes
        public static final int device_setting_list_text = 2131755130;
        @ColorRes
        public static final int device_text = 2131755131;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131755132;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131755133;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131755134;
        @ColorRes
        public static final int dim_foreground_material_light = 2131755135;
        @ColorRes
        public static final int divider_color = 2131755136;
        @ColorRes
        public static final int fat_line_color = 2131755137;
        @ColorRes
        public static final int foreground_material_dark = 2131755138;
        @ColorRes
        public static final int foreground_material_light = 2131755139;
        @ColorRes
        public static final int fxlib_phialertdialog_text_color = 2131755140;
        @ColorRes
        public static final int fxlib_phialertdialog_text_color_enable = 2131755141;
        @ColorRes
        public static final int gray = 2131755142;
        @ColorRes
        public static final int green_color = 2131755143;
        @ColorRes
        public static final int head_border = 2131755144;
        @ColorRes
        public static final int health_weight_sign_text_color = 2131755145;
        @ColorRes
        public static final int heart_rate_max = 2131755146;
        @ColorRes
        public static final int heart_rate_moring = 2131755147;
        @ColorRes
        public static final int heart_rate_resting = 2131755148;
        @ColorRes
        public static final int heart_rate_zone_textColor = 2131755149;
        @ColorRes
        public static final int heartrate_axis_font_color = 2131755150;
        @ColorRes
        public static final int heartrate_chart_gradient_end = 2131755151;
        @ColorRes
        public static final int heartrate_chart_gradient_start = 2131755152;
        @ColorRes
        public static final int heartrate_progress_bg = 2131755153;
        @ColorRes
        public static final int heartrate_seprate_line = 2131755154;
        @ColorRes
        public static final int heartrate_title_bg = 2131755155;
        @ColorRes
        public static final int heartrate_zone_percent_blue = 2131755156;
        @ColorRes
        public static final int heartrate_zone_percent_gray = 2131755157;
        @ColorRes
        public static final int heartrate_zone_percent_green = 2131755158;
        @ColorRes
        public static final int heartrate_zone_percent_orange = 2131755159;
        @ColorRes
        public static final int heartrate_zone_percent_purple = 2131755160;
        @ColorRes
        public static final int heartrate_zone_percent_red = 2131755161;
        @ColorRes
        public static final int heartrate_zone_percent_tuhuang = 2131755162;
        @ColorRes
        public static final int help_text_color = 2131755163;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131755164;
        @ColorRes
        public static final int highlighted_text_material_light = 2131755165;
        @ColorRes
        public static final int hint_color = 2131755166;
        @ColorRes
        public static final int histogram_center_line = 2131755167;
        @ColorRes
        public static final int hms_background = 2131755168;
        @ColorRes
        public static final int hms_black = 2131755169;
        @ColorRes
        public static final int home_card_empty_tip_color = 2131755170;
        @ColorRes
        public static final int home_card_gray = 2131755171;
        @ColorRes
        public static final int home_health_tip = 2131755172;
        @ColorRes
        public static final int home_sport_item_gray = 2131755173;
        @ColorRes
        public static final int icon_color_black = 2131755174;
        @ColorRes
        public static final int itme_background = 2131755175;
        @ColorRes
        public static final int km_speed = 2131755176;
        @ColorRes
        public static final int line_chart_color = 2131755177;
        @ColorRes
        public static final int line_chart_point = 2131755178;
        @ColorRes
        public static final int line_chart_point_outline = 2131755179;
        @ColorRes
        public static final int line_chart_shadow_bottom = 2131755180;
        @ColorRes
        public static final int line_chart_shadow_top = 2131755181;
        @ColorRes
        public static final int line_color = 2131755182;
        @ColorRes
        public static final int location_background = 2131755183;
        @ColorRes
        public static final int location_label = 2131755184;
        @ColorRes
        public static final int location_text = 2131755185;
        @ColorRes
        public static final int main_page_selected = 2131755186;
        @ColorRes
        public static final int main_page_unselected = 2131755187;
        @ColorRes
        public static final int map_hide_background = 2131755188;
        @ColorRes
        public static final int material_blue_grey_800 = 2131755189;
        @ColorRes
        public static final int material_blue_grey_900 = 2131755190;
        @ColorRes
        public static final int material_blue_grey_950 = 2131755191;
        @ColorRes
        public static final int material_deep_teal_200 = 2131755192;
        @ColorRes
        public static final int material_deep_teal_500 = 2131755193;
        @ColorRes
        public static final int material_grey_100 = 2131755194;
        @ColorRes
        public static final int material_grey_300 = 2131755195;
        @ColorRes
        public static final int material_grey_50 = 2131755196;
        @ColorRes
        public static final int material_grey_600 = 2131755197;
        @ColorRes
        public static final int material_grey_800 = 2131755198;
        @ColorRes
        public static final int material_grey_850 = 2131755199;
        @ColorRes
        public static final int material_grey_900 = 2131755200;
        @ColorRes
        public static final int me_text_gray = 2131755201;
        @ColorRes
        public static final int member_avatar_item_background = 2131755202;
        @ColorRes
        public static final int member_selected_background = 2131755203;
        @ColorRes
        public static final int member_unselected_background = 2131755204;
        @ColorRes
        public static final int morning_heartrate_legned = 2131755205;
        @ColorRes
        public static final int normal_day = 2131755206;
        /**
         * 2131755008 is 0x7F100000, entry 0, the lowest id in this class. Code that treats 0 as
         * "no resource" still works, because no id here is 0.
         */
        @ColorRes
        public static final int notification_action_color_filter = 2131755008;
        @ColorRes
        public static final int notification_icon_bg_color = 2131755207;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131755208;
        @ColorRes
        public static final int person_info_divider_color = 2131755209;
        @ColorRes
        public static final int phi_ad_load_count_down_number_highlight_default_color = 2131755210;
        @ColorRes
        public static final int phi_orange = 2131755211;
        @ColorRes
        public static final int phi_revolution_round_color = 2131755212;
        @ColorRes
        public static final int primary_dark_material_dark = 2131755213;
        @ColorRes
        public static final int primary_dark_material_light = 2131755214;
        @ColorRes
        public static final int primary_material_dark = 2131755215;
        @ColorRes
        public static final int primary_material_light = 2131755216;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131755217;
        @ColorRes
        public static final int primary_text_default_material_light = 2131755218;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131755219;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131755220;
        @ColorRes
        public static final int progress_background = 2131755221;
        @ColorRes
        public static final int progress_end = 2131755222;
        @ColorRes
        public static final int progress_middle = 2131755223;
        @ColorRes
        public static final int progress_start = 2131755224;
        @ColorRes
        public static final int recycler_swipe_color_loading_color1 = 2131755225;
        @ColorRes
        public static final int recycler_swipe_color_loading_color2 = 2131755226;
        @ColorRes
        public static final int recycler_swipe_color_loading_color3 = 2131755227;
        @ColorRes
        public static final int recycler_swipe_color_text_gray = 2131755228;
        @ColorRes
        public static final int red = 2131755229;
        @ColorRes
        public static final int red_normal = 2131755230;
        @ColorRes
        public static final int red_pressed = 2131755231;
        @ColorRes
        public static final int refresh_color1 = 2131755232;
        @ColorRes
        public static final int refresh_color2 = 2131755233;
        @ColorRes
        public static final int refresh_color3 = 2131755234;
        @ColorRes
        public static final int register_line_color = 2131755235;
        @ColorRes
        public static final int register_other_line = 2131755236;
        @ColorRes
        public static final int resting_heartrate_legend = 2131755237;
        @ColorRes
        public static final int ripple_material_dark = 2131755238;
        @ColorRes
        public static final int ripple_material_light = 2131755239;
        @ColorRes
        public static final int running = 2131755240;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131755241;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131755242;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131755243;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131755244;
        @ColorRes
        public static final int selected_day_text = 2131755245;
        @ColorRes
        public static final int selector_bottom_bar_item_text_color = 2131755354;
        @ColorRes
        public static final int selector_step_fullscreen_item_text_color = 2131755355;
        @ColorRes
        public static final int semi_white = 2131755246;
        @ColorRes
        public static final int share_text = 2131755247;
        @ColorRes
        public static final int sleep_current_date = 2131755248;
        @ColorRes
        public static final int sleep_dashlin = 2131755249;
        @ColorRes
        public static final int sleep_deep = 2131755250;
        @ColorRes
        public static final int sleep_label_dark_gray = 2131755251;
        @ColorRes
        public static final int sleep_label_gray = 2131755252;
        @ColorRes
        public static final int sleep_light = 2131755253;
        @ColorRes
        public static final int sleep_text_label = 2131755254;
        @ColorRes
        public static final int sleep_wake_up = 2131755255;
        @ColorRes
        public static final int sleeptime_text_color = 2131755256;
        @ColorRes
        public static final int speed_card_center = 2131755257;
        @ColorRes
        public static final int speed_card_end = 2131755258;
        @ColorRes
        public static final int speed_card_start = 2131755259;
        @ColorRes
        public static final int speed_chart_gradient_end = 2131755260;
        @ColorRes
        public static final int speed_chart_gradient_start = 2131755261;
        @ColorRes
        public static final int speed_pro_1 = 2131755262;
        @ColorRes
        public static final int speed_pro_4 = 2131755263;
        @ColorRes
        public static final int speed_pro_center = 2131755264;
        @ColorRes
        public static final int speed_pro_end = 2131755265;
        @ColorRes
        public static final int speed_pro_start = 2131755266;
        @ColorRes
        public static final int sport_cross_country = 2131755267;
        @ColorRes
        public static final int sport_cycle = 2131755268;
        @ColorRes
        public static final int sport_data_summary = 2131755269;
        @ColorRes
        public static final int sport_hike = 2131755270;
        @ColorRes
        public static final int sport_run_indoor = 2131755271;
        @ColorRes
        public static final int sport_run_outdoor = 2131755272;
        @ColorRes
        public static final int sport_swim_indoor = 2131755273;
        @ColorRes
        public static final int sport_swim_outdoor = 2131755274;
        @ColorRes
        public static final int sport_text_color = 2131755275;
        @ColorRes
        public static final int sport_type_line = 2131755276;
        @ColorRes
        public static final int status_bar_bg = 2131755277;
        @ColorRes
        public static final int step_chart_gradient_end = 2131755278;
        @ColorRes
        public static final int step_chart_gradient_start = 2131755279;
        @ColorRes
        public static final int step_fullscreen_tab_seleted = 2131755280;
        @ColorRes
        public static final int step_fullscreen_tab_unseleted = 2131755281;
        @ColorRes
        public static final int submit_btn_text_color = 2131755282;
        @ColorRes
        public static final int swimming = 2131755283;
        @ColorRes
        public static final int swip_start_color = 2131755284;
        @ColorRes
        public static final int swip_stop_color = 2131755285;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131755286;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131755287;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131755356;
        @ColorRes
        public static final int switch_thumb_material_light = 2131755357;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131755288;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131755289;
        @ColorRes
        public static final int syn_text_color = 2131755290;
        @ColorRes
        public static final int tab_background_gray = 2131755291;
        @ColorRes
        public static final int tab_background_green = 2131755292;
        @ColorRes
        public static final int tab_blue = 2131755293;
        @ColorRes
        public static final int text_color = 2131755294;
        @ColorRes
        public static final int text_hint = 2131755295;
        @ColorRes
        public static final int text_my_plan = 2131755296;
        @ColorRes
        public static final int text_normal_hint = 2131755297;
        @ColorRes
        public static final int text_shadow_color = 2131755298;
        @ColorRes
        public static final int text_unit_color = 2131755299;
        @ColorRes
        public static final int time_selected_rect_color = 2131755300;
        @ColorRes
        public static final int tips_color = 2131755301;
        @ColorRes
        public static final int titlebar = 2131755302;
        @ColorRes
        public static final int track_pause = 2131755303;
        @ColorRes
        public static final int train_experience_bg = 2131755304;
        @ColorRes
        public static final int train_item_title_bg1 = 2131755305;
        @ColorRes
        public static final int train_item_title_bg2 = 2131755306;
        @ColorRes
        public static final int train_started_title_bg = 2131755307;
        @ColorRes
        public static final int train_started_title_bg_selected = 2131755308;
        @ColorRes
        public static final int train_style_color = 2131755309;
        @ColorRes
        public static final int train_style_color_light = 2131755310;
        @ColorRes
        public static final int training_text_background = 2131755311;
        @ColorRes
        public static final int transform = 2131755312;
        @ColorRes
        public static final int translucent = 2131755313;
        @ColorRes
        public static final int transparent = 2131755314;
        @ColorRes
        public static final int trekking = 2131755315;
        @ColorRes
        public static final int tv_desc_text_color = 2131755316;
        @ColorRes
        public static final int tv_value_text_color = 2131755317;
        @ColorRes
        public static final int wear_mode_text_normal_color = 2131755318;
        @ColorRes
        public static final int weather_click_retry = 2131755319;
        /**
         * 2131755358 is 0x7F10015E, entry 350, the highest id in this class. The whole class
         * therefore spans entries 0 to 350 of the same type. If an id outside that prefix appeared
         * here, it would belong to a different resource type or package.
         */
        @ColorRes
        public static final int week_calendar_item_text_color = 2131755358;
        @ColorRes
        public static final int weight_line_color = 2131755320;
        @ColorRes
        public static final int wfc_cho_second_title = 2131755321;
        @ColorRes
        public static final int white = 2131755322;
        @ColorRes
        public static final int white_transparent = 2131755323;
        @ColorRes
        public static final int white_transparent1 = 2131755324;
        @ColorRes
        public static final int yellow_color = 2131755325;
    }

    /**
     * Every field here is a static final int with a literal initializer, so javac copies the number
     * into each class that reads it. Editing a value changes only code recompiled against this file;
     * older compiled callers keep the old number. Each value must match the resource table packaged
     * with the app. A number missing from that table fails at lookup at run time, not at compile time.
     */
    /**
     * Holds attribute resource ids as plain int constants. Each field is static final with a literal
     * initializer, so it is a compile-time constant that javac copies into every class that reads it.
     * Changing a value here does not reach already-compiled callers until they are rebuilt as well.
     * The class is final and cannot be subclassed, but it still has the implicit public constructor.
     */
    /**
     * Attribute ids, listed in name order rather than value order. For example, dividerHorizontal
     * is 0x7f0100ae, the next field, dividerPadding, is 0x7f010198, and dividerVertical then drops
     * back to 0x7f0100ad. Code that looks up a name from a value must not assume the fields are
     * sorted or that neighbouring names have neighbouring ids. Every value here is positive and
     * non-zero, since each is below 0x80000000 and above 0x7f000000. That means none of them can
     * be mistaken for the 0 that Android resource calls treat as "no resource". All of them also
     * share the upper 16 bits 0x7f01 and differ only in the low 16 bits.
     */
    /**
     * Each constant is a packed Android resource ID of the form 0xPPTTEEEE: PP is the package, TT the
     * resource type and EEEE the entry index within that type. A value here is only meaningful if it
     * equals the ID the resource packager assigns to the same name in the same build. If resources are
     * added, removed or renamed, the indices can shift, and a stale constant then points at a
     * different resource or at none. Because these are compile-time int constants, callers get the
     * number copied into their own class files. After changing a value, every class that reads it has
     * to be recompiled, or it keeps the old number.
     */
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
