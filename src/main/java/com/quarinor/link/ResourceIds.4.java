package com.quarinor.link;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Every field below is a compile-time constant, a static final int set from a literal. So javac
 * copies the number into each class that reads it and does not look it up at run time. Editing a
 * value here has no effect on callers that are already compiled until they are rebuilt. A value
 * that no longer matches the packaged resource table makes a lookup resolve to some other
 * resource, or fail with Resources.NotFoundException. Because they are constants, these fields can
 * also serve as case labels in a switch.
 */
public final class ResourceIds {

    public static final class StringIds {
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
    }
}
