/*
 * Fixed integer constants named after colors. Because they are static final compile-time
 * constants, Java copies each value into every class that reads it, so changing a number here only
 * takes effect in callers that are recompiled. They can also be used as switch case labels. The
 * values are distinct, running from 2131361792 to 2131361812 and from 2131361958 to 2131361967.
 */
package com.cmcm.onews.core;

public final class ColorRes {
	public static final int onews__indicator_day_bg = 2131361792;
	public static final int onews__indicator_title_color = 2131361793;
	public static final int onews__indicator_underline_color = 2131361794;
	public static final int onews_sdk_background_normal_black = 2131361795;
	public static final int onews_sdk_background_normal_gray = 2131361796;
	public static final int onews_sdk_background_normal_white = 2131361797;
	public static final int onews_sdk_background_wave_white = 2131361798;
	public static final int onews_sdk_divider_white = 2131361799;
	public static final int onews_sdk_font_big_gray = 2131361800;
	public static final int onews_sdk_font_dialog_bg = 2131361801;
	public static final int onews_sdk_font_done_color = 2131361802;
	public static final int onews_sdk_font_normal_black = 2131361803;
	public static final int onews_sdk_font_normal_gray = 2131361804;
	public static final int onews_sdk_font_normal_white = 2131361805;
	public static final int onews_sdk_font_title_black = 2131361806;
	public static final int onews_sdk_font_title_gray = 2131361807;
	public static final int onews_sdk_font_title_light_black = 2131361808;
	public static final int onews_sdk_label_hot = 2131361809;
	public static final int onews_sdk_label_new = 2131361810;
	public static final int onews_sdk_label_top = 2131361811;
	public static final int onews_sdk_transparent = 2131361812;
	/**
	 * From here on the values come from the higher block and are not in numeric order;
	 * onews_tag_text_color is listed first but holds the largest value, so the position of a name
	 * in the file says nothing about its number.
	 */
	public static final int onews_tag_text_color = 2131361967;
	public static final int onews_detail_like_amount_normal = 2131361958;
	public static final int onews_detail_like_amount_select = 2131361959;
	public static final int onews_sdk_black_30 = 2131361960;
	public static final int onews_sdk_black_60 = 2131361961;
	public static final int onews_sdk_blue = 2131361962;
	public static final int onews_sdk_detail_relate_item_line = 2131361963;
	public static final int onews_sdk_topic = 2131361964;
	public static final int onews_sdk_topic_lable = 2131361965;
	public static final int onews_sdk_white_60 = 2131361966;
}
