package com.quarinor.link;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Holds Android resource ids as fixed integer literals, one nested class per resource type. Each
 * id is a compile-time constant, so javac copies the number into every caller. Changing a value
 * here has no effect on a caller until that caller is recompiled.
 */
public final class ResourceIds {
    /**
     * Drawable ids for the app's own resource table. Each one is only correct while the packaged
     * resources assign exactly this number to this name. If a resource is added or removed and ids
     * shift, a stale literal resolves to a different drawable, or throws
     * Resources.NotFoundException, with no compile error.
     */
    public static final class Drawable2 {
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

    }



}
