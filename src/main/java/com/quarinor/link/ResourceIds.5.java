package com.quarinor.link;

import android.support.annotation.IdRes;

/**
 * Generated resource ID constants.
 */
public final class ResourceIds {
  /** View and widget resource IDs. */
  public static final class IdResources {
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
  }
}
