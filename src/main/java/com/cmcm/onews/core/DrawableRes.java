/*
 * Fixed integer constants named after drawables. As static final compile-time constants, each
 * value is copied into the code that reads it, so an edited number only reaches callers that are
 * recompiled, and any of them may serve as a switch case label. The values are distinct from one
 * another. Most of them form one consecutive run from onews__detail_mark_morestories to
 * onews_sdk_title_bg, while the entries before that run and the last four stand apart from it.
 */
package com.cmcm.onews.core;

public final class DrawableRes {
	public static final int appweb_progress_bar_style = 2130837556;
	public static final int detail_back_list_bg = 2130837704;
	public static final int detail_copy_url = 2130837705;
	public static final int detail_digital = 2130837706;
	public static final int detail_head_unlock_image = 2130837707;
	public static final int icon_unlock_check = 2130837861;
	public static final int like_icon = 2130837903;
	public static final int like_icon_normal = 2130837904;
	public static final int like_icon_select = 2130837905;
	/**
	 * The value jumps here from the 2130837xxx range to the 2130838xxx range, so neighbouring
	 * names in the file need not have neighbouring numbers.
	 */
	public static final int notification_icon_sdk_news = 2130838159;
	public static final int onews__detail_mark_morestories = 2130838164;
	public static final int onews__ic_logo_notification = 2130838165;
	public static final int onews__ic_logo_notification_cn = 2130838166;
	public static final int onews__ic_logo_notification_white = 2130838167;
	public static final int onews__list_back = 2130838168;
	public static final int onews__logo_instanews = 2130838169;
	public static final int onews__logo_instanews_cn = 2130838170;
	public static final int onews__logo_notification_def = 2130838171;
	public static final int onews__shadow_actionbar = 2130838172;
	public static final int onews__sliding_bg = 2130838173;
	public static final int onews__toast = 2130838174;
	public static final int onews__trans_piece = 2130838175;
	public static final int onews_detail_retry_bg = 2130838176;
	public static final int onews_detail_tags_bg = 2130838177;
	public static final int onews_feed_font_check = 2130838178;
	public static final int onews_feed_icon_back_black = 2130838179;
	public static final int onews_feed_icon_font = 2130838180;
	public static final int onews_feed_icon_font_active = 2130838181;
	public static final int onews_feed_icon_loading_detailview = 2130838182;
	public static final int onews_icon_close = 2130838183;
	public static final int onews_item_big_ad_corner_bg = 2130838184;
	public static final int onews_item_label_hot = 2130838185;
	public static final int onews_item_label_new = 2130838186;
	public static final int onews_item_label_top = 2130838187;
	public static final int onews_loading_process_detailview = 2130838188;
	public static final int onews_sdk_btn_try = 2130838189;
	public static final int onews_sdk_btn_try_disable = 2130838190;
	public static final int onews_sdk_content_confirm = 2130838191;
	public static final int onews_sdk_detail_style_tab = 2130838192;
	public static final int onews_sdk_fontsize = 2130838193;
	public static final int onews_sdk_icon_facebook = 2130838194;
	public static final int onews_sdk_icon_google = 2130838195;
	public static final int onews_sdk_icon_hikemesseger = 2130838196;
	public static final int onews_sdk_icon_more = 2130838197;
	public static final int onews_sdk_icon_share = 2130838198;
	public static final int onews_sdk_icon_twitter = 2130838199;
	public static final int onews_sdk_icon_whatsapp = 2130838200;
	public static final int onews_sdk_item_bg_normal = 2130838201;
	public static final int onews_sdk_item_big_bottom = 2130838202;
	public static final int onews_sdk_item_big_default = 2130838203;
	public static final int onews_sdk_item_small_default = 2130838204;
	public static final int onews_sdk_list_wifierror = 2130838205;
	public static final int onews_sdk_offline_dialog_bg = 2130838206;
	public static final int onews_sdk_radio_checked = 2130838207;
	public static final int onews_sdk_radio_unchecked = 2130838208;
	public static final int onews_sdk_scrollbar_thumb = 2130838209;
	public static final int onews_sdk_scrollbar_track = 2130838210;
	public static final int onews_sdk_title_back = 2130838211;
	public static final int onews_sdk_title_bg = 2130838212;
	/**
	 * These last four are appended out of numeric order: two lie well above the main run and
	 * set_font_background lies between them and the run, so sorting by name or position will not
	 * reproduce the values.
	 */
	public static final int onews__sdk_item_bg = 2130838510;
	public static final int onews_sdk_drawable_notify_normal = 2130838513;
	public static final int onews_sdk_drawable_transparent = 2130838514;
	public static final int set_font_background = 2130838328;
}
