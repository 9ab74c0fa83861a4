/*
 * Maps names to fixed int values and has no logic of its own. Callers read the public static final
 * fields directly, and nothing in the class reads, checks or combines them. Some fields get their
 * value in their declaration. Others are blank finals that the static block at the end assigns
 * once, when the class is initialized. The two kinds behave differently for callers: javac copies
 * a declared-with-value field into each class that uses it, while a block-assigned field is read
 * from this class at run time, which first triggers its initialization.
 */
package com.cmcm.resources;

/**
 * Being final only stops subclassing. The class still has Java's implicit public no-argument
 * constructor, but an instance holds no state because every field is static.
 */
public final class StringResIds {
  /**
   * A field given its value in the declaration, like this one, is a compile-time constant. Callers
   * compiled earlier keep the old number until they are recompiled. Such fields may also serve as
   * switch case labels and annotation values.
   */
  public static final int accessibility_tip_des = 2131230753;
  /**
   * This field has no initializer. It is a blank final that the static block sets to 2131230754,
   * one above the field before it. It is therefore not a compile-time constant and cannot be a
   * switch case label, but a change to its number reaches callers without recompiling them. Java
   * requires exactly one assignment in the block, so deleting that line or adding a second one
   * fails to compile.
   */
  public static final int accessibility_tip_title;
  public static final int app__name = 2131230773;
  public static final int app_short_name = 2131230791;
  public static final int btn_operation_tip = 2131230807;
  public static final int charging_battery_charg = 2131230816;
  /**
   * The static block gives these three 2131230817, 2131230818 and 2131230819. That places them
   * between charging_battery_charg (2131230816) and charging_battery_killed_app (2131230820), so
   * declared and block-assigned values interleave within one run. Moving a field from one form to
   * the other keeps its value only if the number is copied over unchanged.
   */
  public static final int charging_battery_disconnect_low1;
  public static final int charging_battery_disconnect_low2;
  public static final int charging_battery_disconnect_low3;
  public static final int charging_battery_killed_app = 2131230820;
  public static final int charging_battery_killing_app = 2131230821;
  /**
   * Every field from here to charging_trickle_tips is block-assigned. charging_battery_left gets
   * 2131230822, and the top-charged and top_des fields get 2131230823 and 2131230824. The three
   * tips fields take 2131230825 to 2131230827 in the order cycle, fast, trickle.
   */
  public static final int charging_battery_left;
  public static final int charging_battery_top_charged;
  public static final int charging_battery_top_des_r1;
  public static final int charging_cycle_tips;
  public static final int charging_fast_tips;
  public static final int charging_trickle_tips;
  public static final int guide_disable_tts = 2131230962;
  public static final int guide_disable_tts_1 = 2131230963;
  public static final int guide_disable_tts_2 = 2131230964;
  public static final int guide_disable_tts_3 = 2131230965;
  public static final int guide_disable_tts_4 = 2131230966;
  /**
   * These two continue the run after guide_disable_tts_4 (2131230966), receiving 2131230967 and
   * 2131230968 from the static block.
   */
  public static final int guide_enable_notify_rights;
  public static final int guide_message_notify_enable_btn;
  public static final int i_know_btn = 2131230990;
  public static final int lk_ad_ignore = 2131231060;
  public static final int lk_ad_ignore_toast;
  /**
   * lk_app_name sits far above its neighbours at 2131231960, one below the first language field.
   * Nothing in this class depends on the order of values, so a single field can be renumbered
   * alone.
   */
  public static final int lk_app_name = 2131231960;
  public static final int lk_dialog_lowpower_title = 2131231062;
  public static final int lk_disable_boost_charge_dialog_cancel = 2131231063;
  public static final int lk_disable_boost_charge_dialog_confirm = 2131231064;
  public static final int lk_disable_boost_charge_dialog_content = 2131231065;
  /**
   * The dialog and setting fields mix both forms. For example,
   * lk_disable_boost_charge_dialog_content is declared as 2131231065, and the title after it is
   * block-assigned 2131231066.
   */
  public static final int lk_disable_boost_charge_dialog_title;
  public static final int lk_disable_boost_charge_setting;
  public static final int lk_disable_locker_setting = 2131231068;
  public static final int lk_disable_smart_locker_dialog_cancel;
  public static final int lk_disable_smart_locker_dialog_confirm;
  public static final int lk_disable_smart_locker_dialog_content;
  public static final int lk_disable_smart_locker_setting;
  public static final int lk_discover = 2131231073;
  public static final int lk_falied_enable_boost_lock_dialog_content = 2131231074;
  public static final int lk_falied_enable_boost_lock_dialog_title = 2131231075;
  public static final int lk_lock_enable_dialog_btn_disable = 2131231076;
  public static final int lk_lock_enable_dialog_btn_keep = 2131231077;
  public static final int lk_lock_enable_dialog_content = 2131231078;
  public static final int lk_lock_enable_dialog_title = 2131231079;
  public static final int lk_lock_enable_toast_tip = 2131231080;
  public static final int lk_lock_guide_form_battery_charging_dialog_btn_keep = 2131231081;
  public static final int lk_lock_guide_form_battery_charging_huawei_dialog_content = 2131231082;
  public static final int lk_lock_guide_form_battery_charging_miui_dialog_content = 2131231083;
  public static final int lk_lock_guide_form_close_system_dialog_btn_disable = 2131231084;
  public static final int lk_lock_guide_form_close_system_dialog_btn_keep = 2131231085;
  public static final int lk_lock_guide_form_close_system_dialog_content = 2131231086;
  public static final int lk_lock_guide_form_close_system_dialog_title = 2131231087;
  public static final int lk_lock_guide_form_passcode_enable_locker_dialog_btn_disable = 2131231088;
  public static final int lk_lock_guide_form_passcode_enable_locker_dialog_btn_keep = 2131231089;
  public static final int lk_lock_guide_form_passcode_enable_locker_dialog_content = 2131231090;
  public static final int lk_lock_guide_form_passcode_enable_locker_dialog_title = 2131231091;
  public static final int lk_lock_guide_form_password_dialog_btn_disable = 2131231092;
  public static final int lk_lock_guide_form_password_dialog_btn_keep = 2131231093;
  public static final int lk_lock_guide_form_password_dialog_content = 2131231094;
  public static final int lk_lock_guide_form_password_dialog_title = 2131231095;
  public static final int lk_lock_guide_form_password_email_dialog_btn_disable = 2131231096;
  public static final int lk_lock_guide_form_password_email_dialog_btn_keep = 2131231097;
  public static final int lk_lock_guide_form_password_email_dialog_content = 2131231098;
  public static final int lk_lock_guide_form_password_email_dialog_hint = 2131231099;
  public static final int lk_lock_guide_form_password_email_dialog_title = 2131231100;
  public static final int lk_lockscreen_optimizer = 2131231101;
  /**
   * These three get 2131231102 to 2131231104 in the block, following lk_lockscreen_optimizer's
   * declared 2131231101.
   */
  public static final int lk_low_power_notify_just_now;
  public static final int lk_message_message;
  public static final int lk_message_phone;
  public static final int lk_miui_confirm_btn = 2131231105;
  public static final int lk_notification_delete;
  public static final int lk_notification_entry;
  public static final int lk_pwd_cancel_btn = 2131231108;
  public static final int lk_received_new_notice_ex;
  public static final int lk_reply_ = 2131231110;
  public static final int lk_retry = 2131231111;
  public static final int lk_save_power_dialog_toast_subtitle = 2131231112;
  public static final int lk_save_power_dialog_toast_title = 2131231113;
  public static final int lk_setting_auto_bright_screen_time = 2131231114;
  public static final int lk_setting_opened_tip;
  public static final int lk_settings_cache_reminder_3days = 2131231116;
  /**
   * Every language field is block-assigned. Their values run without gaps from 2131231961 for ar
   * to 2131231998 for zh_tw, in the same order as these declarations.
   */
  public static final int lk_settings_language_ar;
  public static final int lk_settings_language_az;
  public static final int lk_settings_language_bg;
  public static final int lk_settings_language_cs;
  public static final int lk_settings_language_da;
  public static final int lk_settings_language_de;
  public static final int lk_settings_language_el;
  public static final int lk_settings_language_en;
  public static final int lk_settings_language_es;
  public static final int lk_settings_language_fa;
  public static final int lk_settings_language_fi;
  public static final int lk_settings_language_fr;
  public static final int lk_settings_language_he;
  public static final int lk_settings_language_hi;
  public static final int lk_settings_language_hr;
  public static final int lk_settings_language_hu;
  public static final int lk_settings_language_id;
  public static final int lk_settings_language_it;
  public static final int lk_settings_language_ja;
  public static final int lk_settings_language_ko;
  public static final int lk_settings_language_mk;
  public static final int lk_settings_language_ms;
  public static final int lk_settings_language_nb;
  public static final int lk_settings_language_nl;
  public static final int lk_settings_language_pl;
  public static final int lk_settings_language_pt;
  public static final int lk_settings_language_pt_br;
  public static final int lk_settings_language_ro;
  public static final int lk_settings_language_ru;
  public static final int lk_settings_language_sk;
  public static final int lk_settings_language_sr;
  public static final int lk_settings_language_sv;
  public static final int lk_settings_language_th;
  public static final int lk_settings_language_tr;
  public static final int lk_settings_language_uk;
  public static final int lk_settings_language_vi;
  public static final int lk_settings_language_zh_cn;
  public static final int lk_settings_language_zh_tw;
  /**
   * The static block writes the three slide fields counting down: right_detail 2131231119,
   * right_clear_power_consumption 2131231118, left_to_view 2131231117. All three land just below
   * lk_slide_to_unlock's declared 2131231120.
   */
  public static final int lk_slide_left_to_view;
  public static final int lk_slide_right_clear_power_consumption;
  public static final int lk_slide_right_detail;
  public static final int lk_slide_to_unlock = 2131231120;
  /**
   * The missed calls and missed message fields take 2131231121 to 2131231124, and
   * lk_x_received_notice takes 2131231125. This block-assigned run carries on from
   * lk_slide_to_unlock.
   */
  public static final int lk_x_missed_calls_r1;
  public static final int lk_x_missed_calls_r2;
  public static final int lk_x_missed_message_r1;
  public static final int lk_x_missed_message_r2;
  public static final int lk_x_received_notice;
  public static final int locker_charging_trickle;
  public static final int locker_charging_trickle_left;
  public static final int locker_enabled__description_from_passcode_list = 2131231136;
  /**
   * Declaration order follows the names, not the values. These guide fields are declared near
   * 2131231868, while the locker_tag fields below drop back to 2131231139 onward.
   */
  public static final int locker_screen_notify_guide_mark_first_show_sunmary = 2131231868;
  public static final int locker_screen_notify_guide_mark_first_show_sunmary_low_version = 2131231869;
  public static final int locker_screen_notify_guide_mark_first_show_sunmary_low_version_new = 2131231870;
  public static final int locker_screen_notify_guide_mark_first_show_sunmary_new = 2131231871;
  public static final int locker_screen_notify_guide_mark_first_show_title = 2131231872;
  public static final int locker_screen_notify_guide_mark_first_show_title_new = 2131231873;
  public static final int locker_tag_battery_disconnected_dialog_des = 2131231139;
  public static final int locker_tag_battery_disconnected_dialog_ok = 2131231140;
  /**
   * Most locker_tag fields are blank finals whose block values fill the gaps between declared
   * ones. For example, locker_tag_card_speed_up_text_saved gets 2131231144 and
   * locker_tag_card_speed_up_title_saved gets 2131231146, on either side of the declared title at
   * 2131231145.
   */
  public static final int locker_tag_battery_reduce_charging_time_r1;
  public static final int locker_tag_battery_time_remaining_r1;
  public static final int locker_tag_bluetooth_module;
  public static final int locker_tag_card_speed_up_text_saved;
  public static final int locker_tag_card_speed_up_title = 2131231145;
  public static final int locker_tag_card_speed_up_title_saved;
  public static final int locker_tag_gps_module;
  public static final int locker_tag_hour;
  public static final int locker_tag_minute;
  public static final int locker_tag_movie_module;
  public static final int locker_tag_music_module;
  public static final int locker_tag_online_videos_module;
  public static final int locker_tag_reading_module;
  public static final int locker_tag_record_videos_module;
  public static final int locker_tag_ssn_battery_disconnect_msg_title = 2131231155;
  public static final int locker_tag_three_d_module;
  public static final int locker_tag_three_g_call_module;
  public static final int locker_tag_three_g_network_module;
  public static final int locker_tag_two_d_module;
  public static final int locker_tag_two_g_call_module;
  public static final int locker_tag_voice_memos_module;
  public static final int locker_tag_wifi_module;
  public static final int locker_text_three_step_1 = 2131231163;
  public static final int locker_text_three_step_2 = 2131231164;
  public static final int locker_text_three_step_3 = 2131231165;
  /**
   * locker_title is block-assigned 2131231166, one past locker_text_three_step_3.
   */
  public static final int locker_title;
  public static final int mask_tip_change_screen_automatically_turns_off_time = 2131231221;
  public static final int mask_tip_one_minute = 2131231222;
  public static final int mask_tip_screen_automatically_turns_off = 2131231223;
  public static final int notication_access_guide_off = 2131231876;
  public static final int notification_access_guide_desc = 2131231275;
  public static final int notification_guide_access;
  public static final int notification_guide_access_button;
  public static final int notify_mask_guide_title_from_msg_guide = 2131231877;
  public static final int notify_mask_guide_title_from_msg_guide_low_version = 2131231878;
  public static final int notify_mask_guide_title_from_msg_guide_low_version_new = 2131231879;
  public static final int notify_mask_guide_title_from_msg_guide_new = 2131231880;
  public static final int notify_mask_guide_title_normal = 2131231881;
  public static final int notify_mask_guide_title_normal_low_version = 2131231882;
  /**
   * The notify_message fields receive 2131231296, 2131231297 and 2131231298 in the order
   * exception, reopen_btn, reset_check. one_key_permission_config_title follows with 2131231299.
   */
  public static final int notify_message_exception;
  public static final int notify_message_reopen_btn;
  public static final int notify_message_reset_check;
  public static final int one_key_permission_config_title;
  public static final int open_by_anim_steps = 2131231301;
  /**
   * Block-assigned 2131231302, one past open_by_anim_steps.
   */
  public static final int open_permission_content;
  public static final int received_new_notice_ex = 2131231883;
  public static final int setting_notify_filter_r2 = 2131231450;
  public static final int string_pelvinex_logo = 2131231530;
  public static final int swipe_guide_mask_enable = 2131231884;
  public static final int swipe_guide_mask_tips = 2131231885;
  public static final int usage_access_guide_tip2 = 2131231672;
  public static final int usage_access_guide_tip_r1 = 2131231673;
  /**
   * This is the last declared constant. Any blank final added to the list also needs its own
   * assignment in the static block below.
   */
  public static final int x_received_notice = 2131231886;

