package com.quarinor.link;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Resource identifiers of the app.
 */
public final class ResourceIds {

  /**
   * Every value in this class lies between 0x7F110000 and 0x7F11FFFF. For example, update_title is
   * 2131821194, which is 0x7F11018A. In the Android resource ID layout, the top byte is the
   * package and the next byte is the resource type, so a value added here needs the same two top
   * bytes. Fields are listed by name, not by number: uploadLog_button (2131820797, entry 0xFD) is
   * lower than update_title above it.
   */
  public static final class IdResources {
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
}
