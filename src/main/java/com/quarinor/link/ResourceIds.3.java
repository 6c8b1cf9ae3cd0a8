package com.quarinor.link;

import android.support.annotation.ai;

/**
 * Every field here is a compile-time int constant, so its value is copied into each class that
 * reads it when that class is compiled. A changed value reaches callers only after they are
 * rebuilt. Until then, a stale copy keeps the old number, which may now belong to a different
 * entry. The class is final, has no instance members and computes nothing at run time.
 */
public final class ResourceIds {

    /**
     * String resource identifiers.
     */
    public static final class StringIds {
        /**
         * Entries are sorted by name, and values mostly rise by one in that order. For example,
         * not_yet_sync is 2131362436 and notification_setting is 2131362437. That pattern is not a
         * rule, and several entries below break it, so never derive an id by adding an offset to a
         * neighbour's value. Each value has to stay equal to the id the packaged resources give
         * the same name. A mismatch yields a different string, or a failed lookup where no entry
         * has that number. Because these are constant expressions, they can serve as switch case
         * labels, where two equal values would not compile. No two values in this class are equal.
         */
        @ai
        public static final int not_yet_sync = 2131362436;
        @ai
        public static final int notification_setting = 2131362437;
        @ai
        public static final int number_steps = 2131362438;
        @ai
        public static final int ok = 2131362439;
        @ai
        public static final int old_mail = 2131362440;
        @ai
        public static final int old_mail_error = 2131362441;
        @ai
        public static final int old_password = 2131362442;
        @ai
        public static final int old_password_error = 2131362443;
        @ai
        public static final int old_phone = 2131362444;
        @ai
        public static final int oldphone_error = 2131362445;
        @ai
        public static final int on_foot = 2131362446;
        @ai
        public static final int only_qr_code_of_link_device_is_supported = 2131362447;
        @ai
        public static final int only_qr_code_of_link_device_is_supported_please_retry = 2131362448;
        @ai
        public static final int open_bluetooth = 2131362449;
        @ai
        public static final int open_bluetooth_and_close_phone = 2131362450;
        @ai
        public static final int open_bluetooth_to_allow_phone = 2131362451;
        @ai
        public static final int open_file_failure = 2131362452;
        @ai
        public static final int open_location_service = 2131362453;
        /**
         * open_position is 2131362963, far above operate_guide (2131362454) and
         * open_location_service (2131362453). A place in the name order does not make its value
         * follow theirs.
         */
        @ai
        public static final int open_position = 2131362963;
        @ai
        public static final int operate_guide = 2131362454;
        @ai
        public static final int original_trajectory = 2131362455;
        @ai
        public static final int other_login_way = 2131362456;
        @ai
        public static final int outdoor_cycling = 2131362457;
        @ai
        public static final int outdoor_riding = 2131362458;
        @ai
        public static final int outdoor_running = 2131362459;
        @ai
        public static final int outdoor_running_2 = 2131362460;
        @ai
        public static final int outdoor_swimming = 2131362461;
        @ai
        public static final int outdoor_trekking = 2131362462;
        @ai
        public static final int pace = 2131362463;
        @ai
        public static final int pace_km = 2131362464;
        @ai
        public static final int pair_with_your_phone = 2131362465;
        @ai
        public static final int pairing = 2131362466;
        @ai
        public static final int pairing_complete = 2131362467;
        @ai
        public static final int pairing_failed = 2131362468;
        @ai
        public static final int pairing_failed_check_net = 2131362469;
        @ai
        public static final int password = 2131362470;
        @ai
        public static final int password_confirm = 2131362471;
        @ai
        public static final int password_confirm_error = 2131362472;
        @ai
        public static final int password_error = 2131362473;
        @ai
        public static final int password_format_error = 2131362474;
        @ai
        public static final int password_length_error = 2131362475;
        @ai
        public static final int password_no_set = 2131362476;
        @ai
        public static final int password_same = 2131362477;
        @ai
        public static final int password_tips = 2131362478;
        /**
         * The five entries from password_toggle_content_description to
         * path_password_strike_through form a separate block, 2131363049 to 2131363053, above the
         * main run. The main run resumes with pay_attention at 2131362479, one more than
         * password_tips (2131362478).
         */
        @ai
        public static final int password_toggle_content_description = 2131363049;
        @ai
        public static final int path_password_eye = 2131363050;
        @ai
        public static final int path_password_eye_mask_strike_through = 2131363051;
        @ai
        public static final int path_password_eye_mask_visible = 2131363052;
        @ai
        public static final int path_password_strike_through = 2131363053;
        @ai
        public static final int pay_attention = 2131362479;
        @ai
        public static final int person_info = 2131362480;
        /**
         * These names sort as text, so the suffix order is 10, 100, 25, 5, 50, and the values
         * 2131362481 to 2131362485 follow that text order. Walking the ids upward does not visit
         * the suffixes in ascending number.
         */
        @ai
        public static final int personal_best_record10 = 2131362481;
        @ai
        public static final int personal_best_record100 = 2131362482;
        @ai
        public static final int personal_best_record25 = 2131362483;
        @ai
        public static final int personal_best_record5 = 2131362484;
        @ai
        public static final int personal_best_record50 = 2131362485;
        @ai
        public static final int personal_best_record_half = 2131362486;
        @ai
        public static final int personal_best_record_whole = 2131362487;
        @ai
        public static final int personal_best_running_distance = 2131362488;
        @ai
        public static final int personal_best_running_pace = 2131362489;
        @ai
        public static final int personal_best_running_speed = 2131362490;
        @ai
        public static final int personal_best_running_time = 2131362491;
        /**
         * The same text ordering applies here: 100 (2131362492), 1000 (2131362493), then 500
         * (2131362494).
         */
        @ai
        public static final int personal_best_swimming100 = 2131362492;
        @ai
        public static final int personal_best_swimming1000 = 2131362493;
        @ai
        public static final int personal_best_swimming500 = 2131362494;
        @ai
        public static final int phi_sport = 2131362495;
        @ai
        public static final int quarinor_agreement = 2131362496;
        @ai
        public static final int quarinor_app = 2131362497;
        @ai
        public static final int quarinor_hotline = 2131362498;
        @ai
        public static final int quarinor_hotline_america = 2131362499;
        @ai
        public static final int quarinor_hotline_europe = 2131362500;
        @ai
        public static final int quarinor_website = 2131362501;
        @ai
        public static final int quarinor_website_america = 2131362502;
        @ai
        public static final int quarinor_website_europe = 2131362503;
        @ai
        public static final int phone_already_use = 2131362504;
        @ai
        public static final int phone_name = 2131362505;
        @ai
        public static final int phone_number = 2131362506;
        @ai
        public static final int phone_number2 = 2131362507;
        @ai
        public static final int phone_number3 = 2131362508;
        @ai
        public static final int phone_prefix = 2131362509;
        @ai
        public static final int phonenumber_error = 2131362510;
        /**
         * pick_image_intent_chooser_title is 2131362957, apart from the other blocks. plan_details
         * continues the main run from phonenumber_error, 2131362510 to 2131362511.
         */
        @ai
        public static final int pick_image_intent_chooser_title = 2131362957;
        @ai
        public static final int plan_details = 2131362511;
        @ai
        public static final int plan_empty_tip = 2131362512;
        @ai
        public static final int please_check_net = 2131362513;
        @ai
        public static final int please_check_old_mail = 2131362514;
        @ai
        public static final int please_check_old_phone = 2131362515;
        @ai
        public static final int please_check_time = 2131362516;
        @ai
        public static final int please_enter_correct_number = 2131362517;
        @ai
        public static final int please_enter_number = 2131362518;
        @ai
        public static final int please_grant_app_location_permission = 2131362519;
        @ai
        public static final int please_grant_app_permission = 2131362520;
        @ai
        public static final int please_input_password = 2131362521;
        @ai
        public static final int please_install_application = 2131362522;
        @ai
        public static final int please_login = 2131362523;
        @ai
        public static final int please_select_the_product = 2131362524;
        @ai
        public static final int please_wait = 2131362525;
        @ai
        public static final int pool_length = 2131362526;
        @ai
        public static final int pool_swiming_aera = 2131362527;
        /**
         * position_service is 2131362964, one above open_position, and unrelated to
         * pool_swiming_aera (2131362527) and preparing_try_again_later (2131362528) around it.
         */
        @ai
        public static final int position_service = 2131362964;
        @ai
        public static final int preparing_try_again_later = 2131362528;
        /**
         * project_id starts the rest of the upper block that the password_toggle entries began. In
         * name order that block runs project_id 2131363054, quit 2131363055, redirecting
         * 2131363056, request_accept 2131363057, sans_serif 2131363058, servixe_error 2131363059,
         * settings 2131363060 and string_help_text 2131363061. Their positions in this file are
         * set by name alone and say nothing about their values.
         */
        @ai
        public static final int project_id = 2131363054;
        @ai
        public static final int public_swiming_area = 2131362529;
        @ai
        public static final int qq_no_install = 2131362530;
        @ai
        public static final int qq_wechat_user_tips = 2131362531;
        @ai
        public static final int quit = 2131363055;
        @ai
        public static final int reach_target = 2131362532;
        @ai
        public static final int reached_step = 2131362533;
        @ai
        public static final int read_agreement = 2131362534;
        @ai
        public static final int reboot_device = 2131362535;
        @ai
        public static final int receive_none_notification = 2131362536;
        @ai
        public static final int recent_seven_day = 2131362537;
        @ai
        public static final int recent_seven_sleep_title = 2131362538;
        @ai
        public static final int recent_sport = 2131362539;
        @ai
        public static final int recent_title = 2131362540;
        @ai
        public static final int recent_usetime = 2131362541;
        @ai
        public static final int reconnecting_device = 2131362542;
        @ai
        public static final int redirecting = 2131363056;
        @ai
        public static final int refeatch_code = 2131362543;
        @ai
        public static final int refuel = 2131362544;
        @ai
        public static final int region_selected = 2131362545;
        @ai
        public static final int register = 2131362546;
        @ai
        public static final int register_done = 2131362547;
        @ai
        public static final int register_now = 2131362548;
        @ai
        public static final int relieve_bind_failed = 2131362549;
        @ai
        public static final int relieve_bind_successfully = 2131362550;
        @ai
        public static final int remember_password = 2131362551;
        @ai
        public static final int remind_every_sport_day = 2131362552;
        @ai
        public static final int remind_only_once = 2131362553;
        @ai
        public static final int remind_to_add_alarm = 2131362554;
        @ai
        public static final int remind_to_add_alarm_train_one = 2131362555;
        @ai
        public static final int remind_to_add_alarm_train_two = 2131362556;
        @ai
        public static final int reminder_later = 2131362557;
        @ai
        public static final int remove_binding = 2131362558;
        @ai
        public static final int remove_plan = 2131362559;
        @ai
        public static final int repeat = 2131362560;
        @ai
        public static final int repeat_binding = 2131362561;
        @ai
        public static final int request_accept = 2131363057;
        @ai
        public static final int request_select_alarm_to_delete = 2131362562;
        @ai
        public static final int request_verify_code_beyond_limit = 2131362563;
        @ai
        public static final int request_verify_code_too_fast = 2131362564;
        @ai
        public static final int resend = 2131362565;
        @ai
        public static final int reset = 2131362566;
        @ai
        public static final int reset_password = 2131362567;
        @ai
        public static final int reset_password_success = 2131362568;
        @ai
        public static final int resting_heart_rate = 2131362569;
        @ai
        public static final int resting_heart_rate_2 = 2131362570;
        @ai
        public static final int resting_heartrate = 2131362571;
        @ai
        public static final int resting_metabolic_rate = 2131362572;
        @ai
        public static final int resting_metabolic_rate_description = 2131362573;
        @ai
        public static final int retry = 2131362574;
        @ai
        public static final int retry_to_search_bands = 2131362575;
        @ai
        public static final int ri = 2131362576;
        @ai
        public static final int right_hand = 2131362577;
        @ai
        public static final int run = 2131362578;
        @ai
        public static final int run_km = 2131362579;
        @ai
        public static final int running = 2131362580;
        @ai
        public static final int running_achievement = 2131362581;
        @ai
        public static final int running_indoor_tip = 2131362582;
        @ai
        public static final int running_level = 2131362583;
        @ai
        public static final int running_sport = 2131362584;
        @ai
        public static final int sans_serif = 2131363058;
        @ai
        public static final int save = 2131362585;
        @ai
        public static final int save_avatar = 2131362586;
        @ai
        public static final int scan = 2131362587;
        @ai
        public static final int scan_watch_leave_or_not = 2131362588;
        @ai
        public static final int search_again = 2131362589;
        @ai
        public static final int search_band = 2131362590;
        @ai
        public static final int search_band_dialog_title = 2131362591;
        @ai
        public static final int search_band_leave_or_not = 2131362592;
        @ai
        public static final int search_hint = 2131362593;
        /**
         * search_menu_title is 2131361853, lower than every other value in this class. Only
         * status_bar_notification_info_overflow, at 2131361854, sits next to it numerically. Its
         * neighbours by name, search_hint (2131362593) and search_watch (2131362594), are in the
         * main run.
         */
        @ai
        public static final int search_menu_title = 2131361853;
        @ai
        public static final int search_watch = 2131362594;
        @ai
        public static final int searching = 2131362595;
        @ai
        public static final int season = 2131362596;
        @ai
        public static final int sec = 2131362597;
        @ai
        public static final int security_settings = 2131362598;
        @ai
        public static final int sedentary_reminder = 2131362599;
        @ai
        public static final int see_details = 2131362600;
        @ai
        public static final int select_region = 2131362601;
        @ai
        public static final int send_verifycode = 2131362602;
        /**
         * servixe_error and settings below keep their upper-block values (2131363059 and
         * 2131363060). Neither may be renumbered to fill the gap after send_verifycode
         * (2131362602) and before seting_step_target (2131362603), because no gap exists there.
         */
        @ai
        public static final int servixe_error = 2131363059;
        @ai
        public static final int seting_step_target = 2131362603;
        @ai
        public static final int seting_step_target_changle = 2131362604;
        @ai
        public static final int seting_step_target_changle1 = 2131362605;
        @ai
        public static final int setting_birthday = 2131362606;
        @ai
        public static final int setting_now = 2131362607;
        @ai
        public static final int setting_success = 2131362608;
        @ai
        public static final int settings = 2131363060;
        @ai
        public static final int seven_avg_label_fall_asleep = 2131362609;
        @ai
        public static final int seven_avg_label_get_up = 2131362610;
        @ai
        public static final int seven_avg_label_total_asleep = 2131362611;
        @ai
        public static final int share = 2131362612;
        @ai
        public static final int share_cancel_button = 2131362613;
        @ai
        public static final int share_error = 2131362614;
        @ai
        public static final int share_label = 2131362615;
        @ai
        public static final int share_label_sport_detail_w1 = 2131362616;
        @ai
        public static final int share_label_sport_detail_w2 = 2131362617;
        @ai
        public static final int share_sport_count = 2131362618;
        @ai
        public static final int share_success = 2131362619;
        @ai
        public static final int share_to = 2131362620;
        @ai
        public static final int simple_friday = 2131362621;
        @ai
        public static final int simple_monday = 2131362622;
        @ai
        public static final int simple_saturday = 2131362623;
        @ai
        public static final int simple_sunday = 2131362624;
        @ai
        public static final int simple_thursday = 2131362625;
        @ai
        public static final int simple_tuesday = 2131362626;
        @ai
        public static final int simple_wednesday = 2131362627;
        /**
         * skip_ad is 2131362965, directly after position_service, while the next entry by name,
         * sleep, is 2131362628.
         */
        @ai
        public static final int skip_ad = 2131362965;
        @ai
        public static final int sleep = 2131362628;
        @ai
        public static final int sleep_day = 2131362629;
        @ai
        public static final int sleep_deep = 2131362630;
        @ai
        public static final int sleep_duration = 2131362631;
        @ai
        public static final int sleep_duration_format = 2131362632;
        @ai
        public static final int sleep_empty_tip = 2131362633;
        @ai
        public static final int sleep_hour = 2131362634;
        @ai
        public static final int sleep_light = 2131362635;
        @ai
        public static final int sleep_minute = 2131362636;
        @ai
        public static final int sleep_month = 2131362637;
        @ai
        public static final int sleep_no_data = 2131362638;
        @ai
        public static final int sleep_no_data_tip_down = 2131362639;
        @ai
        public static final int sleep_no_data_tip_up = 2131362640;
        @ai
        public static final int sleep_quality = 2131362641;
        /**
         * Upper-case suffixes sort before lower-case ones. That places sleep_quality_A, _B and _C,
         * at 2131362642 to 2131362644, between sleep_quality (2131362641) and sleep_quality_bad
         * (2131362645).
         */
        @ai
        public static final int sleep_quality_A = 2131362642;
        @ai
        public static final int sleep_quality_B = 2131362643;
        @ai
        public static final int sleep_quality_C = 2131362644;
        @ai
        public static final int sleep_quality_bad = 2131362645;
        @ai
        public static final int sleep_quality_common = 2131362646;
        @ai
        public static final int sleep_quality_good = 2131362647;
        @ai
        public static final int sleep_reference_tip = 2131362648;
        @ai
        public static final int sleep_target = 2131362649;
        @ai
        public static final int sleep_time_format = 2131362650;
        @ai
        public static final int sleep_time_tv = 2131362651;
        @ai
        public static final int sleep_times = 2131362652;
        @ai
        public static final int sleep_tip = 2131362653;
        @ai
        public static final int sleep_wake = 2131362654;
        @ai
        public static final int sleep_week = 2131362655;
        @ai
        public static final int slow = 2131362656;
        @ai
        public static final int smart_band = 2131362657;
        @ai
        public static final int smart_band_has_paired_your_phone = 2131362658;
        @ai
        public static final int smart_band_w3 = 2131362659;
        @ai
        public static final int smart_band_w3_has_paired_your_phone = 2131362660;
        @ai
        public static final int smart_watch = 2131362661;
        @ai
        public static final int smart_watch_has_paired_your_phone = 2131362662;
        @ai
        public static final int smart_watch_w6 = 2131362663;
        @ai
        public static final int smart_watch_w6_has_paired_your_phone = 2131362664;
        @ai
        public static final int sms_code = 2131362665;
        @ai
        public static final int smscode_error = 2131362666;
        @ai
        public static final int smscode_expire = 2131362667;
        @ai
        public static final int smscode_fail = 2131362668;
        @ai
        public static final int smscode_send = 2131362669;
        @ai
        public static final int smscode_used = 2131362670;
        @ai
        public static final int speed = 2131362671;
        @ai
        public static final int speed_and_unit = 2131362672;
        @ai
        public static final int speed_less_hektometer_text = 2131362673;
        @ai
        public static final int speed_less_km_text = 2131362674;
        @ai
        public static final int speed_meter = 2131362675;
        @ai
        public static final int speed_unit = 2131362676;
        @ai
        public static final int speed_unit_ma = 2131362677;
        @ai
        public static final int speed_without_unit = 2131362678;
        @ai
        public static final int sport_altitude_Diff_down = 2131362679;
        @ai
        public static final int sport_altitude_Diff_up = 2131362680;
        @ai
        public static final int sport_chart = 2131362681;
        @ai
        public static final int sport_circle = 2131362682;
        @ai
        public static final int sport_circle_search_hint = 2131362683;
        @ai
        public static final int sport_count = 2131362684;
        @ai
        public static final int sport_data_head_data = 2131362685;
        @ai
        public static final int sport_data_head_last_month = 2131362686;
        @ai
        public static final int sport_data_head_last_week = 2131362687;
        @ai
        public static final int sport_data_head_this_month = 2131362688;
        @ai
        public static final int sport_data_head_this_week = 2131362689;
        @ai
        public static final int sport_data_head_today = 2131362690;
        @ai
        public static final int sport_data_head_yesterday = 2131362691;
        @ai
        public static final int sport_detail = 2131362692;
        @ai
        public static final int sport_detail_step_tread = 2131362693;
        @ai
        public static final int sport_deteils = 2131362694;
        @ai
        public static final int sport_duration = 2131362695;
        @ai
        public static final int sport_information_statistics = 2131362696;
        @ai
        public static final int sport_item_count = 2131362697;
        @ai
        public static final int sport_parameters = 2131362698;
        @ai
        public static final int sport_record_filter = 2131362699;
        @ai
        public static final int sport_record_head = 2131362700;
        @ai
        public static final int sport_step_number = 2131362701;
        @ai
        public static final int sport_table_lable = 2131362702;
        @ai
        public static final int sport_unit_floor = 2131362703;
        @ai
        public static final int sport_unit_hour = 2131362704;
        @ai
        public static final int sport_unit_kcal = 2131362705;
        @ai
        public static final int sport_unit_km = 2131362706;
        @ai
        public static final int sport_unit_minute = 2131362707;
        @ai
        public static final int start_date = 2131362708;
        @ai
        public static final int statistical_hr_chart = 2131362709;
        /**
         * This value, 2131361854, belongs with search_menu_title, not with status_server_error
         * (2131362710) just below it. Sorting or range checks over these ids must not assume the
         * low pair falls inside the main run.
         */
        @ai
        public static final int status_bar_notification_info_overflow = 2131361854;
        @ai
        public static final int status_server_error = 2131362710;
        @ai
        public static final int step = 2131362711;
        @ai
        public static final int step_calory = 2131362712;
        @ai
        public static final int step_count = 2131362713;
        @ai
        public static final int step_detail_label = 2131362714;
        @ai
        public static final int step_distance = 2131362715;
        @ai
        public static final int step_empty_tip = 2131362716;
        @ai
        public static final int step_floor_down = 2131362717;
        @ai
        public static final int step_floor_up = 2131362718;
        @ai
        public static final int step_fullscreen_label = 2131362719;
        @ai
        public static final int step_fullscren_title_left = 2131362720;
        @ai
        public static final int step_lack_of_target = 2131362721;
        @ai
        public static final int step_number = 2131362722;
        @ai
        public static final int step_trend_btn_text = 2131362723;
        @ai
        public static final int steps = 2131362724;
        @ai
        public static final int steps_target = 2131362725;
        @ai
        public static final int steps_value = 2131362726;
        @ai
        public static final int steps_value_detail = 2131362727;
        @ai
        public static final int string_help_text = 2131363061;
        @ai
        public static final int submit_success = 2131362728;
        @ai
        public static final int submmit = 2131362729;
        @ai
        public static final int suc_to_set = 2131362730;
        @ai
        public static final int summary_avg_heart_text = 2131362731;
        @ai
        public static final int summary_fast_speed_text = 2131362732;
        @ai
        public static final int summary_slow_speed_text = 2131362733;
        @ai
        public static final int summary_step_freq_text = 2131362734;
        @ai
        public static final int sure_to_delete_train_plan = 2131362735;
        @ai
        public static final int sure_to_reboot_device = 2131362736;
        @ai
        public static final int swimming = 2131362737;
        @ai
        public static final int swimming_circle_count = 2131362738;
        @ai
        public static final int swimming_speed_hunder = 2131362739;
        @ai
        public static final int swimming_sport = 2131362740;
        @ai
        public static final int sync = 2131362741;
        @ai
        public static final int sync_alarm_fail = 2131362742;
        @ai
        public static final int sync_alarm_success = 2131362743;
        @ai
        public static final int sync_complete = 2131362744;
        @ai
        public static final int sync_complete_try_again = 2131362745;
        @ai
        public static final int sync_delete_train_failed_msg = 2131362746;
        @ai
        public static final int sync_delete_train_failed_msg_w1 = 2131362747;
        @ai
        public static final int sync_delete_train_failed_msg_w2 = 2131362748;
        @ai
        public static final int sync_delete_train_success_msg = 2131362749;
        @ai
        public static final int sync_fail = 2131362750;
        @ai
        public static final int sync_failed = 2131362751;
        @ai
        public static final int sync_failed_prompt = 2131362752;
        @ai
        public static final int sync_speed = 2131362753;
        @ai
        public static final int sync_success = 2131362754;
        @ai
        public static final int sync_time = 2131362755;
        @ai
        public static final int sync_trian_alarms_fail = 2131362756;
        @ai
        public static final int sync_trian_alarms_success = 2131362757;
        @ai
        public static final int sync_wear_mode_fail = 2131362758;
        @ai
        public static final int sync_wear_mode_fail_net = 2131362759;
        @ai
        public static final int sync_wear_mode_success = 2131362760;
        @ai
        public static final int synced_train_empty_msg = 2131362761;
        @ai
        public static final int syncing = 2131362762;
        /**
         * Text order puts t10 (2131362764) between t1 (2131362763) and t2 (2131362765). Adding 1
         * to t1 therefore gives t10, not t2, and from t2 to t9 each tN equals t1 + N. For example,
         * t9 is 2131362763 + 9 = 2131362772. A loop over these ids needs an explicit table, not
         * arithmetic from t1.
         */
        @ai
        public static final int t1 = 2131362763;
        @ai
        public static final int t10 = 2131362764;
        @ai
        public static final int t2 = 2131362765;
        @ai
        public static final int t3 = 2131362766;
        @ai
        public static final int t4 = 2131362767;
        @ai
        public static final int t5 = 2131362768;
        @ai
        public static final int t6 = 2131362769;
        @ai
        public static final int t7 = 2131362770;
        @ai
        public static final int t8 = 2131362771;
        @ai
        public static final int t9 = 2131362772;
        @ai
        public static final int take_photo = 2131362773;
        @ai
        public static final int target = 2131362774;
        @ai
        public static final int target_calory = 2131362775;
        @ai
        public static final int target_distance = 2131362776;
        @ai
        public static final int target_number = 2131362777;
        @ai
        public static final int target_time = 2131362778;
        @ai
        public static final int target_train = 2131362779;
        @ai
        public static final int target_type = 2131362780;
        @ai
        public static final int test_address = 2131362781;
        @ai
        public static final int the_band_automatically_lit_when_the_wrist_is_lifted = 2131362782;
        @ai
        public static final int third_party_tips = 2131362783;
        @ai
        public static final int this_month_steps = 2131362784;
        @ai
        public static final int this_week_steps = 2131362785;
        @ai
        public static final int tip_get_share_data = 2131362786;
        /**
         * tip_morning_pulse, 2131362787, is the highest value in the main run that began with
         * not_yet_sync at 2131362436. Every larger value in this class belongs to the separate
         * upper blocks above.
         */
        @ai
        public static final int tip_morning_pulse = 2131362787;

    }

}
