/*
 * Holds named int identifiers as constants. There is no logic, no state and no call order. Each
 * field is a static final int set from a literal, so Java treats it as a constant variable: a
 * class that uses it keeps its own copy of the number, and a changed value here reaches that class
 * only after it is recompiled.
 */
package com.cmcm.resources;

/**
 * Declared final, so it cannot be subclassed. It holds only constants, which callers read through
 * the class name without needing an instance.
 */
public final class LayoutIds {
    /**
     * Values rise strictly in declaration order, from 2130903040 here to 2130903440 for
     * social_mask_guide_activity, and there are gaps. For example, 2130903042 through 2130903045
     * appear nowhere in this class, so a value cannot be worked out as a neighbour's value plus
     * one.
     */
    public static final int access_helper_item_fake1 = 2130903040;
    public static final int access_helper_item_fake2 = 2130903041;
    public static final int activity_notiction_access = 2130903046;
    public static final int item_ripple = 2130903147;
    public static final int layout_accessibility_anim = 2130903172;
    public static final int layout_accessibility_tip_notification = 2130903173;
    public static final int layout_accessibility_toggle = 2130903174;
    public static final int layout_accessibilty_helper = 2130903175;
    public static final int layout_operation_tip = 2130903195;
    /**
     * Its name matches lk_layout_setting_header_inner apart from the lk_ prefix, yet the two hold
     * different values, 2130903197 and 2130903239. Swapping one name for the other therefore
     * passes a different identifier.
     */
    public static final int layout_setting_header_inner = 2130903197;
    /**
     * Starts a run of 52 lk_-prefixed constants with consecutive values, from 2130903221 here to
     * 2130903272 for lk_widget_charging_new_cover. Java raises no error if a new or edited
     * constant repeats a value already in this run.
     */
    public static final int lk_ad_ignore_text = 2130903221;
    public static final int lk_charging_three_phases_new = 2130903222;
    public static final int lk_cover_guide_layout = 2130903223;
    public static final int lk_dialog_battery_disconnected_result = 2130903224;
    public static final int lk_dialog_bright_screen_time = 2130903225;
    public static final int lk_disable_boost_charge_dialog = 2130903226;
    public static final int lk_layout_launcher_message = 2130903227;
    public static final int lk_layout_message_arrow_tip = 2130903228;
    public static final int lk_layout_message_item = 2130903229;
    public static final int lk_layout_message_power_style = 2130903230;
    public static final int lk_layout_message_style1 = 2130903231;
    public static final int lk_layout_message_style2 = 2130903232;
    public static final int lk_layout_message_style3 = 2130903233;
    public static final int lk_layout_message_style4 = 2130903234;
    public static final int lk_layout_message_title = 2130903235;
    public static final int lk_layout_message_view_item = 2130903236;
    public static final int lk_layout_message_view_video_item = 2130903237;
    public static final int lk_layout_messenger_sub_item = 2130903238;
    public static final int lk_layout_setting_header_inner = 2130903239;
    public static final int lk_layout_style1 = 2130903240;
    public static final int lk_layout_style_new_cover = 2130903241;
    public static final int lk_message_ad_small_item = 2130903242;
    public static final int lk_message_big_ad_item = 2130903243;
    public static final int lk_message_big_ad_item_2 = 2130903244;
    public static final int lk_message_prmission_guide_item = 2130903245;
    public static final int lk_messagecard_battery_charge_item = 2130903246;
    public static final int lk_messagecard_battery_speed_up_item = 2130903247;
    public static final int lk_messagecard_battery_usage_item = 2130903248;
    public static final int lk_my_alert_dialog = 2130903249;
    public static final int lk_new_cover_charging_status = 2130903250;
    public static final int lk_notify_guide_msg_item = 2130903251;
    public static final int lk_number_picker_with_selector_wheel = 2130903252;
    public static final int lk_phone_module_item = 2130903253;
    /**
     * lk_pop_menu_checkbox and lk_pop_menu_normal (2130903254, 2130903255) differ from
     * pop_menu_checkbox and pop_menu_normal further down (2130903370, 2130903371), despite the
     * matching names.
     */
    public static final int lk_pop_menu_checkbox = 2130903254;
    public static final int lk_pop_menu_normal = 2130903255;
    public static final int lk_popup_three_charge_tips = 2130903256;
    public static final int lk_save_power_app_item = 2130903257;
    public static final int lk_screen_close_tip_layout_kb = 2130903258;
    public static final int lk_screen_close_tip_no_image_layout = 2130903259;
    public static final int lk_screen_close_tip_no_title_layout = 2130903260;
    public static final int lk_screen_main = 2130903261;
    public static final int lk_screen_middle_main = 2130903262;
    public static final int lk_screen_open_tip_toast = 2130903263;
    public static final int lk_select_dialog = 2130903264;
    public static final int lk_select_dialog_item = 2130903265;
    public static final int lk_select_dialog_multichoice = 2130903266;
    public static final int lk_select_dialog_singlechoice = 2130903267;
    /**
     * Differs from setting_base_popupwindow_layout: 2130903268 here against 2130903437 there.
     */
    public static final int lk_setting_base_popupwindow_layout = 2130903268;
    public static final int lk_setting_option_item = 2130903269;
    public static final int lk_setting_option_layout = 2130903270;
    public static final int lk_settings_layout = 2130903271;
    public static final int lk_widget_charging_new_cover = 2130903272;
    public static final int locker_message_view_card_item = 2130903276;
    public static final int notification_enable_guide = 2130903339;
    public static final int pop_menu_checkbox = 2130903370;
    public static final int pop_menu_normal = 2130903371;
    public static final int setting_base_popupwindow_layout = 2130903437;
    public static final int social_mask_guide_activity = 2130903440;
}
