/*
 * Declares a flat table of named int constants with no methods and no state besides these
 * compile-time values. Other code reads a value by its name, for example to pass it on or to
 * compare it against one in a switch. Because each field is public static final and set from a
 * literal, javac copies the number into every class that uses it instead of reading this class at
 * run time.
 */
package com.telbenex.business.sdk;

/**
 * View id constants of the SDK's resources.
 */
public final class ViewIds {
    /**
     * The class is final and declares no constructor, so Java supplies a public no-argument one,
     * and an instance would carry no fields of its own. Because values are inlined into callers,
     * changing a number here has no effect on an already compiled class until that class is
     * recompiled too. The hex literals fit in a positive int because their top byte 0x7f is below
     * 0x80: 0x7f0e004c is 32526 × 65536 + 76 = 2131624012, under Integer.MAX_VALUE of 2147483647.
     * A literal whose top byte was 0x80 or more would still compile but would be negative.
     */
    public static final int aboveThumb = 0x7f0e004c;
    public static final int ad = 0x7f0e0522;
    public static final int add = 0x7f0e0074;
    public static final int add_card_icon = 0x7f0e0567;
    /**
     * Fields are listed in name order by character code, so an uppercase letter sorts before the
     * underscore: adjustNothing precedes adjust_height because 'N' is 0x4E and '_' is 0x5F. Values
     * do not follow that order, as aboveThumb at 0x7f0e004c is followed by ad at 0x7f0e0522. The
     * four adjust fields starting here do form a consecutive run, 0x7f0e0042 to 0x7f0e0045, in the
     * same order as their names.
     */
    public static final int adjustNothing = 0x7f0e0042;
    public static final int adjustPan = 0x7f0e0043;
    public static final int adjustResize = 0x7f0e0044;
    public static final int adjustUnspecified = 0x7f0e0045;
    public static final int adjust_height = 0x7f0e0028;
    public static final int adjust_width = 0x7f0e0029;
    public static final int afterDescendants = 0x7f0e007f;
    public static final int all = 0x7f0e003b;
    public static final int all_apps_item_key = 0x7f0e0000;
    public static final int alpha_view_mask = 0x7f0e0133;
    /**
     * Being constant expressions, these fields can serve as case labels in a switch. If two names
     * held the same number, a switch listing both would fail to compile with a duplicate label, so
     * a new value should be checked against the existing ones before it is added.
     */
    public static final int always = 0x7f0e005e;
    public static final int animation = 0x7f0e007d;
    public static final int anyRtl = 0x7f0e0068;
    public static final int app_desc = 0x7f0e040e;
    public static final int app_icon = 0x7f0e03c1;
    public static final int app_icon_container = 0x7f0e052a;
    public static final int app_name = 0x7f0e040a;
    public static final int app_title = 0x7f0e052b;
    public static final int apply_theme = 0x7f0e0299;
    public static final int assertive = 0x7f0e0072;
    public static final int atThumb = 0x7f0e004d;
    public static final int auto = 0x7f0e005b;
    public static final int back_home = 0x7f0e058a;
    public static final int background = 0x7f0e007a;
    public static final int background_layout = 0x7f0e06ea;
    public static final int balloon_admob_view = 0x7f0e00fe;
    public static final int balloon_discovery = 0x7f0e0106;
    public static final int balloon_header_layout = 0x7f0e0103;
    public static final int balloon_news_image = 0x7f0e0110;
    public static final int balloon_news_image_root = 0x7f0e010f;
    public static final int balloon_news_linear_gradient_shape = 0x7f0e0111;
    public static final int balloon_news_source = 0x7f0e0114;
    public static final int balloon_news_text_container = 0x7f0e0112;
    public static final int balloon_news_text_root = 0x7f0e0115;
    public static final int balloon_news_title = 0x7f0e0113;
    public static final int balloon_search_bar = 0x7f0e010e;
    public static final int balloon_view_container = 0x7f0e011d;
    public static final int beforeDescendants = 0x7f0e0080;
    public static final int blocksDescendants = 0x7f0e0081;
    public static final int bold_divide_1 = 0x7f0e0093;
    public static final int bold_divide_2 = 0x7f0e009d;
    public static final int both = 0x7f0e002f;
    public static final int bounds = 0x7f0e007b;
    public static final int btn_back = 0x7f0e00be;
    public static final int btn_cancel = 0x7f0e013c;
    public static final int btn_confirm = 0x7f0e0185;
    public static final int btn_continue = 0x7f0e017b;
    public static final int btn_download = 0x7f0e0410;
    public static final int btn_layout = 0x7f0e0159;
    public static final int btn_negative = 0x7f0e015b;
    public static final int btn_negative_layout = 0x7f0e015a;
    public static final int btn_positive = 0x7f0e015e;
    public static final int btn_positive_layout = 0x7f0e015d;
    public static final int btn_show_certificate = 0x7f0e017c;
    public static final int bulletin_bar_layout = 0x7f0e010c;
    public static final int bulletin_layout = 0x7f0e0105;
    public static final int bulletin_title = 0x7f0e010d;
    public static final int bulletin_toggle_button = 0x7f0e010a;
    /**
     * The numbered buttons do not rise with their suffix: button1 is 0x7f0e03a9, button2 is
     * 0x7f0e03a5 and button3 is 0x7f0e03a7. Code must therefore name the constant it wants rather
     * than compute it from another by an offset. For example, button1 + 1 gives 0x7f0e03aa, which
     * no field here holds.
     */
    public static final int button1 = 0x7f0e03a9;
    public static final int button2 = 0x7f0e03a5;
    public static final int button3 = 0x7f0e03a7;
    /**
     * center, centerCrop and centerInside take 0x7f0e0020 to 0x7f0e0022, and fitCenter through
     * fitXY plus matrix continue the run from 0x7f0e0023 to 0x7f0e0027. These two runs sit far
     * apart in the listing because of name order, though their values are adjacent.
     */
    public static final int center = 0x7f0e0020;
    public static final int centerCrop = 0x7f0e0021;
    public static final int centerInside = 0x7f0e0022;
    public static final int certificate_info = 0x7f0e017d;
    public static final int clipBounds = 0x7f0e0082;
    public static final int content = 0x7f0e012b;
    public static final int content_layout = 0x7f0e0157;
    public static final int copy_link = 0x7f0e0589;
    public static final int defaultPosition = 0x7f0e0061;
    public static final int default_screen_rank_key = 0x7f0e0003;
    public static final int dialog_search_engine_choice_text = 0x7f0e0171;
    public static final int dialog_search_engine_logo = 0x7f0e0170;
    public static final int dialog_title_ssl = 0x7f0e0179;
    public static final int disabled = 0x7f0e0030;
    public static final int discovery_text1 = 0x7f0e00ff;
    public static final int discovery_text2 = 0x7f0e0100;
    public static final int div = 0x7f0e0520;
    public static final int divider = 0x7f0e0573;
    public static final int download_count = 0x7f0e011a;
    public static final int edit_group = 0x7f0e052c;
    public static final int edit_layout = 0x7f0e0532;
    public static final int edit_text_container = 0x7f0e052d;
    public static final int engine_keyword_result = 0x7f0e056e;
    public static final int engine_layout = 0x7f0e0092;
    public static final int engine_title = 0x7f0e0091;
    public static final int error_info = 0x7f0e017a;
    /**
     * fill_parent is 0x7f0e0084 and match_parent is 0x7f0e0085, so the two names hold different
     * values. A comparison against one will not match the other.
     */
    public static final int fill_parent = 0x7f0e0084;
    public static final int firstStrong = 0x7f0e0069;
    public static final int fitCenter = 0x7f0e0023;
    public static final int fitEnd = 0x7f0e0024;
    public static final int fitStart = 0x7f0e0025;
    public static final int fitXY = 0x7f0e0026;
    public static final int fl_inner = 0x7f0e0257;
    public static final int flip = 0x7f0e0036;
    public static final int floating = 0x7f0e004e;
    public static final int folder_item_drag_sign = 0x7f0e0006;
    public static final int folder_tag = 0x7f0e0007;
    public static final int folder_tag_way = 0x7f0e0008;
    public static final int gone = 0x7f0e0054;
    public static final int gravity = 0x7f0e006a;
    public static final int grid_view_item_pos_tag = 0x7f0e0009;
    public static final int gridview = 0x7f0e000a;
    public static final int hardware = 0x7f0e0062;
    public static final int header_layout = 0x7f0e0155;
    public static final int high = 0x7f0e005c;
    public static final int history_gridview = 0x7f0e0555;
    public static final int hori_seprator = 0x7f0e0158;
    public static final int horizontal = 0x7f0e001e;
    public static final int hotword_gridview = 0x7f0e0568;
    public static final int hotword_text_layout = 0x7f0e0218;
    public static final int icon = 0x7f0e00fa;
    public static final int ifContentScrolls = 0x7f0e005f;
    public static final int imageview_icon = 0x7f0e0409;
    public static final int img_balloon_handle = 0x7f0e0102;
    public static final int inherit = 0x7f0e0064;
    public static final int insideInset = 0x7f0e0057;
    public static final int insideOverlay = 0x7f0e0058;
    public static final int invisible = 0x7f0e0055;
    public static final int issued_by = 0x7f0e0181;
    public static final int issued_to = 0x7f0e017f;
    public static final int item_delete = 0x7f0e0468;
    public static final int item_open = 0x7f0e0469;
    public static final int k_title = 0x7f0e0135;
    public static final int layout_issued_by = 0x7f0e0182;
    public static final int layout_issued_to = 0x7f0e0180;
    /**
     * layout_ssl at 0x7f0e0178 opens a run that goes without gaps to btn_confirm at 0x7f0e0185.
     * That run is spread through the listing under dialog_title_ssl, error_info, btn_continue,
     * btn_show_certificate, certificate_info, layout_ssl_content, issued_to, layout_issued_to,
     * issued_by, layout_issued_by, valid_to and layout_valid. Name order hides that these fourteen
     * values are contiguous.
     */
    public static final int layout_ssl = 0x7f0e0178;
    public static final int layout_ssl_activity = 0x7f0e02c3;
    public static final int layout_ssl_content = 0x7f0e017e;
    public static final int layout_valid = 0x7f0e0184;
    public static final int left = 0x7f0e003d;
    /**
     * The left and right groups each hold five values in the same member order: layout, icon,
     * title, download_count, progress_bar. The left group runs 0x7f0e011f to 0x7f0e0123 and the
     * right group 0x7f0e0124 to 0x7f0e0128. Each right value equals its left partner plus 5, as
     * with left_icon 0x7f0e0120 and right_icon 0x7f0e0125. Nothing in this class enforces that
     * relation, so it holds only while both sides are edited together.
     */
    public static final int left_download_count = 0x7f0e0122;
    public static final int left_icon = 0x7f0e0120;
    public static final int left_layout = 0x7f0e011f;
    public static final int left_progress_bar = 0x7f0e0123;
    public static final int left_title = 0x7f0e0121;
    public static final int list_layout = 0x7f0e0107;
    public static final int load_fail = 0x7f0e0547;
    public static final int load_view = 0x7f0e0448;
    public static final int loading_cicle = 0x7f0e044b;
    public static final int loading_tv = 0x7f0e044c;
    public static final int local_app_grid = 0x7f0e0572;
    public static final int local_app_result = 0x7f0e0570;
    public static final int locale = 0x7f0e0065;
    public static final int locker_ad_title = 0x7f0e0298;
    public static final int locker_theme_icon = 0x7f0e0297;
    public static final int low = 0x7f0e005d;
    public static final int ltr = 0x7f0e0066;
    public static final int main_layout = 0x7f0e008f;
    public static final int manualOnly = 0x7f0e0031;
    public static final int market_top_gp = 0x7f0e0449;
    public static final int market_top_gp_image = 0x7f0e044a;
    public static final int match_parent = 0x7f0e0085;
    public static final int matrix = 0x7f0e0027;
    public static final int multiply = 0x7f0e0075;
    public static final int navigation_bar = 0x7f0e010b;
    public static final int never = 0x7f0e0060;
    public static final int news_layout = 0x7f0e0480;
    public static final int news_refresh_button = 0x7f0e0565;
    public static final int news_view = 0x7f0e0101;
    public static final int no = 0x7f0e006f;
    public static final int noHideDescendants = 0x7f0e0070;
    public static final int no_more_data = 0x7f0e0548;
    public static final int no_network = 0x7f0e0544;
    public static final int none = 0x7f0e002a;
    public static final int open_by_browser = 0x7f0e0588;
    public static final int open_wifi = 0x7f0e0545;
    public static final int open_wifi_container = 0x7f0e0543;
    public static final int opticalBounds = 0x7f0e0083;
    public static final int outsideInset = 0x7f0e0059;
    public static final int outsideOverlay = 0x7f0e005a;
    public static final int paddedBounds = 0x7f0e007c;
    public static final int page_container = 0x7f0e055b;
    public static final int plus_screen_key = 0x7f0e000e;
    public static final int polite = 0x7f0e0073;
    public static final int progress_bar = 0x7f0e00fb;
    public static final int pullDownFromTop = 0x7f0e0032;
    public static final int pullFromEnd = 0x7f0e0033;
    public static final int pullFromStart = 0x7f0e0034;
    public static final int pullUpFromBottom = 0x7f0e0035;
    public static final int pull_to_refresh_image = 0x7f0e0258;
    public static final int pull_to_refresh_progress = 0x7f0e0259;
    public static final int pull_to_refresh_sub_text = 0x7f0e025b;
    public static final int pull_to_refresh_text = 0x7f0e025a;
    public static final int recently_app_result = 0x7f0e054e;
    public static final int recently_app_title = 0x7f0e0569;
    public static final int recently_apps = 0x7f0e056b;
    public static final int recently_apps_scroller = 0x7f0e056a;
    public static final int refresh = 0x7f0e01ab;
    public static final int refresh_button = 0x7f0e0587;
    public static final int refresh_layout = 0x7f0e01aa;
    public static final int reminder_view_tag_key = 0x7f0e000f;
    public static final int result_scroll_view = 0x7f0e056c;
    public static final int retry = 0x7f0e01dc;
    public static final int retry_container = 0x7f0e0546;
    public static final int right = 0x7f0e003e;
    public static final int right_download_count = 0x7f0e0127;
    public static final int right_icon = 0x7f0e0125;
    public static final int right_layout = 0x7f0e0124;
    public static final int right_progress_bar = 0x7f0e0128;
    public static final int right_title = 0x7f0e0126;
    public static final int root_layout = 0x7f0e0427;
    public static final int rotate = 0x7f0e0037;
    public static final int rtl = 0x7f0e0067;
    public static final int screen = 0x7f0e0076;
    public static final int scrolling = 0x7f0e007e;
    public static final int scrollview = 0x7f0e0010;
    public static final int search_ad_card_another_view = 0x7f0e0517;
    public static final int search_ad_card_app_desc = 0x7f0e051e;
    public static final int search_ad_card_app_icon = 0x7f0e0519;
    public static final int search_ad_card_app_name = 0x7f0e051a;
    public static final int search_ad_card_iv = 0x7f0e051c;
    public static final int search_ad_card_iv_layout = 0x7f0e051b;
    public static final int search_ad_card_layout = 0x7f0e0550;
    public static final int search_ad_card_topic_layout = 0x7f0e0518;
    public static final int search_ad_card_view = 0x7f0e051f;
    public static final int search_ad_icon = 0x7f0e00fd;
    /**
     * search_ad_img1 through search_ad_img3 are consecutive, 0x7f0e0525 to 0x7f0e0527. This is
     * unlike button1 to button3, so the pattern of one numbered group says nothing about another.
     */
    public static final int search_ad_img1 = 0x7f0e0525;
    public static final int search_ad_img2 = 0x7f0e0526;
    public static final int search_ad_img3 = 0x7f0e0527;
    public static final int search_bar_engine_icon_right_separate = 0x7f0e0531;
    public static final int search_browser_progress = 0x7f0e012f;
    public static final int search_btn_container = 0x7f0e0118;
    public static final int search_clear_btn = 0x7f0e0535;
    public static final int search_contact_item_tag = 0x7f0e0011;
    public static final int search_edit = 0x7f0e00cc;
    public static final int search_edit_assit = 0x7f0e0533;
    public static final int search_edit_layout = 0x7f0e0116;
    public static final int search_edit_tips = 0x7f0e0117;
    public static final int search_engine_icon = 0x7f0e0530;
    public static final int search_engine_layout = 0x7f0e052f;
    public static final int search_frame_layout = 0x7f0e0130;
    public static final int search_game_app_icon = 0x7f0e058b;
    public static final int search_game_app_name = 0x7f0e058c;
    public static final int search_game_gridview = 0x7f0e0549;
    public static final int search_game_layout = 0x7f0e0551;
    public static final int search_game_more_button = 0x7f0e054b;
    public static final int search_game_separate = 0x7f0e054a;
    public static final int search_gesture_tip = 0x7f0e054d;
    public static final int search_history_container = 0x7f0e0557;
    public static final int search_history_layout = 0x7f0e0558;
    public static final int search_history_title = 0x7f0e0554;
    public static final int search_history_trending_layout = 0x7f0e0559;
    public static final int search_history_trending_title = 0x7f0e0552;
    public static final int search_icon = 0x7f0e0119;
    public static final int search_icon_container = 0x7f0e0538;
    public static final int search_key_word_text = 0x7f0e0556;
    public static final int search_keyword_matched_list = 0x7f0e056f;
    public static final int search_layout = 0x7f0e00d4;
    public static final int search_layout_background = 0x7f0e0211;
    public static final int search_list_view = 0x7f0e0109;
    public static final int search_list_view_bg = 0x7f0e0108;
    public static final int search_load_more_news = 0x7f0e0542;
    public static final int search_local_app_scroll = 0x7f0e0571;
    public static final int search_news = 0x7f0e0562;
    public static final int search_news_card_title = 0x7f0e0564;
    public static final int search_news_content = 0x7f0e0524;
    public static final int search_news_img = 0x7f0e0523;
    public static final int search_news_item = 0x7f0e055d;
    public static final int search_news_publish_time = 0x7f0e0561;
    public static final int search_news_source = 0x7f0e0521;
    public static final int search_news_title_container = 0x7f0e0563;
    public static final int search_no_content = 0x7f0e0566;
    public static final int search_no_input = 0x7f0e054c;
    public static final int search_recently_app_result = 0x7f0e055a;
    public static final int search_recently_app_tag_data = 0x7f0e0012;
    public static final int search_recently_app_tag_view = 0x7f0e0013;
    public static final int search_refresh_page = 0x7f0e0537;
    public static final int search_speech_container = 0x7f0e0534;
    public static final int search_stop_load_page = 0x7f0e0536;
    public static final int search_title = 0x7f0e012e;
    public static final int search_trending_title = 0x7f0e011b;
    public static final int search_trending_view = 0x7f0e011c;
    public static final int search_wave = 0x7f0e01ee;
    public static final int search_wave_bg = 0x7f0e052e;
    public static final int search_wave_stub = 0x7f0e01ed;
    public static final int search_weather_center_divder = 0x7f0e057b;
    public static final int search_weather_location_icon = 0x7f0e0575;
    public static final int search_weather_today_circle = 0x7f0e0578;
    public static final int search_weather_tomorrow_circle_high = 0x7f0e0580;
    public static final int search_weather_tomorrow_circle_low = 0x7f0e057d;
    public static final int search_web_list = 0x7f0e0585;
    public static final int search_web_list_divider = 0x7f0e0586;
    public static final int search_web_title = 0x7f0e0584;
    public static final int search_web_view = 0x7f0e0583;
    public static final int search_webview = 0x7f0e0131;
    public static final int search_webview_clear_btn = 0x7f0e053f;
    public static final int search_webview_clear_refresh_icon_container = 0x7f0e053d;
    public static final int search_webview_edit = 0x7f0e053c;
    public static final int search_webview_edit_layout = 0x7f0e0539;
    public static final int search_webview_engine_icon = 0x7f0e053a;
    public static final int search_webview_error_page = 0x7f0e0132;
    public static final int search_webview_go_or_cancel = 0x7f0e0541;
    public static final int search_webview_refresh_btn = 0x7f0e053e;
    public static final int search_webview_stop_refresh_button = 0x7f0e0540;
    public static final int search_webview_vertical_divider_line = 0x7f0e053b;
    public static final int seprator = 0x7f0e015c;
    public static final int setting_category_1 = 0x7f0e0095;
    public static final int setting_category_2 = 0x7f0e009f;
    public static final int software = 0x7f0e0063;
    public static final int src_atop = 0x7f0e0077;
    public static final int src_in = 0x7f0e0078;
    public static final int src_over = 0x7f0e0079;
    /**
     * The six state fields starting here run from 0x7f0e0046 to 0x7f0e004b in name order. They
     * pick up where the adjust fields end at 0x7f0e0045, and aboveThumb and atThumb follow at
     * 0x7f0e004c and 0x7f0e004d.
     */
    public static final int stateAlwaysHidden = 0x7f0e0046;
    public static final int stateAlwaysVisible = 0x7f0e0047;
    public static final int stateHidden = 0x7f0e0048;
    public static final int stateUnchanged = 0x7f0e0049;
    public static final int stateUnspecified = 0x7f0e004a;
    public static final int stateVisible = 0x7f0e004b;
    public static final int status_bar_view = 0x7f0e011e;
    public static final int switcher_ad = 0x7f0e009a;
    public static final int switcher_desktop = 0x7f0e0096;
    public static final int switcher_recent = 0x7f0e0097;
    public static final int switcher_result = 0x7f0e009e;
    /**
     * switcher_result1 to switcher_result3 are consecutive at 0x7f0e00a1 to 0x7f0e00a3. The
     * unnumbered switcher_result is 0x7f0e009e, and switcher_search_history takes 0x7f0e00a0
     * between them, so the unnumbered field is not the first of that run.
     */
    public static final int switcher_result1 = 0x7f0e00a1;
    public static final int switcher_result2 = 0x7f0e00a2;
    public static final int switcher_result3 = 0x7f0e00a3;
    public static final int switcher_search_history = 0x7f0e00a0;
    public static final int switcher_show_game = 0x7f0e009b;
    public static final int switcher_show_news = 0x7f0e009c;
    public static final int switcher_title = 0x7f0e0094;
    public static final int switcher_trending = 0x7f0e0098;
    public static final int switcher_weather = 0x7f0e0099;
    public static final int textEnd = 0x7f0e006b;
    public static final int textStart = 0x7f0e006c;
    public static final int textView = 0x7f0e01d6;
    public static final int text_title = 0x7f0e0134;
    public static final int texture_news = 0x7f0e0560;
    public static final int theme = 0x7f0e00fc;
    public static final int theme_card_imageview = 0x7f0e0295;
    public static final int theme_diy_done_iv = 0x7f0e001b;
    public static final int theme_diy_preview_iv = 0x7f0e001c;
    public static final int title = 0x7f0e00c7;
    public static final int title_header = 0x7f0e0296;
    public static final int title_layout = 0x7f0e013a;
    public static final int title_text = 0x7f0e0156;
    public static final int top_bar_view = 0x7f0e0090;
    public static final int trending_gridview = 0x7f0e0553;
    public static final int trending_title_layout = 0x7f0e0104;
    public static final int up_btn = 0x7f0e0212;
    public static final int valid_to = 0x7f0e0183;
    public static final int vertical = 0x7f0e001f;
    public static final int viewEnd = 0x7f0e006d;
    public static final int viewStart = 0x7f0e006e;
    public static final int view_container = 0x7f0e056d;
    public static final int visible = 0x7f0e0056;
    public static final int weather_card = 0x7f0e054f;
    /**
     * weather_card_view at 0x7f0e0574 begins a gap-free run of fifteen values ending with
     * weather_txt_tommorrow at 0x7f0e0582. The weather_ fields and the search_weather_ fields
     * alternate within that run, e.g. 0x7f0e0575 is search_weather_location_icon and 0x7f0e0576 is
     * weather_location. weather_card itself is 0x7f0e054f and lies outside the run.
     */
    public static final int weather_card_view = 0x7f0e0574;
    public static final int weather_desc = 0x7f0e0579;
    public static final int weather_desc_tommorrow = 0x7f0e0581;
    public static final int weather_location = 0x7f0e0576;
    public static final int weather_temp_tommorrow_high = 0x7f0e057f;
    public static final int weather_temp_tommorrow_low = 0x7f0e057c;
    public static final int weather_temp_tommorrow_split = 0x7f0e057e;
    public static final int weather_temp_txt = 0x7f0e0577;
    public static final int weather_txt_today = 0x7f0e057a;
    public static final int weather_txt_tommorrow = 0x7f0e0582;
    public static final int webview = 0x7f0e001d;
    public static final int wind_image = 0x7f0e06e9;
    public static final int wind_progress_bar = 0x7f0e051d;
    public static final int wrap_content = 0x7f0e004f;
    /**
     * yes is 0x7f0e0071 and no is 0x7f0e006f, with noHideDescendants at 0x7f0e0070 between them.
     * Neither value is the other plus one, and a check against one of these names never matches
     * the other.
     */
    public static final int yes = 0x7f0e0071;
}
