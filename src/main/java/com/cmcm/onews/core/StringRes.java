/*
 * Fixed integer constants named as strings. As static final compile-time constants, their values
 * are copied into each class that reads them, so a changed number only reaches recompiled callers,
 * and any of them may be used as a switch case label. The values are distinct and ascend in the
 * order listed. There are two runs: 2131231897 to 2131231909, and 2131231917 to 2131231940.
 */
package com.cmcm.onews.core;

public final class StringRes {
	public static final int detail_back_list_text = 2131231897;
	public static final int detail_certain = 2131231898;
    public static final int detail_copy_successful_text = 2131231899;
	public static final int detail_jump_prompt = 2131231900;
	public static final int detail_step_1 = 2131231901;
	public static final int detail_step_2 = 2131231902;
	public static final int detail_step_3 = 2131231903;
	public static final int detail_view_btn_large = 2131231904;
	public static final int detail_view_btn_normal = 2131231905;
	public static final int detail_view_btn_small = 2131231906;
	public static final int detail_view_btn_x_large = 2131231907;
	public static final int feed_detail_close = 2131231908;
	public static final int feed_load_more_loading = 2131231909;
	/**
	 * No names here take 2131231910 to 2131231916, so the values jump from the end of the first
	 * run to 2131231917.
	 */
	public static final int onews__detail_hint_tap = 2131231917;
	public static final int onews__detail_loading = 2131231918;
	public static final int onews__detail_more_story = 2131231919;
	public static final int onews__detail_read_source = 2131231920;
	public static final int onews_sdk_article_text_size = 2131231921;
	public static final int onews_sdk_back = 2131231922;
	public static final int onews_sdk_days = 2131231923;
	public static final int onews_sdk_hours = 2131231924;
	public static final int onews_sdk_item_label_hot = 2131231925;
	public static final int onews_sdk_item_label_new = 2131231926;
	public static final int onews_sdk_item_label_top = 2131231927;
	public static final int onews_sdk_just_now = 2131231928;
	public static final int onews_sdk_large = 2131231929;
	public static final int onews_sdk_list_empty_r1 = 2131231930;
	public static final int onews_sdk_list_empty_r2 = 2131231931;
	public static final int onews_sdk_list_refresh = 2131231932;
	public static final int onews_sdk_news_ad = 2131231933;
	public static final int onews_sdk_news_no_exist = 2131231934;
	public static final int onews_sdk_no_network = 2131231935;
	public static final int onews_sdk_none = 2131231936;
	public static final int onews_sdk_normal = 2131231937;
	public static final int onews_sdk_share_title = 2131231938;
	public static final int onews_sdk_small = 2131231939;
	public static final int onews_sdk_x_large = 2131231940;
}