  static {
    // Runs once, when the class is first initialized, before outside code can read any blank-final
    // field. Each line assigns a single literal, so the order of lines is free and only which
    // fields get assigned matters.
    accessibility_tip_title = 2131230754;
    guide_enable_notify_rights = 2131230967;
    guide_message_notify_enable_btn = 2131230968;
    lk_ad_ignore_toast = 2131231061;
    lk_disable_boost_charge_dialog_title = 2131231066;
    lk_disable_boost_charge_setting = 2131231067;
    lk_disable_smart_locker_dialog_cancel = 2131231069;
    lk_disable_smart_locker_dialog_confirm = 2131231070;
    lk_disable_smart_locker_dialog_content = 2131231071;
    lk_disable_smart_locker_setting = 2131231072;
    locker_charging_trickle = 2131231134;
    locker_charging_trickle_left = 2131231135;
    lk_slide_right_detail = 2131231119;
    lk_slide_right_clear_power_consumption = 2131231118;
    lk_slide_left_to_view = 2131231117;
    locker_tag_card_speed_up_title_saved = 2131231146;
    locker_tag_card_speed_up_text_saved = 2131231144;
    locker_tag_two_g_call_module = 2131231160;
    locker_tag_reading_module = 2131231153;
    locker_tag_hour = 2131231148;
    locker_tag_movie_module = 2131231150;
    locker_tag_wifi_module = 2131231162;
    locker_tag_minute = 2131231149;
    locker_tag_record_videos_module = 2131231154;
    locker_tag_online_videos_module = 2131231152;
    locker_tag_gps_module = 2131231147;
    lk_received_new_notice_ex = 2131231109;
    lk_x_received_notice = 2131231125;
    lk_x_missed_calls_r1 = 2131231121;
    lk_x_missed_calls_r2 = 2131231122;
    lk_x_missed_message_r1 = 2131231123;
    lk_x_missed_message_r2 = 2131231124;
    charging_battery_top_des_r1 = 2131230824;
    charging_battery_disconnect_low1 = 2131230817;
    charging_battery_disconnect_low2 = 2131230818;
    charging_battery_disconnect_low3 = 2131230819;
    charging_battery_top_charged = 2131230823;
    lk_low_power_notify_just_now = 2131231102;
    charging_battery_left = 2131230822;
    charging_cycle_tips = 2131230825;
    charging_trickle_tips = 2131230827;
    charging_fast_tips = 2131230826;
    locker_tag_battery_time_remaining_r1 = 2131231142;
    locker_tag_battery_reduce_charging_time_r1 = 2131231141;
    locker_tag_voice_memos_module = 2131231161;
    locker_tag_music_module = 2131231151;
    locker_tag_bluetooth_module = 2131231143;
    locker_tag_three_d_module = 2131231156;
    locker_tag_two_d_module = 2131231159;
    locker_tag_three_g_call_module = 2131231157;
    locker_tag_three_g_network_module = 2131231158;
    // The language fields are assigned starting with en rather than in declaration order. The
    // numbers, not this order, decide which field holds which value.
    lk_settings_language_en = 2131231968;
    lk_settings_language_zh_cn = 2131231997;
    lk_settings_language_zh_tw = 2131231998;
    lk_settings_language_fr = 2131231972;
    lk_settings_language_es = 2131231969;
    lk_settings_language_pt_br = 2131231987;
    lk_settings_language_de = 2131231966;
    lk_settings_language_ru = 2131231989;
    lk_settings_language_it = 2131231978;
    lk_settings_language_id = 2131231977;
    lk_settings_language_tr = 2131231994;
    lk_settings_language_ko = 2131231980;
    lk_settings_language_ar = 2131231961;
    lk_settings_language_ms = 2131231982;
    lk_settings_language_ja = 2131231979;
    lk_settings_language_nl = 2131231984;
    lk_settings_language_vi = 2131231996;
    lk_settings_language_sv = 2131231992;
    lk_settings_language_th = 2131231993;
    lk_settings_language_pl = 2131231985;
    lk_settings_language_fa = 2131231970;
    lk_settings_language_sk = 2131231990;
    lk_settings_language_uk = 2131231995;
    lk_settings_language_hu = 2131231976;
    lk_settings_language_az = 2131231962;
    lk_settings_language_bg = 2131231963;
    lk_settings_language_ro = 2131231988;
    lk_settings_language_hr = 2131231975;
    lk_settings_language_nb = 2131231983;
    lk_settings_language_da = 2131231965;
    lk_settings_language_fi = 2131231971;
    lk_settings_language_he = 2131231973;
    lk_settings_language_hi = 2131231974;
    lk_settings_language_el = 2131231967;
    lk_settings_language_mk = 2131231981;
    lk_settings_language_cs = 2131231964;
    lk_settings_language_sr = 2131231991;
    lk_settings_language_pt = 2131231986;
    lk_message_message = 2131231103;
    lk_message_phone = 2131231104;
    lk_notification_delete = 2131231106;
    lk_notification_entry = 2131231107;
    // These two get 2131231285 and 2131231286, well above notification_access_guide_desc's
    // declared 2131231275.
    notification_guide_access = 2131231285;
    notification_guide_access_button = 2131231286;
    open_permission_content = 2131231302;
    locker_title = 2131231166;
    notify_message_exception = 2131231296;
    notify_message_reset_check = 2131231298;
    notify_message_reopen_btn = 2131231297;
    lk_setting_opened_tip = 2131231115;
    // This is the last assignment in the block. A blank final declared above with no assignment
    // here makes javac reject the class with a definite-assignment error.
    one_key_permission_config_title = 2131231299;
  }
}
