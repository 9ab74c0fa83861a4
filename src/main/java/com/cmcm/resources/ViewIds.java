/*
 * Holds named int identifiers as constants, with no logic or shared state. The names are listed
 * roughly alphabetically, but the values are not in numeric order, and they span 2131623948
 * (np__decrement) to 2131625458 (ok). Each field is a static final int set from a literal, so it
 * is a compile-time constant: it can serve as a switch case label, and classes that use it must be
 * recompiled to see an edited value.
 */
package com.cmcm.resources;

/**
 * Final and holding only constants, so it is read through its fields and never extended.
 */
public final class ViewIds {

    /**
     * Name order and value order differ even among neighbours. ad_main_content is 2131624825 and
     * ad_more is 2131624841, while ad_smaato_cover, listed after both, is 2131624836, between
     * them.
     */
    public static final int ad_main_content = 2131624825;
    public static final int ad_more = 2131624841;
    public static final int ad_smaato_cover = 2131624836;
    /**
     * alertTitle and alertTitle2 are adjacent values (2131624859, 2131624860), but a numeric
     * suffix does not mean a higher value: message2 (2131624864) sits just below message
     * (2131624865).
     */
    public static final int alertTitle = 2131624859;
    public static final int alertTitle2 = 2131624860;
    /**
     * Short names fill a low, tightly packed range. none is 2131623978 and normal 2131623980; both
     * is 2131623983. disabled, manualOnly and the four pull names take 2131623984 to 2131623989.
     * flip and rotate take 2131623990 and 2131623991, and all, bottom, left, right, choice,
     * dismiss and reveal run from 2131623995 to 2131624001.
     */
    public static final int all = 2131623995;
    /**
     * am, pm, home and local hold consecutive values, 2131624016 to 2131624019, in that order.
     */
    public static final int am = 2131624016;
    public static final int animView = 2131624588;
    public static final int app_icon = 2131624897;
    public static final int app_layout = 2131625049;
    public static final int arrow_layout_new = 2131624896;
    public static final int arrow_layout_pop_text = 2131624894;
    public static final int back_view = 2131624913;
    public static final int big_ad_button = 2131624838;
    public static final int big_ad_flag = 2131624819;
    public static final int big_ad_image = 2131624839;
    public static final int big_ad_logo = 2131624817;
    public static final int big_ad_title = 2131624818;
    public static final int both = 2131623983;
    public static final int bottom = 2131623996;
    /**
     * Buttons and split lines interleave by value: bottom_solid_split_line 2131624868, button2
     * 2131624869, btn3_solid_split_line 2131624870, button3 2131624871, btn2_solid_split_line
     * 2131624872, button1 2131624873. The digit in a name does not give its rank by value.
     */
    public static final int bottom_solid_split_line = 2131624868;
    public static final int btn2_solid_split_line = 2131624872;
    public static final int btn3_solid_split_line = 2131624870;
    public static final int btn_back_main = 2131624637;
    public static final int btn_cancel = 2131624252;
    public static final int btn_confirm = 2131624325;
    public static final int btn_operation_tip = 2131624630;
    public static final int button1 = 2131624873;
    public static final int button2 = 2131624869;
    public static final int button3 = 2131624871;
    public static final int buttonPanel = 2131624786;
    public static final int camera_icon = 2131624923;
    /**
     * card_battery_title, card_battery_subtitle and card_battery_speedUp_item run from 2131624844
     * to 2131624846 in that order, the reverse of how they are listed here.
     */
    public static final int card_battery_speedUp_item = 2131624846;
    public static final int card_battery_subtitle = 2131624845;
    public static final int card_battery_title = 2131624844;
    public static final int center_battery_percent = 2131624944;
    public static final int center_battery_phases = 2131624945;
    public static final int center_charging = 2131624943;
    public static final int charge_content = 2131624919;
    public static final int charging_battery_bottom = 2131624877;
    public static final int charging_battery_cycle_ring = 2131624764;
    public static final int charging_battery_fast_ring = 2131624759;
    /**
     * charging_battery_root through charging_battery_zhangegaodu take 2131624874 to 2131624879 in
     * the order root, phases_state, top, bottom, time, zhangegaodu.
     */
    public static final int charging_battery_phases_state = 2131624875;
    public static final int charging_battery_root = 2131624874;
    public static final int charging_battery_time = 2131624878;
    public static final int charging_battery_top = 2131624876;
    public static final int charging_battery_trickle_ring = 2131624769;
    public static final int charging_battery_zhangegaodu = 2131624879;
    public static final int charging_cycle_arrow = 2131624767;
    public static final int charging_fast_arrow = 2131624762;
    public static final int charging_icon_cycle_alpha = 2131624765;
    public static final int charging_icon_fast_alpha = 2131624760;
    public static final int charging_icon_trickle_alpha = 2131624770;
    public static final int charging_text_cycle = 2131624766;
    public static final int charging_text_fast = 2131624761;
    public static final int charging_text_trickle = 2131624771;
    public static final int choice = 2131623999;
    public static final int china_ad_flag = 2131624840;
    public static final int cmcm_ad_right_tag = 2131624842;
    public static final int colorful = 2131624075;
    public static final int container = 2131624928;
    public static final int content_description = 2131624814;
    public static final int content_image = 2131624813;
    public static final int contentPanel = 2131624861;
    public static final int cover_back_camera_btn = 2131624911;
    public static final int cover_back_camera_layout = 2131624910;
    public static final int cover_dialog_parent = 2131624921;
    public static final int cover_view = 2131624912;
    public static final int customPanel = 2131624866;
    public static final int custom_view = 2131624867;
    public static final int dialog_tip_content_icon = 2131624899;
    public static final int dialog_tip_content_layout = 2131624908;
    public static final int disabled = 2131623984;
    public static final int dismiss = 2131624000;
    /**
     * start_hour, start_minute, end_hour and end_minute are consecutive, 2131624782 to 2131624785.
     * By value the start pair comes before the end pair, although it is listed after it.
     */
    public static final int end_hour = 2131624784;
    public static final int end_minute = 2131624785;
    /**
     * The facebook_native_ names fill 2131624826 to 2131624834 except 2131624829, which belongs to
     * screen_saver_native_ad_tag_new. install_icon follows at 2131624835.
     */
    public static final int facebook_native_ad_tag = 2131624826;
    public static final int facebook_native_icon = 2131624827;
    public static final int facebook_native_pkg_size = 2131624832;
    public static final int facebook_native_rating_bar = 2131624831;
    public static final int facebook_native_separate_line = 2131624833;
    public static final int facebook_native_short_desc = 2131624834;
    public static final int facebook_native_short_desc_lyt = 2131624830;
    public static final int facebook_native_title = 2131624828;
    public static final int fast = 2131624073;
    public static final int finger = 2131624115;
    public static final int fl_screen_card = 2131624824;
    public static final int flip = 2131623990;
    public static final int gesture = 2131624772;
    public static final int got_it = 2131624590;
    public static final int head = 2131624636;
    public static final int helper = 2131624589;
    public static final int highlight = 2131624582;
    public static final int home = 2131624018;
    public static final int homochromy = 2131624076;
    public static final int horizontalScrollView = 2131624863;
    /**
     * image (2131624077) is far from images (2131624815) and image1 (2131624816). It sits just
     * after large, little, middle, fast, slow, colorful and homochromy, which run from 2131624070
     * to 2131624076.
     */
    public static final int image = 2131624077;
    public static final int image1 = 2131624816;
    public static final int image_deliver = 2131624823;
    public static final int images = 2131624815;
    public static final int img_icon = 2131624886;
    public static final int img_locker_service_check = 2131625102;
    public static final int install_icon = 2131624835;
    public static final int iv_tip_close = 2131624585;
    public static final int large = 2131624070;
    public static final int lastView = 2131624583;
    public static final int lay_gesture = 2131624884;
    public static final int lay_setting_secure_type_1 = 2131624901;
    public static final int layout_change_bright_screen_time = 2131624116;
    public static final int layout_check_d = 2131624111;
    public static final int layout_disable_tts = 2131624118;
    public static final int layout_set_layer_low_ver = 2131624117;
    public static final int layout_set_layer_low_ver_bg = 2131625098;
    public static final int layout_set_layer_low_ver_card = 2131625103;
    public static final int layout_title = 2131624795;
    public static final int left = 2131623997;
    public static final int line_devider = 2131624940;
    public static final int list_phone_module = 2131624780;
    public static final int little = 2131624071;
    public static final int ll_tip_content = 2131624586;
    public static final int ll_tip_title = 2131624584;
    public static final int local = 2131624019;
    public static final int locker_logo = 2131624933;
    public static final int locker_title = 2131624934;
    public static final int logo1 = 2131624857;
    public static final int logo2 = 2131624858;
    public static final int lowpower_settings = 2131624939;
    public static final int lowpower_settings_line = 2131624938;
    public static final int manualOnly = 2131623985;
    public static final int message = 2131624865;
    public static final int message2 = 2131624864;
    public static final int message_avatar = 2131624796;
    public static final int message_count = 2131624799;
    public static final int message_font = 2131624791;
    public static final int message_list = 2131624920;
    public static final int message_logo = 2131624797;
    public static final int message_reply = 2131624811;
    /**
     * message_subN equals 2131624801 plus N for N from 0 to 9; for example, message_sub3 is
     * 2131624804. message_sub_layout takes 2131624800 just below this run and message_reply takes
     * 2131624811 just above it, so giving a further entry the next number would repeat
     * message_reply's value without any compile error.
     */
    public static final int message_sub0 = 2131624801;
    public static final int message_sub1 = 2131624802;
    public static final int message_sub2 = 2131624803;
    public static final int message_sub3 = 2131624804;
    public static final int message_sub4 = 2131624805;
    public static final int message_sub5 = 2131624806;
    public static final int message_sub6 = 2131624807;
    public static final int message_sub7 = 2131624808;
    public static final int message_sub8 = 2131624809;
    public static final int message_sub9 = 2131624810;
    public static final int message_sub_layout = 2131624800;
    public static final int message_tips = 2131624793;
    public static final int message_title = 2131624798;
    public static final int message_view_parent = 2131624792;
    public static final int messenger_author = 2131624881;
    public static final int messenger_avatar = 2131624880;
    public static final int messenger_sub0 = 2131624882;
    public static final int middle = 2131624072;
    public static final int none = 2131623978;
    public static final int normal = 2131623980;
    /**
     * np__decrement and np__increment hold the two smallest values in this class, 2131623948 and
     * 2131623949. np__numberpicker_input is 2131624885, so the shared prefix says nothing about
     * the values.
     */
    public static final int np__decrement = 2131623948;
    public static final int np__increment = 2131623949;
    public static final int np__numberpicker_input = 2131624885;
    public static final int ok = 2131625458;
    public static final int open_right_description = 2131624103;
    public static final int option = 2131624638;
    public static final int option_btn = 2131624929;
    public static final int option_content = 2131624931;
    public static final int option_rg = 2131624932;
    public static final int option_title = 2131624930;
    public static final int parentPanel = 2131624855;
    public static final int pm = 2131624017;
    /**
     * popmenu_tv through popmenu_divider lie in 2131624889 to 2131624893, with
     * setting_popmenu_divider at 2131624891 between them. popmenu_title, however, is 2131625229,
     * well away from the rest.
     */
    public static final int popmenu_checkbox = 2131624890;
    public static final int popmenu_divider = 2131624893;
    public static final int popmenu_item = 2131624892;
    public static final int popmenu_title = 2131625229;
    public static final int popmenu_tv = 2131624889;
    public static final int popupmenu = 2131624927;
    /**
     * popupmenu_container and ok are 2131625457 and 2131625458, the two largest values in this
     * class. popupmenu itself is 2131624927.
     */
    public static final int popupmenu_container = 2131625457;
    public static final int pullDownFromTop = 2131623986;
    public static final int pullFromEnd = 2131623987;
    public static final int pullFromStart = 2131623988;
    public static final int pullUpFromBottom = 2131623989;
    public static final int reveal = 2131624001;
    public static final int right = 2131623998;
    public static final int ripple = 2131624467;
    public static final int rl_mopub_container = 2131624837;
    public static final int rotate = 2131623991;
    /**
     * save_power_title_icon through save_power_cancel run consecutively from 2131624773 to
     * 2131624779 in the order icon, time_layout, hours_num, hours, min_num, min, cancel.
     * list_phone_module takes 2131624780 and this one takes 2131624781, while save_power_gridview
     * is 2131624812.
     */
    public static final int save_power_btn_des = 2131624781;
    public static final int save_power_cancel = 2131624779;
    public static final int save_power_gridview = 2131624812;
    public static final int save_power_title_hours = 2131624776;
    public static final int save_power_title_hours_num = 2131624775;
    public static final int save_power_title_icon = 2131624773;
    public static final int save_power_title_min = 2131624778;
    public static final int save_power_title_min_num = 2131624777;
    public static final int save_power_title_time_layout = 2131624774;
    public static final int screen_center_container = 2131624917;
    public static final int screen_content = 2131624915;
    public static final int screen_date_time_widget = 2131624916;
    /**
     * The screen_lock_close_dialog_ names fall between 2131624898 (title) and 2131624909 (edit).
     * dialog_tip_content_icon, lay_setting_secure_type_1, screen_lock_line and
     * dialog_tip_content_layout are interleaved among them, so this range does not belong to the
     * one prefix alone.
     */
    public static final int screen_lock_close_dialog_btn_layout = 2131624903;
    public static final int screen_lock_close_dialog_content = 2131624900;
    public static final int screen_lock_close_dialog_dis_btn = 2131624904;
    public static final int screen_lock_close_dialog_dis_btn_single = 2131624902;
    public static final int screen_lock_close_dialog_edit = 2131624909;
    public static final int screen_lock_close_dialog_keep_btn = 2131624906;
    public static final int screen_lock_close_dialog_split_line = 2131624905;
    public static final int screen_lock_close_dialog_title = 2131624898;
    public static final int screen_lock_line = 2131624907;
    public static final int screen_saver_native_ad_tag_new = 2131624829;
    public static final int scrollView = 2131624581;
    public static final int scrollView2 = 2131624862;
    public static final int set_guide_layer = 2131624102;
    public static final int settings = 2131624935;
    public static final int settings_container = 2131624936;
    public static final int settings_faq = 2131624941;
    public static final int settings_gen_notification = 2131624942;
    public static final int settings_settings = 2131624937;
    public static final int setting_popmenu_divider = 2131624891;
    public static final int slide_arrow = 2131624794;
    public static final int slide_unlock_layout = 2131624918;
    public static final int slow = 2131624074;
    public static final int start_hour = 2131624782;
    public static final int start_minute = 2131624783;
    /**
     * Followed by six tag_ constants at 2131623957 to 2131623962, with tag_animator first and
     * tag_position last.
     */
    public static final int style_widget_item_id = 2131623956;
    /**
     * system_guide_layer, its _bg and its _card are 2131624105 to 2131624107. They sit inside a
     * consecutive run from 2131624102 to 2131624120 that also holds set_guide_layer, the
     * tv_enable_ names, toggleView, tick, finger and both tts_disable_ names.
     */
    public static final int system_guide_layer = 2131624105;
    public static final int system_guide_layer_bg = 2131624106;
    public static final int system_guide_layer_card = 2131624107;
    public static final int tag_animator = 2131623957;
    public static final int tag_asynctask = 2131623958;
    public static final int tag_category = 2131623959;
    public static final int tag_holders = 2131623960;
    public static final int tag_item_animator = 2131623961;
    public static final int tag_position = 2131623962;
    public static final int text1 = 2131624926;
    public static final int text_new = 2131624895;
    /**
     * The three-phase charging names form three runs of consecutive values, each starting with its
     * _ll name. fast runs 2131624758 to 2131624762 and cycle 2131624763 to 2131624767, with five
     * names each (ll, ring, icon alpha, text, arrow); trickle runs 2131624768 to 2131624771 with
     * four.
     */
    public static final int three_phases_cycle_ll = 2131624763;
    public static final int three_phases_fast_ll = 2131624758;
    public static final int three_phases_stub = 2131624946;
    public static final int three_phases_trickle_ll = 2131624768;
    public static final int tick = 2131624114;
    public static final int time = 2131624254;
    public static final int titleLayout = 2131624843;
    public static final int title_template = 2131624856;
    public static final int toast_image = 2131624924;
    public static final int toast_text = 2131624925;
    public static final int toggleView = 2131624113;
    public static final int topPanel = 2131624587;
    public static final int tts_disable_arrow = 2131624120;
    public static final int tts_disable_btn = 2131624119;
    public static final int tv_arrow = 2131624883;
    public static final int tv_cancel = 2131624790;
    public static final int tv_confirm = 2131624789;
    public static final int tv_confirm_btn = 2131624104;
    public static final int tv_content = 2131624788;
    public static final int tv_enable_service = 2131624110;
    public static final int tv_enable_usage_access_des = 2131624108;
    public static final int tv_enable_usage_access_des2 = 2131624109;
    /**
     * layout_set_layer_low_ver_bg, at 2131625098, opens a run to 2131625106 holding the tv_first_
     * names, img_locker_service_check, layout_set_layer_low_ver_card and the tv_low_ names.
     * layout_set_layer_low_ver itself is far lower, at 2131624117.
     */
    public static final int tv_first_show_title = 2131625099;
    public static final int tv_first_subtitle = 2131625101;
    public static final int tv_first_title = 2131625100;
    public static final int tv_low_first_show_title = 2131625104;
    public static final int tv_low_subtitle = 2131625106;
    public static final int tv_low_title = 2131625105;
    /**
     * tv_msg_title through tv_msg_movies_battery_usage span 2131624847 to 2131624854, but
     * tv_msg_name and tv_msg_value sit apart at 2131624887 and 2131624888.
     */
    public static final int tv_msg_call_battery_usage = 2131624849;
    public static final int tv_msg_layout1 = 2131624848;
    public static final int tv_msg_layout2 = 2131624851;
    public static final int tv_msg_line2 = 2131624850;
    public static final int tv_msg_line3 = 2131624853;
    public static final int tv_msg_movies_battery_usage = 2131624854;
    public static final int tv_msg_name = 2131624887;
    public static final int tv_msg_title = 2131624847;
    public static final int tv_msg_value = 2131624888;
    public static final int tv_msg_wifi_battery_usage = 2131624852;
    public static final int tv_title = 2131624787;
    public static final int tv_title_bar_text = 2131624112;
    public static final int ufo_container = 2131624922;
    public static final int wave_view = 2131624914;
    /**
     * widget_time, widget_date and widget_alarm run from 2131624820 to 2131624822, the reverse of
     * how they are listed, and image_deliver follows at 2131624823.
     */
    public static final int widget_alarm = 2131624822;
    public static final int widget_date = 2131624821;
    public static final int widget_time = 2131624820;
}
