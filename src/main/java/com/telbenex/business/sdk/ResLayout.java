package com.telbenex.business.sdk;

import com.launcher.Halloween.phone.os.R;

/**
 * The search's layouts: the app's layout resources under the names the SDK's code gives them.
 */
public final class ResLayout {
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

    private ResLayout() {
    }
}
