/*
 * Maps the app's R.drawable ids to constants with the same names, for the SDK's code. The values
 * are resource ids to pass to Resources or to an ImageView, not decoded pictures, and the private
 * constructor blocks instances.
 */
package com.telbenex.business.sdk;

import com.launcher.Halloween.phone.os.R;

/**
 * The search's pictures: the app's drawable resources under the names the SDK's code gives them.
 */
public final class ResDrawable {
    /**
     * Five numbered balloon pictures, each kept as its own constant under the resource's spelling.
     */
    public static final int balloon_defalt1 = R.drawable.balloon_defalt1;
    public static final int balloon_defalt2 = R.drawable.balloon_defalt2;
    public static final int balloon_defalt3 = R.drawable.balloon_defalt3;
    public static final int balloon_defalt4 = R.drawable.balloon_defalt4;
    public static final int balloon_defalt5 = R.drawable.balloon_defalt5;
    public static final int img_search_news_item = R.drawable.img_search_news_item;
    public static final int news_loading_indicator = R.drawable.news_loading_indicator;
    public static final int search_appp_shadow = R.drawable.search_appp_shadow;
    public static final int search_edit_bg = R.drawable.search_edit_bg;
    public static final int search_game_default_ad = R.drawable.search_game_default_ad;

    /**
     * The two ad_gl ids sit apart from the search pictures above.
     */
    public static final int ad_gl_locker = R.drawable.ad_gl_locker;
    public static final int ad_gl_rope = R.drawable.ad_gl_rope;
    private ResDrawable() {
    }
}
