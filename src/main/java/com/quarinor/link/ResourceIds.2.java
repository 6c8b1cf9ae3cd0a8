package com.quarinor.link;

import android.support.annotation.ai;

/**
 * Every field here is static final with a literal initializer, so it is a compile-time constant.
 * javac copies the number into each class that reads it. A changed value reaches other classes
 * only after they are recompiled as well.
 */
public final class ResourceIds {
    /**
     * Callers read these entries by value, so declaration order carries no meaning. Entries run
     * alphabetically in blocks (hotline onward, then device_found onward) and may be rearranged
     * freely. Every value in this class is distinct, which a switch over several of them depends
     * on, since duplicate case labels fail to compile. Values span 2131361851 to 2131363048. All
     * are positive ints below Integer.MAX_VALUE (2147483647), so a 0 or negative sentinel can
     * never equal one of them.
     */
    public static final class StringIds {
        @ai
        public static final int hotline = 2131362265;

        @ai
        public static final int hour = 2131362266;

        @ai
        public static final int hr = 2131362267;

        @ai
        public static final int hr_area = 2131362268;

        /**
         * Callers refer to each field by its exact spelling, hunder_meters included. Renaming any
         * field means changing every reference to it.
         */
        @ai
        public static final int hunder_meters = 2131362269;

        /**
         * The icon_* entries take 51 consecutive values, 2131362997 to 2131363047. The next
         * number, 2131363048, already belongs to no_net. A new icon_* entry given that value would
         * duplicate it.
         */
        @ai
        public static final int icon_camera = 2131362997;

        @ai
        public static final int icon_close = 2131362998;

        @ai
        public static final int icon_comment = 2131362999;

        @ai
        public static final int icon_cross_country = 2131363000;

        @ai
        public static final int icon_cycle = 2131363001;

        @ai
        public static final int icon_device = 2131363002;

        @ai
        public static final int icon_down = 2131363003;

        @ai
        public static final int icon_down_arrow = 2131363004;

        @ai
        public static final int icon_exit = 2131363005;

        @ai
        public static final int icon_eyes = 2131363006;

        @ai
        public static final int icon_eyes_x = 2131363007;

        @ai
        public static final int icon_face = 2131363008;

        @ai
        public static final int icon_face_happy = 2131363009;

        @ai
        public static final int icon_fangda = 2131363010;

        @ai
        public static final int icon_favourite_sport = 2131363011;

        @ai
        public static final int icon_font_alarm = 2131363012;

        @ai
        public static final int icon_heart_rate = 2131363013;

        @ai
        public static final int icon_heart_rate_warning = 2131363014;

        @ai
        public static final int icon_hike = 2131363015;

        @ai
        public static final int icon_home = 2131363016;

        @ai
        public static final int icon_km = 2131363017;

        @ai
        public static final int icon_km_x = 2131363018;

        @ai
        public static final int icon_lift_the_wrist = 2131363019;

        @ai
        public static final int icon_link = 2131363020;

        @ai
        public static final int icon_location = 2131363021;

        @ai
        public static final int icon_mall = 2131363022;

        @ai
        public static final int icon_me = 2131363023;

        @ai
        public static final int icon_play = 2131363024;

        @ai
        public static final int icon_praise = 2131363025;

        @ai
        public static final int icon_run = 2131363026;

        @ai
        public static final int icon_run_indoor = 2131363027;

        @ai
        public static final int icon_scan_code = 2131363028;

        @ai
        public static final int icon_sedentary_reminder = 2131363029;

        @ai
        public static final int icon_share = 2131363030;

        @ai
        public static final int icon_sleep = 2131363031;

        @ai
        public static final int icon_sport_circle = 2131363032;

        @ai
        public static final int icon_sports = 2131363033;

        @ai
        public static final int icon_step = 2131363034;

        @ai
        public static final int icon_swim = 2131363035;

        @ai
        public static final int icon_swim_indoor = 2131363036;

        @ai
        public static final int icon_swim_outdoor = 2131363037;

        @ai
        public static final int icon_sync = 2131363038;

        @ai
        public static final int icon_target = 2131363039;

        @ai
        public static final int icon_temp = 2131363040;

        @ai
        public static final int icon_titlebar_back = 2131363041;

        @ai
        public static final int icon_train = 2131363042;

        @ai
        public static final int icon_trend = 2131363043;

