/*
 * Mirrors the app's R.styleable entries for three custom attribute sets. Each int[] field is an
 * attribute array to pass to obtainStyledAttributes. Each int field named after that array is the
 * position of one attribute in the TypedArray that the call returns. An index works only with its
 * own array: reading a SearchThemeAttr index from a HollowCircle TypedArray gives a different
 * attribute or an out-of-range read. As with any TypedArray, the caller recycles it after reading.
 */
package com.telbenex.business.sdk;

import com.launcher.Halloween.phone.os.R;

/**
 * The search's styleables (R.styleable): a search theme's attributes (SearchThemeAttr), the
 * weather card's circles and the pictures kept at an aspect ratio.
 */
public final class ResStyleable {
    /**
     * The attribute array for a search theme; every SearchThemeAttr_ constant below is a position
     * in the TypedArray it yields, not a resource id.
     */
    public static final int[] SearchThemeAttr = R.styleable.SearchThemeAttr;
    /**
     * Background entries for cards, news items, the edit box, history, the main page and result
     * rows, read at these positions with the TypedArray getter that matches each attribute's
     * declared format.
     */
    public static final int SearchThemeAttr_search_card_bg = R.styleable.SearchThemeAttr_search_card_bg;
    public static final int SearchThemeAttr_search_card_game_footer_bg = R.styleable.SearchThemeAttr_search_card_game_footer_bg;
    public static final int SearchThemeAttr_search_card_game_separate_bg = R.styleable.SearchThemeAttr_search_card_game_separate_bg;
    public static final int SearchThemeAttr_search_card_news_item_bg = R.styleable.SearchThemeAttr_search_card_news_item_bg;
    public static final int SearchThemeAttr_search_card_news_item_default_img_bg = R.styleable.SearchThemeAttr_search_card_news_item_default_img_bg;
    public static final int SearchThemeAttr_search_edit_text_bg = R.styleable.SearchThemeAttr_search_edit_text_bg;
    public static final int SearchThemeAttr_search_history_bg = R.styleable.SearchThemeAttr_search_history_bg;
    public static final int SearchThemeAttr_search_main_bg = R.styleable.SearchThemeAttr_search_main_bg;
    public static final int SearchThemeAttr_search_result_app_bg = R.styleable.SearchThemeAttr_search_result_app_bg;
    public static final int SearchThemeAttr_search_result_app_item_bg = R.styleable.SearchThemeAttr_search_result_app_item_bg;
    public static final int SearchThemeAttr_search_result_item_press = R.styleable.SearchThemeAttr_search_result_item_press;
    public static final int SearchThemeAttr_search_result_word_bg = R.styleable.SearchThemeAttr_search_result_word_bg;
    /**
     * Text colour entries and a few others (bold flag, swipe tip, weather divider and filter
     * colour) follow in the same array, with the same indexing rule.
     */
    public static final int SearchThemeAttr_search_text_color_card_game_footer = R.styleable.SearchThemeAttr_search_text_color_card_game_footer;
    public static final int SearchThemeAttr_search_text_color_card_game_item = R.styleable.SearchThemeAttr_search_text_color_card_game_item;
    public static final int SearchThemeAttr_search_text_color_card_news_ad = R.styleable.SearchThemeAttr_search_text_color_card_news_ad;
    public static final int SearchThemeAttr_search_text_color_card_news_content = R.styleable.SearchThemeAttr_search_text_color_card_news_content;
    public static final int SearchThemeAttr_search_text_color_card_news_source = R.styleable.SearchThemeAttr_search_text_color_card_news_source;
    public static final int SearchThemeAttr_search_text_color_card_title = R.styleable.SearchThemeAttr_search_text_color_card_title;
    public static final int SearchThemeAttr_search_text_color_go_cancel = R.styleable.SearchThemeAttr_search_text_color_go_cancel;
    public static final int SearchThemeAttr_search_text_color_recent_local_app_name = R.styleable.SearchThemeAttr_search_text_color_recent_local_app_name;
    public static final int SearchThemeAttr_search_text_color_result_item = R.styleable.SearchThemeAttr_search_text_color_result_item;
    public static final int SearchThemeAttr_search_text_color_weather = R.styleable.SearchThemeAttr_search_text_color_weather;
    public static final int SearchThemeAttr_search_text_go_cancel_style_bold = R.styleable.SearchThemeAttr_search_text_go_cancel_style_bold;
    public static final int SearchThemeAttr_search_text_swipe_down_tip = R.styleable.SearchThemeAttr_search_text_swipe_down_tip;
    public static final int SearchThemeAttr_search_weather_divider = R.styleable.SearchThemeAttr_search_weather_divider;
    public static final int SearchThemeAttr_search_weather_img_filter_color = R.styleable.SearchThemeAttr_search_weather_img_filter_color;
    /**
     * HollowCircle's array and its two indices, used the same way: obtainStyledAttributes with
     * HollowCircle, then a read at each index.
     */
    public static final int[] HollowCircle = R.styleable.HollowCircle;
    public static final int HollowCircle_cmnow_weather_stokenColor = R.styleable.HollowCircle_cmnow_weather_stokenColor;
    public static final int HollowCircle_cmnow_weather_stokenWidth = R.styleable.HollowCircle_cmnow_weather_stokenWidth;
    /**
     * A one-attribute array for the image views; its single index reads app_image_ratio from the
     * returned TypedArray.
     */
    public static final int[] AppIconMatchImageViewAttr = R.styleable.AppIconMatchImageViewAttr;
    public static final int AppIconMatchImageViewAttr_app_image_ratio = R.styleable.AppIconMatchImageViewAttr_app_image_ratio;

    /**
     * Private, so the class holds constants only.
     */
    private ResStyleable() {
    }
}
