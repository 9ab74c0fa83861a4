/*
 * Holds animation-related integer constants as public static final fields grouped by name prefix.
 * Callers read the fields directly, and the class has no methods or state.
 */
package com.cmcm.resources;

/**
 * As compile-time constants, these values are copied into every class that uses them, so a changed
 * value takes effect there only after those classes are recompiled.
 */
public final class AnimResIds {
    public static final int lk_dialog_hide_anim = 2130968584;
    public static final int lk_dialog_show_anim = 2130968585;
    public static final int lk_dismiss_activity_hide = 2130968586;
    public static final int lk_dismiss_activity_show = 2130968587;
    public static final int lk_dismiss_hide = 2130968588;
    public static final int lk_dismiss_show = 2130968589;
    public static final int lk_gesture_animation = 2130968590;
    public static final int lk_market_menu_in = 2130968591;
    public static final int lk_market_menu_out = 2130968592;
    public static final int lk_popup_fade_out = 2130968593;
    public static final int lk_popup_scale_in = 2130968594;
    public static final int lk_setting_hide_anim = 2130968595;
    public static final int lk_setting_popmenu_enter = 2130968596;
    public static final int lk_setting_popmenu_exit = 2130968597;
    public static final int lk_setting_show_anim = 2130968598;
    public static final int lk_settings_scale = 2130968599;
    public static final int lk_settings_scale_out = 2130968600;
    /**
     * Values jump here from 2130968600 to 2130968611, and no field in this class uses the numbers
     * in between; the lk_ fields above take all 17 values from 2130968584 to 2130968600.
     */
    public static final int setting_hide_anim = 2130968611;
    public static final int setting_list_anim = 2130968612;
    public static final int setting_popmenu_enter = 2130968613;
    public static final int setting_popmenu_exit = 2130968614;
    public static final int setting_show_anim = 2130968615;
    public static final int setting_title_anim = 2130968616;
    public static final int tip_window_in = 2130968621;
    public static final int tip_window_left = 2130968622;
}