        @ai
        public static final int icon_unhappy = 2131363044;

        @ai
        public static final int icon_up = 2131363045;

        @ai
        public static final int icon_up_arrow = 2131363046;

        @ai
        public static final int icon_x_back = 2131363047;

        /**
         * image_list continues at 2131362270, one above hunder_meters (2131362269). The icon_*
         * entries sit between them only in declaration order, not in value.
         */
        @ai
        public static final int image_list = 2131362270;

        @ai
        public static final int image_uploading = 2131362271;

        @ai
        public static final int in_sports_mode_reminding_heart_rate = 2131362272;

        @ai
        public static final int indoor_running = 2131362273;

        @ai
        public static final int indoor_swimming = 2131362274;

        @ai
        public static final int init_distance = 2131362275;

        @ai
        public static final int inprogress = 2131362276;

        @ai
        public static final int input_limit = 2131362277;

        @ai
        public static final int input_limit_tip = 2131362278;

        @ai
        public static final int input_mail_tip = 2131362279;

        @ai
        public static final int input_nickname = 2131362280;

        @ai
        public static final int input_old_password = 2131362281;

        @ai
        public static final int input_phone_tip = 2131362282;

        @ai
        public static final int input_sms_code = 2131362283;

        @ai
        public static final int invalid_qr_code = 2131362284;

        @ai
        public static final int item_quarinor_train_title1 = 2131362285;

        @ai
        public static final int item_quarinor_train_title2 = 2131362286;

        @ai
        public static final int item_target_train_calory = 2131362287;

        @ai
        public static final int item_target_train_floor = 2131362288;

        @ai
        public static final int item_target_train_target = 2131362289;

        @ai
        public static final int item_target_train_title1 = 2131362290;

        @ai
        public static final int item_target_train_title2 = 2131362291;

        @ai
        public static final int item_target_train_usedtiem = 2131362292;

        @ai
        public static final int k_calory = 2131362293;

        @ai
        public static final int kcal = 2131362294;

        @ai
        public static final int keep_running = 2131362295;

        @ai
        public static final int kg = 2131362296;

        @ai
        public static final int kick_tips = 2131362297;

        @ai
        public static final int kindly_reminder = 2131362298;

        @ai
        public static final int last_charge_time = 2131362299;

        @ai
        public static final int last_day = 2131362300;

        @ai
        public static final int last_measure = 2131362301;

        @ai
        public static final int last_month = 2131362302;

        @ai
        public static final int last_synchronization = 2131362303;

        @ai
        public static final int last_week = 2131362304;

        @ai
        public static final int leave_your_cell_phone_number = 2131362305;

        @ai
        public static final int left_hand = 2131362306;

        @ai
        public static final int level = 2131362307;

        @ai
        public static final int level_r = 2131362308;

        @ai
        public static final int lift_the_wrist = 2131362309;

        @ai
        public static final int light = 2131362310;

        @ai
        public static final int light_sleep = 2131362311;

        @ai
        public static final int limit_to_bind_ths_same_type_of_equipment = 2131362312;

        @ai
        public static final int link_device_align_the_frame_with_the_device = 2131362313;

        @ai
        public static final int link_device_enable_pairing_mode_watch = 2131362314;

        @ai
        public static final int link_device_matters_needing_attention_watch = 2131362315;

        @ai
        public static final int link_device_scan_device_qr_code_to_connect = 2131362316;

        @ai
        public static final int link_device_searching_watch = 2131362317;

        @ai
        public static final int link_unopen_notification_permission = 2131362318;

        @ai
        public static final int load_end = 2131362319;

        @ai
        public static final int load_failed = 2131362320;

        @ai
        public static final int loading = 2131362321;

        @ai
        public static final int locating = 2131362322;

        @ai
        public static final int location_america = 2131362323;

        @ai
        public static final int location_cannot_change = 2131362324;

        @ai
        public static final int location_current = 2131362325;

        @ai
        public static final int location_enter = 2131362326;

        @ai
        public static final int location_europe = 2131362327;

        @ai
        public static final int location_select = 2131362328;

        @ai
        public static final int log_upload_failed = 2131362329;

        @ai
        public static final int log_upload_success = 2131362330;

        @ai
        public static final int login = 2131362331;

        @ai
        public static final int login_error = 2131362332;

