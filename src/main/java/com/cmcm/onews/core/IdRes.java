/*
 * Fixed integer constants named as view ids. Being static final compile-time constants, their
 * values are copied into each class that reads them, so any change needs the callers recompiled,
 * and they can be used directly as switch case labels. Most values fall in one dense run from
 * 2131625129 to 2131625217, with a few names such as content, icon, image, layout, progress, root,
 * time and title lying in a lower range. Names are kept alphabetical for most of the file, not
 * ordered by value.
 */
package com.cmcm.onews.core;

public final class IdRes {
	public static final int back_icon = 2131625200;
	public static final int back_list = 2131625196;
	public static final int bar_view = 2131625199;
	public static final int btn_done = 2131625171;
	public static final int content = 2131624235;
	public static final int content_fragment = 2131625129;
	public static final int copy = 2131625194;
	public static final int copy_url_successful = 2131625195;
	public static final int customPanel = 2131624866;
	public static final int custom_view = 2131624867;
	public static final int description = 2131625143;
	public static final int detail_err_view = 2131625141;
	public static final int facebook_icon = 2131625153;
	public static final int feed_close = 2131625201;
	public static final int feed_more_menu = 2131625203;
	public static final int feed_title = 2131625202;
	public static final int font_dialog_bg = 2131625158;
	public static final int google_icon = 2131625154;
	public static final int hikemesseger_icon = 2131625156;
	public static final int icon = 2131624186;
	public static final int image = 2131624077;
	public static final int inter_web = 2131625216;
	public static final int item_ad_icon = 2131625213;
	public static final int item_body = 2131625215;
	public static final int item_body_rl = 2131625214;
	public static final int item_container = 2131625183;
	public static final int item_img = 2131625184;
	public static final int item_label = 2131625186;
	public static final int item_rele_img = 2131625212;
	public static final int item_source = 2131625187;
	public static final int item_title = 2131625188;
	public static final int item_title_two = 2131625189;
	public static final int item_type = 2131625211;
	/**
	 * The iv_, ll_ and tv_ names come in four size sets. Within each size the values are
	 * consecutive in the order ll_, iv_, tv_: for small they are 2131625159, 2131625160 and
	 * 2131625161, and the normal, large and x_large sets follow the same pattern three apart.
	 */
	public static final int iv_large = 2131625166;
	public static final int iv_no_net = 2131625147;
	public static final int iv_normal = 2131625163;
	public static final int iv_small = 2131625160;
	public static final int iv_x_large = 2131625169;
	public static final int layout = 2131624460;
	public static final int left_image = 2131625142;
	public static final int ll_large = 2131625165;
	public static final int ll_loading = 2131625145;
	public static final int ll_no_net = 2131625146;
	public static final int ll_normal = 2131625162;
	public static final int ll_small = 2131625159;
	public static final int ll_x_large = 2131625168;
	public static final int menu_container = 2131625204;
	public static final int menu_item_check = 2131625197;
	public static final int menu_item_text = 2131625198;
	public static final int more_icon = 2131625157;
	public static final int news_bottom_toast_text = 2131625140;
	public static final int news_button_back = 2131625150;
	public static final int news_button_refresh = 2131625148;
	public static final int news_item_bottom = 2131625185;
	public static final int news_like = 2131625205;
	public static final int news_toast_bottom = 2131625139;
	public static final int onews_news_detail_like = 2131625178;
	public static final int parentPanel = 2131624855;
	public static final int plus_one = 2131625207;
	public static final int progress = 2131624395;
	public static final int progressbar_Horizontal = 2131625217;
	public static final int prompt = 2131625190;
	public static final int relate_root_layout = 2131625180;
	public static final int relate_title = 2131625181;
	public static final int relatednews_layout = 2131625182;
	public static final int rl_actionbar = 2131625130;
	public static final int rl_back = 2131625131;
	public static final int rl_back_img = 2131625132;
	public static final int rl_btn = 2131625137;
	public static final int rl_contentid_error = 2131625149;
	public static final int rl_font = 2131625135;
	public static final int rl_font_img = 2131625136;
	public static final int rl_no_net_root = 2131625144;
	public static final int rl_share = 2131625133;
	public static final int rl_share_img = 2131625134;
	public static final int rl_title = 2131625210;
	public static final int root = 2131624306;
	public static final int root_container = 2131625172;
	public static final int root_layout = 2131624999;
	public static final int shadow = 2131625138;
	public static final int share_icon_container = 2131625151;
	public static final int shared_layout = 2131625175;
	public static final int spaceholder = 2131625173;
	/**
	 * step_1, step_2 and step_3 hold three consecutive values, 2131625191 to 2131625193.
	 */
	public static final int step_1 = 2131625191;
	public static final int step_2 = 2131625192;
	public static final int step_3 = 2131625193;
	public static final int tags = 2131625176;
	public static final int time = 2131624254;
	public static final int title = 2131624135;
	public static final int tv_large = 2131625167;
	public static final int tv_normal = 2131625164;
	public static final int tv_small = 2131625161;
	public static final int tv_x_large = 2131625170;
	public static final int twitter_icon = 2131625155;
	public static final int webviewLayout = 2131625174;
	public static final int whatsapp_icon = 2131625152;
	/**
	 * These five entries break the alphabetical order and are appended at the end; their values
	 * fall inside the dense run rather than after it.
	 */
	public static final int like_stub = 2131625177;
	public static final int ad_layout = 2131625179;
	public static final int like_image = 2131625206;
	public static final int like_amount = 2131625208;
	public static final int rl_top = 2131625209;
}
