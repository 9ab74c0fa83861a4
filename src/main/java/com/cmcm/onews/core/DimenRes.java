/*
 * Eight fixed integer constants named after dimensions, copied into callers at compile time;
 * margin and detail values are distinct but not listed in numeric order.
 */
package com.cmcm.onews.core;

public final class DimenRes {
	public static final int onews_sdk_item_bottom_margin = 2131165417;
	public static final int onews_sdk_detail_margin = 2131165416;
	public static final int onews_sdk_item_left_margin = 2131165418;
	public static final int onews_sdk_item_right_margin = 2131165419;
	public static final int onews_sdk_item_source = 2131165420;
	public static final int onews_sdk_item_title = 2131165421;
	public static final int onews_sdk_item_title_margin_top = 2131165422;
	public static final int onews_sdk_title_height = 2131165423;
}