        @ai
        public static final int login_error_duplicate_user = 2131362333;

        @ai
        public static final int login_error_no_user = 2131362334;

        @ai
        public static final int login_invalid = 2131362335;

        @ai
        public static final int login_page = 2131362336;

        @ai
        public static final int login_register = 2131362337;

        @ai
        public static final int login_register_password_hidden = 2131362338;

        @ai
        public static final int login_register_password_show = 2131362339;

        @ai
        public static final int login_tips = 2131362340;

        @ai
        public static final int longest_time = 2131362341;

        @ai
        public static final int lowest = 2131362342;

        @ai
        public static final int lowest_heart_rate = 2131362343;

        @ai
        public static final int mac_address = 2131362344;

        @ai
        public static final int mail_address = 2131362345;

        @ai
        public static final int mail_address_error = 2131362346;

        @ai
        public static final int mail_address_same = 2131362347;

        @ai
        public static final int mail_already_use = 2131362348;

        @ai
        public static final int mail_code_error = 2131362349;

        @ai
        public static final int mail_code_expire = 2131362350;

        @ai
        public static final int mail_code_fail = 2131362351;

        @ai
        public static final int mail_code_send = 2131362352;

        @ai
        public static final int mail_code_used = 2131362353;

        @ai
        public static final int mall = 2131362354;

        @ai
        public static final int man = 2131362355;

        @ai
        public static final int matters_needing_attention = 2131362356;

        @ai
        public static final int max_climb = 2131362357;

        @ai
        public static final int max_distance = 2131362358;

        @ai
        public static final int max_floor = 2131362359;

        @ai
        public static final int max_heart_rate = 2131362360;

        @ai
        public static final int max_oxygen_uptake = 2131362361;

        @ai
        public static final int maximum = 2131362362;

        @ai
        public static final int me = 2131362363;

        @ai
        public static final int me_height = 2131362364;

        @ai
        public static final int me_sleep = 2131362365;

        @ai
        public static final int me_weight = 2131362366;

        @ai
        public static final int mean_resting_heart_rate = 2131362367;

        /**
         * This value, 2131361852, lies outside the run around it. mean_resting_heart_rate is
         * 2131362367 and min resumes the run at 2131362368.
         */
        @ai
        public static final int messenger_send_button_text = 2131361852;

        @ai
        public static final int min = 2131362368;

        @ai
        public static final int minimum = 2131362369;

        @ai
        public static final int minute = 2131362370;

        @ai
        public static final int mobile_net_use = 2131362371;

        @ai
        public static final int modify_alarm = 2131362372;

        @ai
        public static final int modify_password = 2131362373;

        @ai
        public static final int modify_password_success = 2131362374;

        @ai
        public static final int modify_success = 2131362375;

        @ai
        public static final int month = 2131362376;

        @ai
        public static final int month_day_format = 2131362377;

        @ai
        public static final int month_day_format_slash = 2131362378;

        @ai
        public static final int month_format = 2131362379;

        @ai
        public static final int month_runs = 2131362380;

        @ai
        public static final int month_sport = 2131362381;

        @ai
        public static final int month_step = 2131362382;

        @ai
        public static final int month_trend = 2131362383;

        @ai
        public static final int morning_pulse = 2131362384;

        @ai
        public static final int morning_rate = 2131362385;

        @ai
        public static final int move_around_regularly_to_help_health = 2131362386;

        @ai
        public static final int my = 2131362387;

        @ai
        public static final int my_avatar = 2131362388;

        @ai
        public static final int my_badge = 2131362389;

        @ai
        public static final int my_help_center = 2131362390;

        @ai
        public static final int my_plan = 2131362391;

        @ai
        public static final int my_point = 2131362392;

        @ai
        public static final int my_target = 2131362393;

        @ai
        public static final int my_train = 2131362394;

        @ai
        public static final int name_hint = 2131362395;

        @ai
        public static final int need_permission = 2131362396;

        @ai
        public static final int need_to_obtain_location_information = 2131362397;

        @ai
        public static final int net_calorie_expenditure = 2131362398;

        @ai
        public static final int net_tips = 2131362399;

        @ai
        public static final int net_tips_msg = 2131362400;

        @ai
        public static final int net_unaviable = 2131362401;

        @ai
        public static final int network_timeout = 2131362402;

