package com.quarinor.link;

import android.support.annotation.IdRes;

/**
 * 管理资源 id。
 */
public final class ResourceIds {

    /**
     * Holds view id constants. Each field is static final with a constant initializer, so javac
     * copies the number into every class that reads it. After changing a value here, recompile
     * every class that uses it, or it keeps the old number. Being constant expressions, these
     * fields can also be used as case labels in a switch over a view id.
     */
    public static final class IdResources {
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

    }
}
