/*
 * Maps the app's R.string ids to constants with the same names, so the SDK's code picks up texts
 * through this class. Each value is a string resource id, to be resolved through Context.getString
 * or a TextView. The private constructor blocks instances.
 */
package com.telbenex.business.sdk;

import com.launcher.Halloween.phone.os.R;

/**
 * The search's texts: the app's string resources under the names the SDK's code gives them.
 */
public final class ResString {
    public static final int loading_no_more = R.string.loading_no_more;
    public static final int network_error = R.string.network_error;
    public static final int pull_down_to_refresh = R.string.pull_down_to_refresh;
    public static final int recommending = R.string.recommending;
    public static final int release_to_refresh = R.string.release_to_refresh;
    public static final int search_online_games = R.string.search_online_games;
    public static final int update_x_news = R.string.update_x_news;
    public static final int search_hint = R.string.search_hint;
    public static final int search_cancel = R.string.search_cancel;
    public static final int search_go = R.string.search_go;

    /**
     * The balloon's strings form a second group, apart from the search texts above, the same split
     * the other Res classes use.
     */
    public static final int balloon_init_view_context_fist = R.string.balloon_init_view_context_fist;
    public static final int balloon_init_view_context_second = R.string.balloon_init_view_context_second;
    public static final int market_download = R.string.market_download;
    private ResString() {
    }
}