        @ai
        public static final int new_add_remind = 2131362403;

        @ai
        public static final int new_alarm = 2131362404;

        @ai
        public static final int new_fan = 2131362405;

        @ai
        public static final int new_mail = 2131362406;

        @ai
        public static final int new_password = 2131362407;

        @ai
        public static final int new_password_hint2 = 2131362408;

        @ai
        public static final int new_phone = 2131362409;

        @ai
        public static final int new_remind = 2131362410;

        @ai
        public static final int new_train = 2131362411;

        @ai
        public static final int new_vermicelli = 2131362412;

        @ai
        public static final int next = 2131362413;

        @ai
        public static final int nickname = 2131362414;

        @ai
        public static final int nickname_hint = 2131362415;

        @ai
        public static final int nickname_input_tip = 2131362416;

        @ai
        public static final int nickname_length_tip = 2131362417;

        @ai
        public static final int nickname_text_tip = 2131362418;

        @ai
        public static final int nickname_tip = 2131362419;

        @ai
        public static final int no_album = 2131362420;

        @ai
        public static final int no_ask = 2131362421;

        @ai
        public static final int no_camera = 2131362422;

        @ai
        public static final int no_data = 2131362423;

        /**
         * This value, 2131362962, lies outside the run around it. no_more_data continues the run
         * at 2131362424, one above no_data (2131362423).
         */
        @ai
        public static final int no_location_information = 2131362962;

        @ai
        public static final int no_more_data = 2131362424;

        @ai
        public static final int no_more_sport_data = 2131362425;

        /**
         * no_net, no_netwoek and no_network hold three different values. Swapping one name for
         * another changes which entry a caller gets, so they cannot be merged without checking
         * every use.
         */
        @ai
        public static final int no_net = 2131363048;

        @ai
        public static final int no_netwoek = 2131362426;

        @ai
        public static final int no_network = 2131362427;

        @ai
        public static final int no_network_layout = 2131362428;

        @ai
        public static final int no_network_reload = 2131362429;

        @ai
        public static final int no_relevant_information = 2131362430;

        @ai
        public static final int no_sport_data = 2131362431;

        @ai
        public static final int no_sport_level = 2131362432;

        @ai
        public static final int not_access_location = 2131362433;

        @ai
        public static final int not_bound = 2131362434;

        @ai
        public static final int not_support_the_file_format = 2131362435;

        /**
         * The numbering restarts lower here. device_found through home_use_time cover 2131362141
         * to 2131362264. home_use_time is one below hotline (2131362265), so together the two
         * blocks form a single unbroken run from 2131362141 to 2131362435.
         */
        @ai
        public static final int device_found = 2131362141;

        @ai
        public static final int device_not_found = 2131362142;

        @ai
        public static final int device_storage = 2131362143;

        @ai
        public static final int device_update_tip = 2131362144;

        @ai
        public static final int device_version_low = 2131362145;

        @ai
        public static final int dial_download_failure = 2131362146;

        @ai
        public static final int dial_list_is_empty = 2131362147;

        @ai
        public static final int dial_net_connect_request = 2131362148;

        @ai
        public static final int dial_net_detect_error = 2131362149;

        @ai
        public static final int dial_setting = 2131362150;

        @ai
        public static final int dialog_basal_metabolic_reate_desc = 2131362151;

        @ai
        public static final int dialog_congratulations_tv = 2131362152;

        @ai
        public static final int dialog_encourage_tv = 2131362153;

        @ai
        public static final int dialog_max_oxygen_uptake_desc = 2131362154;

        @ai
        public static final int dialog_resting_metabolic_reate_desc = 2131362155;

        @ai
        public static final int difficulty_level = 2131362156;

        @ai
        public static final int digital_dial = 2131362157;

        @ai
        public static final int distance = 2131362158;

        @ai
        public static final int does_it_continue = 2131362159;

        @ai
        public static final int download_failure = 2131362160;

        @ai
        public static final int download_update = 2131362161;

        @ai
        public static final int download_wait = 2131362162;

        @ai
        public static final int edit = 2131362163;

        @ai
        public static final int edit_remind = 2131362164;

        @ai
        public static final int elevation = 2131362165;

        @ai
        public static final int empty = 2131362961;

        @ai
        public static final int empty_data = 2131362166;

        @ai
        public static final int enable_pairing_mode = 2131362167;

