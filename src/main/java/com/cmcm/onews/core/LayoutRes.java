/*
 * Fixed integer constants named as layouts, copied into callers at compile time. The values run
 * consecutively from 2130903343 to 2130903363 in the same order as the names, one per entry, so an
 * entry inserted in the middle would not fit the sequence without renumbering.
 */
package com.cmcm.onews.core;

public final class LayoutRes {
	public static final int onews__activity_onepage_detail = 2130903343;
	public static final int onews__alert_dialog = 2130903344;
	public static final int onews__custom_notification = 2130903345;
	public static final int onews__custom_notification_white = 2130903346;
	public static final int onews__detail_page_err_layout = 2130903347;
	public static final int onews__detail_share_icon = 2130903348;
	public static final int onews__dialog_font_choose = 2130903349;
	public static final int onews__fragment_news_detail = 2130903350;
	public static final int onews__item_bigicon = 2130903351;
	public static final int onews__item_relate_righticon = 2130903352;
	public static final int onews__item_righticon = 2130903353;
	public static final int onews_action_bar_layout = 2130903354;
	public static final int onews_custom_notification_nopic = 2130903355;
	public static final int onews_detail_privacy_layout = 2130903356;
	public static final int onews_feed_detail_page_loading_layout = 2130903357;
	public static final int onews_feed_detail_page_menu_item = 2130903358;
	public static final int onews_feeds_layout_header_bar = 2130903359;
	public static final int onews_fragment_news_detail_like = 2130903360;
	public static final int onews_fragment_related_news_list_divider = 2130903361;
	public static final int onews_native_ad_layout = 2130903362;
	public static final int onews_sdk_inter_weview_detail = 2130903363;
}
