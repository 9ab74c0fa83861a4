/*
 * Holds color-related integer constants as public static final fields in alphabetical order, with
 * no methods or mutable state. Callers read the values directly and, since they are compile-time
 * constants, get them inlined into their own classes.
 */
package com.cmcm.resources;

/**
 * The class is final with no declared constructor, so the default public one exists but an
 * instance holds nothing. Classes that use these fields must be recompiled after any value
 * changes.
 */
public final class ColorResIds {
    public static final int app_drawer_item_press_bg = 2131361818;
    public static final int app_drawerlist_split_color = 2131361819;
    public static final int black = 2131361829;
    public static final int blue_above = 2131361833;
    public static final int blue_below = 2131361834;
    public static final int blue_middle = 2131361835;
    /**
     * Names that spell hex digits still hold only the integer assigned here: color_0bdea5 is
     * 2131361842, so the name alone says nothing about the int a caller receives.
     */
    public static final int color_0bdea5 = 2131361842;
    public static final int color_5bffffff = 2131361843;
    public static final int color_ff212121 = 2131361844;
    public static final int color_ff888888 = 2131361845;
    public static final int color_ffbdbdbd = 2131361846;
    public static final int color_ffc5c5c5 = 2131361847;
    public static final int color_ffffff = 2131361848;
    public static final int color_lk_5e5e5e = 2131361849;
    /**
     * dialog_listcolor_selector (2131362067) and the k_ text fields (2131362068, 2131362069) hold
     * values above transparent and white, so value order does not follow the alphabetical listing.
     */
    public static final int dialog_listcolor_selector = 2131362067;
    public static final int float_view_color = 2131361868;
    public static final int green_below = 2131361874;
    public static final int k_primary_text_dark = 2131362068;
    public static final int k_secondary_text_dark = 2131362069;
    /**
     * The lk_ fields take every value from 2131361899 through 2131361939, 41 fields for 41 values,
     * with lk_black first and lk_white_six_alpha last.
     */
    public static final int lk_black = 2131361899;
    public static final int lk_blue = 2131361900;
    public static final int lk_cancle_normal = 2131361901;
    public static final int lk_cancle_press = 2131361902;
    public static final int lk_color_0e0e0e = 2131361903;
    public static final int lk_color_3488eb = 2131361904;
    public static final int lk_color_353c43 = 2131361905;
    public static final int lk_color_454d57 = 2131361906;
    public static final int lk_color_6c6c6c = 2131361907;
    public static final int lk_color_828282 = 2131361908;
    public static final int lk_color_adafb2 = 2131361909;
    public static final int lk_color_bfc1c4 = 2131361910;
    public static final int lk_color_ffffff = 2131361911;
    public static final int lk_color_message_text = 2131361912;
    public static final int lk_confirm_normal = 2131361913;
    public static final int lk_confirm_press = 2131361914;
    public static final int lk_dialog_button_normal = 2131361915;
    public static final int lk_dialog_button_pressed = 2131361916;
    public static final int lk_dialog_text_disable = 2131361917;
    public static final int lk_dialog_text_normal = 2131361918;
    public static final int lk_dialog_title_color = 2131361919;
    public static final int lk_light_gray = 2131361920;
    public static final int lk_locker_open_button_normal_background_color = 2131361921;
    public static final int lk_locker_open_button_press_background_color = 2131361922;
    public static final int lk_main_text_color_pressed = 2131361923;
    public static final int lk_setting_disabled_tip_color = 2131361924;
    public static final int lk_setting_item_text_color = 2131361925;
    public static final int lk_setting_item_title_background_color = 2131361926;
    public static final int lk_setting_line_color = 2131361927;
    public static final int lk_setting_main_background = 2131361928;
    public static final int lk_tab_pressed_font_color = 2131361929;
    public static final int lk_textColorPrimary = 2131361930;
    public static final int lk_textColorPrimaryDark = 2131361931;
    public static final int lk_time = 2131361932;
    public static final int lk_transparent = 2131361933;
    public static final int lk_ufo_ray_1 = 2131361934;
    public static final int lk_ufo_ray_2 = 2131361935;
    public static final int lk_ufo_ray_3 = 2131361936;
    public static final int lk_white = 2131361937;
    public static final int lk_white_bg = 2131361938;
    public static final int lk_white_six_alpha = 2131361939;
    /**
     * The new_style_ fields run from 2131361951 to 2131361955 in the order black, blue, divider,
     * hint, white.
     */
    public static final int new_style_black_FF212121 = 2131361951;
    public static final int new_style_blue_FF3488EB = 2131361952;
    public static final int new_style_divider_FFBDBDBD = 2131361953;
    public static final int new_style_hint_FFBDBDBD = 2131361954;
    public static final int new_style_white_FFFFFFFF = 2131361955;
    public static final int notification_light_orange_bg = 2131361957;
    /**
     * orange_above, orange_below and orange_middle are 2131361968 to 2131361970, while the blue_
     * trio is 2131361833 to 2131361835; green_below (2131361874) has no above or middle
     * counterpart in this class.
     */
    public static final int orange_above = 2131361968;
    public static final int orange_below = 2131361969;
    public static final int orange_middle = 2131361970;
    public static final int ss_white = 2131362037;
    public static final int ss_white_alpha_25 = 2131362038;
    public static final int ss_white_alpha_40 = 2131362039;
    public static final int ss_white_alpha_85 = 2131362040;
    public static final int style_message_text = 2131362041;
    public static final int style_white = 2131362042;
    public static final int swipe_guide_bg = 2131362043;
    public static final int swipe_guide_txt_clr = 2131362044;
    public static final int swipe_guide_txt_press_clr = 2131362045;
    public static final int switch_item_enabled_text_color = 2131362047;
    public static final int textColorPrimary = 2131362051;
    public static final int traffic_background = 2131362055;
    public static final int transparent = 2131362056;
    /**
     * white, whites, lk_white, ss_white, style_white, color_ffffff, lk_color_ffffff and
     * new_style_white_FFFFFFFF are eight fields with eight different values (for example,
     * 2131362062 and 2131362063 for the first two), so swapping one name for another changes the
     * integer passed on.
     */
    public static final int white = 2131362062;
    public static final int whites = 2131362063;
}