        @ai
        public static final int ensure_device_available_to_bind = 2131362168;

        @ai
        public static final int ensure_to_unbind = 2131362169;

        @ai
        public static final int epo_sync_fail = 2131362170;

        @ai
        public static final int everyday = 2131362171;

        @ai
        public static final int exit = 2131362172;

        @ai
        public static final int exit_tips = 2131362173;

        @ai
        public static final int expend = 2131362174;

        /**
         * facebook_app_id, fb_login_protocol_scheme, firebase_database_url, gcm_defaultSenderId
         * and the google_* entries are declared in alphabetical order among the others. In value
         * they form a consecutive run of their own, 2131362988 to 2131362996.
         * google_storage_bucket (2131362996) sits directly below icon_camera (2131362997).
         */
        @ai
        public static final int facebook_app_id = 2131362988;

        @ai
        public static final int fail_to_set = 2131362175;

        @ai
        public static final int fall_asleep = 2131362176;

        @ai
        public static final int farthest = 2131362177;

        @ai
        public static final int fast = 2131362178;

        @ai
        public static final int fast_speed = 2131362179;

        @ai
        public static final int favourite_sport = 2131362180;

        @ai
        public static final int favourite_sport_setting = 2131362181;

        @ai
        public static final int fb_login_protocol_scheme = 2131362989;

        /**
         * At 2131361851 this is the lowest value in the class. messenger_send_button_text follows
         * one above it, at 2131361852.
         */
        @ai
        public static final int fcm_fallback_notification_channel_label = 2131361851;

        @ai
        public static final int finish = 2131362182;

        @ai
        public static final int firebase_database_url = 2131362990;

        @ai
        public static final int firmware_upgrade = 2131362183;

        @ai
        public static final int firmware_upgrade_first = 2131362184;

        @ai
        public static final int forget_password = 2131362185;

        @ai
        public static final int fota_can_not_cancle = 2131362186;

        @ai
        public static final int fota_data_synchronizing = 2131362187;

        @ai
        public static final int fota_disconnect_bluetooth = 2131362188;

        @ai
        public static final int fota_failed = 2131362189;

        @ai
        public static final int fota_failed_by_band_disconnected = 2131362190;

        @ai
        public static final int fota_failed_by_low_power = 2131362191;

        @ai
        public static final int fota_failed_by_watch_low_power = 2131362192;

        @ai
        public static final int fota_failed_dialog_title = 2131362193;

        @ai
        public static final int fota_gprs_remind = 2131362194;

        @ai
        public static final int fota_immediately_update = 2131362195;

        @ai
        public static final int fota_is_data_sychro = 2131362196;

        @ai
        public static final int fota_near_band = 2131362197;

        @ai
        public static final int fota_near_watch = 2131362198;

        @ai
        public static final int fota_new_version = 2131362199;

        @ai
        public static final int fota_old_version = 2131362200;

        @ai
        public static final int fota_old_version_is_latest = 2131362201;

        @ai
        public static final int fota_package_dowloading = 2131362202;

        @ai
        public static final int fota_package_wrong = 2131362203;

        @ai
        public static final int fota_remind_update = 2131362204;

        @ai
        public static final int fota_remind_update_again = 2131362205;

        @ai
        public static final int fota_remind_update_again_1 = 2131362206;

        @ai
        public static final int fota_remind_update_again_2 = 2131362207;

        @ai
        public static final int fota_remind_update_again_3 = 2131362208;

        @ai
        public static final int fota_remind_update_content = 2131362209;

        @ai
        public static final int fota_remind_update_fail = 2131362210;

        @ai
        public static final int fota_reupdate = 2131362211;

        @ai
        public static final int fota_success = 2131362212;

        @ai
        public static final int fota_upgrading = 2131362213;

        @ai
        public static final int fota_watch_transfer_end = 2131362214;

        @ai
        public static final int gcm_defaultSenderId = 2131362991;

        @ai
        public static final int gender = 2131362215;

        @ai
        public static final int gender_nochange = 2131362216;

        @ai
        public static final int general_setting = 2131362217;

        @ai
        public static final int get_device_power = 2131362218;

        @ai
        public static final int get_music_from_device = 2131362219;

        @ai
        public static final int get_sms_code = 2131362220;

        @ai
        public static final int get_up = 2131362221;

