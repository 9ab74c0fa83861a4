/*
 * Gives named int values for other code to read and has no methods. Every field except
 * anim_tip_window and charging_phases_popup_anim_tips is a compile-time constant set in its
 * declaration. Those two are blank finals filled by the static block at the end. Callers of the
 * declared fields get the numbers copied in at compile time, while reading either block-assigned
 * field goes through this class at run time and triggers its initialization.
 */
package com.cmcm.resources;

/**
 * These fields share the plain int type used in StringResIds, so the compiler cannot tell a value
 * from one class apart from a value from the other.
 */
public final class StyleResIds {
  /**
   * The capitalized names come first and take the lowest numbers, starting at 2131427343.
   */
  public static final int FacebookNativeAdRatingBar = 2131427343;
  public static final int FirewallSettingsStyle = 2131427344;
  public static final int FirewallSettingsStyleSolid = 2131427345;
  public static final int FirewallSettingsStyleTranslucent = 2131427346;
  public static final int LockerNumberPicker = 2131427356;
  public static final int MyAnimation_Window = 2131427358;
  public static final int NPWidget = 2131427359;
  public static final int NPWidget_NumberPicker = 2131427360;
  public static final int SwipeBackLayout = 2131427368;
  public static final int Theme_GuideAlpha = 2131427371;
  public static final int Theme_NewsFeed = 2131427373;
  public static final int Theme_NoBackground = 2131427374;
  /**
   * The static block gives these two 2131427387 and 2131427388. That places them after
   * Theme_NoBackground (2131427374) and before lk_AliDialog (2131427392). They cannot serve as
   * switch case labels or annotation values, and a change to them reaches callers without
   * recompiling.
   */
  public static final int anim_tip_window;
  public static final int charging_phases_popup_anim_tips;
  /**
   * From here the lk_ fields run one apart, from 2131427392 up to 2131427464 for
   * lk_wallpaper_dialog. Nothing in this class checks that values are distinct, so two fields
   * given the same number would both compile.
   */
  public static final int lk_AliDialog = 2131427392;
  public static final int lk_CmDialogWindowTitle = 2131427393;
  public static final int lk_DialogAnimation = 2131427394;
  public static final int lk_DialogWindowTitle = 2131427395;
  public static final int lk_DismissActivityAnim = 2131427396;
  public static final int lk_FadeStyle = 2131427397;
  public static final int lk_KSettingCategoryTitle = 2131427398;
  public static final int lk_TextAppearance = 2131427399;
  public static final int lk_TextAppearanceDialogWindowTitle = 2131427400;
  public static final int lk_TextLetter = 2131427401;
  public static final int lk_Theme_Cover = 2131427402;
  public static final int lk_Theme_Cover_WallPaper = 2131427403;
  public static final int lk_Theme_Guide = 2131427404;
  public static final int lk_Theme_GuideAlpha = 2131427405;
  public static final int lk_Theme_Transparent_Full = 2131427406;
  public static final int lk_android_ListSeparator = 2131427407;
  public static final int lk_blue_divider = 2131427408;
  public static final int lk_commondialog = 2131427409;
  public static final int lk_cover_text_shadow = 2131427410;
  public static final int lk_cover_time_text_shadow = 2131427411;
  public static final int lk_dialogProgressCircle = 2131427412;
  public static final int lk_kbd_setting_dialog_dividing_line = 2131427413;
  public static final int lk_kbd_setting_dialog_list_item = 2131427414;
  public static final int lk_kbd_settings_option_radiobtn = 2131427415;
  public static final int lk_kdb_setting_dialog_title = 2131427416;
  public static final int lk_language_option_check = 2131427417;
  public static final int lk_locker_app_drawer_icon = 2131427418;
  public static final int lk_locker_app_drawer_text = 2131427419;
  public static final int lk_locker_close_dialog_dis_button = 2131427420;
  public static final int lk_locker_close_dialog_dis_button_tran = 2131427421;
  public static final int lk_locker_close_dialog_dis_button_tran_single = 2131427422;
  public static final int lk_locker_close_dialog_keep_button = 2131427423;
  public static final int lk_locker_close_dialog_keep_button_tran = 2131427424;
  public static final int lk_locker_seekbar = 2131427425;
  public static final int lk_lowpower_seekbar = 2131427426;
  public static final int lk_menu_item_split = 2131427427;
  public static final int lk_menu_item_style = 2131427428;
  public static final int lk_menushow = 2131427429;
  public static final int lk_my_checkbox_style = 2131427430;
  public static final int lk_mylistSeparator = 2131427431;
  public static final int lk_setting_arrow_back = 2131427432;
  public static final int lk_setting_dialog_content = 2131427433;
  public static final int lk_setting_dialog_dividing_line = 2131427434;
  public static final int lk_setting_dialog_dividing_vertical_line = 2131427435;
  public static final int lk_setting_dialog_icon_name = 2131427436;
  public static final int lk_setting_dialog_list_item = 2131427437;
  public static final int lk_setting_dialog_title = 2131427438;
  public static final int lk_setting_dialog_title_news_feed = 2131427439;
  public static final int lk_settings_item = 2131427440;
  public static final int lk_settings_item_button = 2131427441;
  public static final int lk_settings_item_content_tv = 2131427442;
  public static final int lk_settings_item_content_tv_has_detail = 2131427443;
  public static final int lk_settings_item_content_tv_has_detail1 = 2131427444;
  public static final int lk_settings_item_customized_set = 2131427445;
  public static final int lk_settings_item_details_tv = 2131427446;
  public static final int lk_settings_item_divider = 2131427447;
  public static final int lk_settings_item_tv = 2131427448;
  public static final int lk_settings_option_radiobtn = 2131427449;
  public static final int lk_settings_popmenu_item = 2131427450;
  public static final int lk_settings_popmenu_item_content_tv = 2131427451;
  public static final int lk_settings_popmenu_item_divider = 2131427452;
  public static final int lk_settings_title_item_tv = 2131427453;
  public static final int lk_style1_date = 2131427454;
  public static final int lk_style1_time = 2131427455;
  public static final int lk_style1_weather = 2131427456;
  public static final int lk_style_common = 2131427457;
  public static final int lk_style_new_cover_date = 2131427458;
  public static final int lk_style_new_cover_time = 2131427459;
  public static final int lk_textDialogMessageContent = 2131427460;
  public static final int lk_textLarge = 2131427461;
  public static final int lk_textSmall = 2131427462;
  public static final int lk_titleBarText = 2131427463;
  public static final int lk_wallpaper_dialog = 2131427464;
  /**
   * These two (2131427465 and 2131427466) are separate from the lk_locker_app_drawer pair at
   * 2131427418 and 2131427419, so swapping one pair for the other changes the value passed.
   */
  public static final int locker_app_drawer_icon = 2131427465;
  public static final int locker_app_drawer_text = 2131427466;
  public static final int mask_guide = 2131427467;
  public static final int notify_mask_guide = 2131427474;
  public static final int settings_popmenu_item = 2131427485;
  public static final int settings_popmenu_item_content_tv = 2131427486;
  public static final int settings_popmenu_item_divider = 2131427487;
  /**
   * The style_ fields occupy 2131427488 to 2131427494 in declaration order, after the
   * settings_popmenu trio that ends at 2131427487.
   */
  public static final int style_battery_charging_state_size = 2131427488;
  public static final int style_battery_des = 2131427489;
  public static final int style_battery_perent = 2131427490;
  public static final int style_battery_phases_light = 2131427491;
  public static final int style_battery_phases_normal = 2131427492;
  public static final int style_battery_un = 2131427493;
  public static final int style_new_cover_battery_perent = 2131427494;
  public static final int titleBarText = 2131427499;
  /**
   * This is the highest value in the class. titleBarText just before it holds 2131427499 and is a
   * different field from lk_titleBarText (2131427463).
   */
  public static final int traffic_theme = 2131427500;

  static {
    // Assigns the two blank finals once, at class initialization. Removing either line, or
    // assigning either field twice, stops the class from compiling.
    anim_tip_window = 2131427387;
    charging_phases_popup_anim_tips = 2131427388;
  }
}
