/*
 * Maps the app's R.layout ids to constants with the same names, in two groups: the search and news
 * layouts first, then the balloon and card layouts. Each value is a layout resource id to hand to
 * LayoutInflater or setContentView. The private constructor keeps the class a holder of constants
 * only.
 */
package com.telbenex.business.sdk;

import com.launcher.Halloween.phone.os.R;

/**
 * The search's layouts: the app's layout resources under the names the SDK's code gives them.
 */
public final class ResLayout {
    /**
     * The search and news layouts: news list and items, ad rows, app, game, keyword and trending
     * rows, and the web view page.
     */
    public static final int news_layout = R.layout.news_layout;
    public static final int search_ad_large_pic_layout = R.layout.search_ad_large_pic_layout;
    public static final int search_ad_three_pic_layout = R.layout.search_ad_three_pic_layout;
    public static final int search_app_item = R.layout.search_app_item;
    public static final int search_controller_layout = R.layout.search_controller_layout;
    public static final int search_keyword_matched_item = R.layout.search_keyword_matched_item;
    public static final int search_news_ad_layout = R.layout.search_news_ad_layout;
    public static final int search_news_item_layout = R.layout.search_news_item_layout;
    public static final int search_news_item_texture_layout = R.layout.search_news_item_texture_layout;
    public static final int search_news_large_pic_layout = R.layout.search_news_large_pic_layout;
    public static final int searcher_game_item = R.layout.searcher_game_item;
    public static final int search_trending_item = R.layout.search_trending_item;
    public static final int search_webview_activity = R.layout.search_webview_activity;

    /**
     * The balloon layouts: the ad, theme, wallpaper and search bar views, the admob wrappers and
     * the wind chime card, each kept under its resource name.
     */
    public static final int balloon_ad = R.layout.balloon_ad;
    public static final int balloon_admob_content_view = R.layout.balloon_admob_content_view;
    public static final int balloon_admob_install_view = R.layout.balloon_admob_install_view;
    public static final int balloon_search_bar = R.layout.balloon_search_bar;
    public static final int balloon_theme = R.layout.balloon_theme;
    public static final int balloon_wallpaper = R.layout.balloon_wallpaper;
    public static final int layout_balloon_admob = R.layout.layout_balloon_admob;
    public static final int layout_balloon_admob_appinstall = R.layout.layout_balloon_admob_appinstall;
    public static final int layout_balloon_admob_content = R.layout.layout_balloon_admob_content;
    public static final int wind_chime_card_ad_layout = R.layout.wind_chime_card_ad_layout;
    /**
     * Private, so the class is never instantiated and serves only to hold constants.
     */
    private ResLayout() {
    }
}