        @ai
        public static final int get_verify_code_error = 2131362222;

        @ai
        public static final int google_api_key = 2131362992;

        @ai
        public static final int google_app_id = 2131362993;

        @ai
        public static final int google_crash_reporting_api_key = 2131362994;

        @ai
        public static final int google_maps_key = 2131362995;

        @ai
        public static final int google_storage_bucket = 2131362996;

        @ai
        public static final int got_it = 2131362223;

        @ai
        public static final int heart_rate = 2131362224;

        @ai
        public static final int heart_rate_chart_tip = 2131362225;

        /**
         * heart_rate_unit (2131362226) and heartrate_unit (2131362237) are separate entries with
         * different values, despite the near-identical names.
         */
        @ai
        public static final int heart_rate_unit = 2131362226;

        @ai
        public static final int heart_rate_warning = 2131362227;

        @ai
        public static final int heart_rate_warning_setting = 2131362228;

        @ai
        public static final int heart_times = 2131362229;

        @ai
        public static final int heartrate_chart = 2131362230;

        @ai
        public static final int heartrate_dialog_morning_pulse = 2131362231;

        @ai
        public static final int heartrate_dialog_resting_heartrate = 2131362232;

        @ai
        public static final int heartrate_empty_tip = 2131362233;

        @ai
        public static final int heartrate_line = 2131362234;

        @ai
        public static final int heartrate_reference_tip = 2131362235;

        @ai
        public static final int heartrate_tip = 2131362236;

        @ai
        public static final int heartrate_unit = 2131362237;

        @ai
        public static final int height = 2131362238;

        @ai
        public static final int height_invalid = 2131362239;

        @ai
        public static final int hello_blank_fragment = 2131362240;

        @ai
        public static final int help = 2131362241;

        @ai
        public static final int help_message = 2131362242;

        @ai
        public static final int highest = 2131362243;

        @ai
        public static final int highest_heart_rate = 2131362244;

        @ai
        public static final int highest_rate = 2131362245;

        @ai
        public static final int hip = 2131362246;

        @ai
        public static final int hip_invalid = 2131362247;

        @ai
        public static final int history = 2131362248;

        @ai
        public static final int history_step_info = 2131362249;

        @ai
        public static final int history_step_info_without_calory = 2131362250;

        @ai
        public static final int history_step_selected_info = 2131362251;

        @ai
        public static final int history_step_selected_info_without_calory = 2131362252;

        /**
         * The hms_* entries take 17 consecutive values, 2131361855 to 2131361871, apart from every
         * other block in this class.
         */
        @ai
        public static final int hms_abort = 2131361855;

        @ai
        public static final int hms_abort_message = 2131361856;

        @ai
        public static final int hms_cancel = 2131361857;

        @ai
        public static final int hms_check_failure = 2131361858;

        @ai
        public static final int hms_check_no_update = 2131361859;

        @ai
        public static final int hms_checking = 2131361860;

        @ai
        public static final int hms_confirm = 2131361861;

        @ai
        public static final int hms_download_failure = 2131361862;

        @ai
        public static final int hms_download_no_space = 2131361863;

        @ai
        public static final int hms_download_retry = 2131361864;

        @ai
        public static final int hms_downloading = 2131361865;

        @ai
        public static final int hms_install = 2131361866;

        @ai
        public static final int hms_install_message = 2131361867;

        @ai
        public static final int hms_retry = 2131361868;

        @ai
        public static final int hms_update = 2131361869;

        @ai
        public static final int hms_update_message = 2131361870;

        @ai
        public static final int hms_update_title = 2131361871;

        @ai
        public static final int home = 2131362253;

        @ai
        public static final int home_am = 2131362254;

        @ai
        public static final int home_heartrate_card_morning = 2131362255;

        @ai
        public static final int home_heartrate_card_resting = 2131362256;

        @ai
        public static final int home_heartrate_goto_bad = 2131362257;

        @ai
        public static final int home_heartrate_week_up = 2131362258;

        @ai
        public static final int home_page = 2131362259;

        @ai
        public static final int home_pm = 2131362260;

        @ai
        public static final int home_sport_data_syncing = 2131362261;

        @ai
        public static final int home_step_target = 2131362262;

        @ai
        public static final int home_syncing = 2131362263;

        @ai
        public static final int home_use_time = 2131362264;
    }
}
