/*
 * Holds dimension-related integer constants as public static final fields in alphabetical order,
 * with no methods or mutable state. Callers read them directly, and as compile-time constants they
 * are inlined into each class that uses them.
 */
package com.cmcm.resources;

/**
 * The class is final with no declared constructor, so the default public one exists. Recompile
 * dependent classes after changing any value.
 */
public final class DimenResIds {
    public static final int activity_horizontal_margin = 2131165282;
    public static final int activity_vertical_margin = 2131165283;
    public static final int app_icon_size = 2131165186;
    public static final int battery_big_height = 2131165207;
    public static final int battery_big_margin_top = 2131165294;
    public static final int charge_phases_icon_size = 2131165208;
    public static final int charging_three_marging_left = 2131165274;
    public static final int charging_three_marging_top_new = 2131165209;
    public static final int cover_time_margintop = 2131165210;
    public static final int date_text_size = 2131165211;
    /**
     * The disable_tts_ fields run from 2131165313 through 2131165319, seven fields on seven
     * consecutive values in listing order.
     */
    public static final int disable_tts_arrow_margin_left = 2131165313;
    public static final int disable_tts_arrow_margin_top = 2131165314;
    public static final int disable_tts_btn_height = 2131165315;
    public static final int disable_tts_btn_margin_right = 2131165316;
    public static final int disable_tts_btn_width = 2131165317;
    public static final int disable_tts_margin_top = 2131165318;
    public static final int disable_tts_txt_margin_left = 2131165319;
    public static final int lk_charging_battery_small = 2131165378;
    /**
     * These two hold 2131165379 and 2131165380; the integers a caller gets are these values, not
     * 16 or 18.
     */
    public static final int lk_dialog_text_size_16sp = 2131165379;
    public static final int lk_dialog_text_size_18sp = 2131165380;
    public static final int lk_locker_close_view_open_button_text_size = 2131165381;
    public static final int lk_search_bar_bg_cornor_radius = 2131165382;
    public static final int lk_setting_disabled_tip_size = 2131165383;
    public static final int lk_setting_item_height = 2131165384;
    public static final int lk_setting_item_margin_12dp = 2131165385;
    public static final int lk_setting_item_margin_13dp = 2131165386;
    public static final int lk_setting_item_text_size = 2131165387;
    public static final int lk_setting_main_back_arrow_left_margin = 2131165388;
    public static final int lk_setting_main_back_arrow_right_margin = 2131165389;
    /**
     * lk_setting_main_title_left_margin holds 2131165185, far from the other lk_setting_ fields
     * (2131165383 to 2131165390), so a prefix group is not one numeric range.
     */
    public static final int lk_setting_main_title_left_margin = 2131165185;
    public static final int lk_setting_title_item_text_size = 2131165390;
    public static final int locker_charging_battery_state_size = 2131165398;
    public static final int locker_charging_des_size = 2131165399;
    public static final int locker_charging_percent_size = 2131165219;
    public static final int locker_charging_phases_size = 2131165400;
    public static final int locker_charging_un_size = 2131165401;
    public static final int locker_new_cover_charging_percent_size = 2131165275;
    /**
     * The message_ fields mostly run from 2131165220 to 2131165231 in listing order, but
     * message_margin_bottom (2131165276) lies outside that run.
     */
    public static final int message_content_margin_left = 2131165220;
    public static final int message_content_margin_right = 2131165221;
    public static final int message_icon_radio = 2131165222;
    public static final int message_icon_round_width = 2131165223;
    public static final int message_icon_size = 2131165224;
    public static final int message_icon_small_radio = 2131165225;
    public static final int message_icon_small_round_width = 2131165226;
    public static final int message_icon_small_size = 2131165227;
    public static final int message_margin = 2131165228;
    public static final int message_margin_bottom = 2131165276;
    public static final int message_margin_top = 2131165229;
    public static final int message_padding = 2131165230;
    public static final int message_title_size = 2131165231;
    public static final int new_cover_date_margin_right = 2131165232;
    public static final int new_cover_date_text_size = 2131165277;
    public static final int new_cover_time_text_size = 2131165278;
    /**
     * popmenu_width_default (2131165428) and popmenu_width_new (2131165233) are separate values,
     * so choosing one or the other yields a different int.
     */
    public static final int popmenu_width_default = 2131165428;
    public static final int popmenu_width_new = 2131165233;
    public static final int save_power_gridview_heigh = 2131165280;
    /**
     * This field holds 2131165184, the smallest value in the class, although it is listed near the
     * end.
     */
    public static final int screen_activity_slide_text_margin_bottom = 2131165184;
    public static final int screen_ad_height = 2131165234;
    public static final int screen_news_card_horizontal_padding = 2131165439;
    /**
     * The setting_ fields fill 2131165486 through 2131165493, eight values, and are distinct from
     * the lk_setting_ fields with similar names; for example, setting_item_height is 2131165486
     * while lk_setting_item_height is 2131165384.
     */
    public static final int setting_item_height = 2131165486;
    public static final int setting_main_back_arrow_left_margin = 2131165487;
    public static final int setting_main_back_arrow_right_margin = 2131165488;
    public static final int setting_main_option_left_margin = 2131165489;
    public static final int setting_main_option_right_margin = 2131165490;
    public static final int setting_main_title_height = 2131165491;
    public static final int setting_main_title_left_margin = 2131165492;
    public static final int setting_main_title_right_margin = 2131165493;
    public static final int time_margin_top = 2131165245;
    public static final int time_text_size = 2131165246;
    public static final int widget_margin_top = 2131165254;
}
