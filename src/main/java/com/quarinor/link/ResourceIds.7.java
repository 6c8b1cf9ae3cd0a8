package com.quarinor.link;
import android.support.annotation.IdRes;

/**
 * Holder for fixed resource id values. Only static members are declared, and the constants are
 * read through the nested class, for example ResourceIds.IdResources.share_qq.
 */
public final class ResourceIds {
    /**
     * 视图 id 常量
     */
    public static final class IdResources {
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
    }
}
