/*
 * Maps drawable names to fixed int identifiers, held as public static final fields with no methods
 * and no other state. Most fields take a literal initializer and so are compile-time constants.
 * The rest are declared blank and assigned once in the static block at the end, when the class is
 * first initialized. Read in declaration order, the values rise with gaps, and each value appears
 * only once in the class. A blank-final field is interleaved at the place its value falls in that
 * order.
 */
package com.cmcm.resources;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the default one
 * applies, though an instance holds nothing the static fields do not.
 */
public final class DrawableResources {
    /**
     * A literal-initialized field like this is a compile-time constant, so javac copies the number
     * into each class that reads it. After changing the value here, every caller must be
     * recompiled or it keeps the old number.
     */
    public static final int access_helper_becareful = 2130837504;
    public static final int access_helper_fake1 = 2130837505;
    public static final int access_helper_fake2 = 2130837506;
    public static final int access_helper_hand = 2130837507;
    public static final int access_helper_list_divider = 2130837508;
    public static final int access_helper_top = 2130837509;
    /**
     * The jump from the previous value is one of several gaps in the sequence. Numbers inside a
     * gap are used by no field in this class.
     */
    public static final int btn_got_it_bg = 2130837609;
    public static final int camera_icon = 2130837616;
    public static final int china_ad_corner = 2130837626;
    /**
     * Even with a name that breaks the alphabetical run, the value still ascends, since 2130837626
     * < 2130837657 < 2130837780. Where a field sits follows its number rather than its name.
     */
    public static final int pelvinex_mian_setting_btn = 2130837657;
    public static final int guide_hand = 2130837780;
    public static final int ic_launcher = 2130837791;
    public static final int lk_ad_ignore = 2130837911;
    public static final int lk_ad_tag = 2130837912;
    public static final int lk_app_access_warning_logo = 2130837913;
    /**
     * This field has no initializer and is a blank final, so it gets its only value, 2130837914,
     * in the static block. That number lies between its neighbours here, 2130837913 and
     * 2130837915.
     */
    public static final int lk_bg_screen_saver_opend_tip;
    public static final int lk_big_ad_button = 2130837915;
    /**
     * Because it is a blank final, this field is not a constant expression. It cannot serve as a
     * switch case label or an annotation argument, while the literal-initialized fields can.
     */
    public static final int lk_bluetooth_g;
    public static final int lk_boost_tag_ufo_icon;
    public static final int lk_broken_file_icon;
    public static final int lk_btn_cancel = 2130837919;
    public static final int lk_btn_confirm = 2130837920;
    public static final int lk_business_icon_default = 2130837921;
    public static final int lk_call_2g_g;
    public static final int lk_call_3g_g;
    /**
     * The paired field lk_call_3g_g is set in the static block to 2130837923, exactly one below
     * this literal 2130837924. The pair therefore straddles the two ways of initializing.
     */
    public static final int lk_call_3g_w = 2130837924;
    public static final int lk_cancle_normal = 2130837925;
    public static final int lk_cancle_press = 2130837926;
    public static final int lk_charge_ic = 2130837927;
    public static final int lk_charging_arrow_inused = 2130837928;
    public static final int lk_charging_continuous_inused = 2130837929;
    public static final int lk_charging_fast_inused = 2130837930;
    public static final int lk_charging_phase_complete = 2130837931;
    public static final int lk_charging_trickle_inused = 2130837932;
    public static final int lk_confirm_normal = 2130837933;
    public static final int lk_confirm_press = 2130837934;
    public static final int lk_dialog_button_bg = 2130837935;
    public static final int lk_dialog_close_btn = 2130837936;
    public static final int lk_dialog_close_normal = 2130837937;
    public static final int lk_dialog_close_pressed = 2130837938;
    public static final int lk_dialog_progress_circle = 2130837939;
    public static final int lk_dialog_right_button_bg = 2130837940;
    public static final int lk_dialog_right_button_warning_bg = 2130837941;
    public static final int lk_dialog_right_button_warning_bg_normal = 2130837942;
    public static final int lk_dialog_right_button_warning_bg_pressed = 2130837943;
    public static final int lk_dialog_title_bg = 2130837944;
    public static final int lk_facebook_star_empty = 2130837945;
    public static final int lk_facebook_star_full = 2130837946;
    public static final int lk_facebook_star_half = 2130837947;
    /**
     * Consecutive blank finals lk_game_2d_g, lk_game_3d_g and lk_gps_g receive 2130837948,
     * 2130837949 and 2130837950. They fill the space between 2130837947 and 2130837951.
     */
    public static final int lk_game_2d_g;
    public static final int lk_game_3d_g;
    public static final int lk_gps_g;
    public static final int lk_green_btn = 2130837951;
    public static final int lk_green_btn_normal = 2130837952;
    public static final int lk_green_btn_pressed = 2130837953;
    public static final int lk_guide_gesture_icon = 2130837954;
    public static final int lk_ic_security_checkbox_checked = 2130837955;
    public static final int lk_ic_security_checkbox_unchecked = 2130837956;
    public static final int lk_icon_charge = 2130837957;
    public static final int lk_internet_movie_g;
    public static final int lk_kbd_setting_option_btn = 2130837959;
    public static final int lk_kbd_setting_radio_btn_select = 2130837960;
    public static final int lk_kbd_setting_radio_btn_select_disable = 2130837961;
    public static final int lk_kdb_dialog_bg = 2130837962;
    public static final int lk_language_heck_ico = 2130837963;
    public static final int lk_locker_open_logo = 2130837964;
    public static final int lk_lockscreen_popup_buttom_blue_normal = 2130837965;
    public static final int lk_lockscreen_popup_buttom_blue_selected = 2130837966;
    public static final int lk_logo = 2130837967;
    public static final int lk_lowpower_seekbar_progress = 2130837968;
    /**
     * Assigned 2130837969 in the static block, this field fills the gap between
     * lk_lowpower_seekbar_progress (2130837968) and lk_main_menu_btn_normal (2130837970).
     */
    public static final int lk_main_icon;
    public static final int lk_main_menu_btn_normal = 2130837970;
    public static final int lk_main_menu_btn_press = 2130837971;
    public static final int lk_mark_down_arrow = 2130837972;
    public static final int lk_menu_click_selector = 2130837973;
    /**
     * Six blank finals in a row here take 2130837974 through 2130837979 from the static block. The
     * literal that follows them, lk_movies_w, continues at 2130837980.
     */
    public static final int lk_message_bell_icon;
    public static final int lk_message_guide_icon;
    public static final int lk_message_item_bg;
    public static final int lk_messenger_count_bg;
    public static final int lk_more_clear;
    public static final int lk_movies_g;
    public static final int lk_movies_w = 2130837980;
    public static final int lk_my_btn_check = 2130837981;
    public static final int lk_native_ad_rating_bar = 2130837982;
    public static final int lk_new_screensaver_install = 2130837983;
    public static final int lk_newscreen_ad_icon = 2130837984;
    public static final int lk_play_music_g;
    public static final int lk_pop_news_feed_bkg_rectangle = 2130837986;
    public static final int lk_popmenu_checkbox_selector = 2130837987;
    public static final int lk_power_title = 2130837988;
    public static final int lk_reading_g;
    public static final int lk_record_video_g;
    public static final int lk_reply_btn_in_timeline_bg = 2130837991;
    public static final int lk_save_power_btn_normal = 2130837992;
    public static final int lk_save_power_btn_pressed = 2130837993;
    public static final int lk_save_power_btn_selector = 2130837994;
    public static final int lk_save_power_notification_icon;
    public static final int lk_save_power_title_icon = 2130837996;
    public static final int lk_screen_close_bkg_rounded_rectangle = 2130837997;
    public static final int lk_screen_close_bkg_rounded_rectangle_down = 2130837998;
    public static final int lk_screen_close_bkg_rounded_rectangle_up = 2130837999;
    public static final int lk_screen_open_bkg = 2130838000;
    public static final int lk_screen_saver_ad_tag = 2130838001;
    public static final int lk_setting_back_arrow = 2130838002;
    public static final int lk_setting_header_bg = 2130838003;
    public static final int lk_setting_more = 2130838004;
    public static final int lk_setting_option_btn = 2130838005;
    public static final int lk_setting_tick = 2130838006;
    public static final int lk_setting_tick_uncheck = 2130838007;
    /**
     * Set to 2130838008 in the static block, between lk_setting_tick_uncheck (2130838007) and
     * lk_switch_off_menu (2130838009).
     */
    public static final int lk_slide_arrow;
    public static final int lk_switch_off_menu = 2130838009;
    public static final int lk_switch_on_menu = 2130838010;
    public static final int lk_tab_selector = 2130838011;
    public static final int lk_tag_charge_time_bg = 2130838012;
    public static final int lk_text_view_border = 2130838013;
    public static final int lk_title_btn_pressed = 2130838014;
    public static final int lk_toolbox_progress_bg = 2130838015;
    public static final int lk_toolsbox_dragbar_normal = 2130838016;
    public static final int lk_trans_piece = 2130838017;
    public static final int lk_voice_g;
    public static final int lk_wallpaper_guide_icon;
    public static final int lk_wallpaper_loading_black_img = 2130838020;
    public static final int lk_wifi_g;
    public static final int lk_wifi_w = 2130838022;
    /**
     * Both locker fields are blank finals, assigned 2130838024 and 2130838025. The next literal,
     * low_battery_slider, jumps to 2130838029.
     */
    public static final int locker_background;
    public static final int locker_logo;
    public static final int low_battery_slider = 2130838029;
    public static final int main_icon = 2130838035;
    public static final int main_setbtn_selector = 2130838036;
    public static final int notification_check_img = 2130838154;
    public static final int notification_guide_bg = 2130838155;
    public static final int notification_guide_circle = 2130838156;
    public static final int notification_guide_hand = 2130838157;
    public static final int notification_guide_logo;
    public static final int notification_secretbox_toggle_button_on = 2130838161;
    public static final int notification_secretbox_toggle_slot_on = 2130838162;
    public static final int one_key_operation_tip = 2130838163;
    /**
     * These three blank finals take the consecutive values 2130838253 to 2130838255.
     * save_power_cancel_normal continues the run at 2130838256.
     */
    public static final int right_corner_baidu;
    public static final int right_corner_cm;
    public static final int right_corner_gdt;
    public static final int save_power_cancel_normal = 2130838256;
    public static final int screen_ad_ignore_popup_window_bg = 2130838257;
    public static final int setting_back_arrow = 2130838331;
    public static final int setting_off = 2130838334;
    public static final int setting_on = 2130838335;
    public static final int shadow_bottom = 2130838339;
    public static final int shadow_left = 2130838340;
    public static final int shadow_right = 2130838341;
    public static final int swipe_button_bg = 2130838363;
    public static final int swipe_green_button_bg_normal = 2130838364;
    public static final int swipe_green_button_bg_pressed = 2130838365;
    public static final int switch_notify_selector = 2130838367;
    public static final int tip_accessibility_bg = 2130838423;
    /**
     * This is the last blank final in declaration order. Its static-block value, 2130838426, sits
     * between tip_accessibility_bg (2130838423) and tts_disable_arrow (2130838428).
     */
    public static final int title_logo;
    public static final int tts_disable_arrow = 2130838428;
    /**
     * This field holds the highest value in the class. A new number that must keep the ascending
     * order would go above it.
     */
    public static final int tts_disable_button_bg = 2130838429;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each assignment runs exactly once, during class initialization and before any other
        // class can read the field. Since these values are read from this class at run time
        // instead of being copied into callers, editing one needs only this class recompiled. Each
        // blank final must be assigned exactly once here, or compilation fails.
        lk_bg_screen_saver_opend_tip = 2130837914;
        lk_bluetooth_g = 2130837916;
        lk_boost_tag_ufo_icon = 2130837917;
        lk_broken_file_icon = 2130837918;
        lk_call_2g_g = 2130837922;
        lk_call_3g_g = 2130837923;
        lk_game_2d_g = 2130837948;
        lk_game_3d_g = 2130837949;
        lk_gps_g = 2130837950;
        lk_internet_movie_g = 2130837958;
        // The assignments follow the same order as the declarations above. Order has no effect
        // here because each field is set independently from a literal.
        lk_main_icon = 2130837969;
        lk_message_bell_icon = 2130837974;
        lk_message_guide_icon = 2130837975;
        lk_message_item_bg = 2130837976;
        lk_messenger_count_bg = 2130837977;
        lk_more_clear = 2130837978;
        lk_movies_g = 2130837979;
        lk_play_music_g = 2130837985;
        lk_reading_g = 2130837989;
        lk_record_video_g = 2130837990;
        lk_save_power_notification_icon = 2130837995;
        lk_slide_arrow = 2130838008;
        lk_voice_g = 2130838018;
        lk_wallpaper_guide_icon = 2130838019;
        lk_wifi_g = 2130838021;
        // Consecutive values 2130838024 and 2130838025 match the adjacent locker_background and
        // locker_logo declarations.
        locker_background = 2130838024;
        locker_logo = 2130838025;
        notification_guide_logo = 2130838158;
        right_corner_baidu = 2130838253;
        right_corner_cm = 2130838254;
        right_corner_gdt = 2130838255;
        // This final assignment completes every blank final declared above. Removing any line in
        // this block leaves its field unassigned, which is a compile error.
        title_logo = 2130838426;
    }
}
