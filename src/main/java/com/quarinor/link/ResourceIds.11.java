package com.quarinor.link;
import android.support.annotation.DimenRes;

/**
 * Android dimension resource ids, held as plain int constants. Each value only names a resource: a
 * lookup through Resources or Context turns it into a size. If a value drifts from the id the
 * build assigns to that name, the lookup returns a different dimension or throws
 * Resources.NotFoundException.
 */
public final class ResourceIds {

  /**
   * Dimension ids only, listed in name order, not in value order. Most values climb by one in name
   * order, from 2131296518 (design_snackbar_padding_vertical) to 2131296842 (zero_dip). About
   * twenty values sit below that run, between 2131296256 (tv_distance_size) and 2131296303
   * (home_card_hr_textsize). So a field's value cannot be worked out from its neighbours. No two
   * fields share a value, and lookups depend on that.
   */
  public static final class DimenIds {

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
}
