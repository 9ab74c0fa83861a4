/*
 * Re-exports five of the app's R.color ids as constants, so the SDK's code names its colours
 * through this class instead of the app's R. The private constructor keeps the class from being
 * instantiated.
 */
package com.telbenex.business.sdk;

import com.launcher.Halloween.phone.os.R;

/**
 * The search's colours: the app's color resources under the names the SDK's code gives them.
 */
public final class ResColor {
    public static final int akbm_transparent = R.color.akbm_transparent;
    public static final int black_half_alpha = R.color.black_half_alpha;
    public static final int search_edit_group_bg = R.color.search_edit_group_bg;
    public static final int search_news_readed_color = R.color.search_news_readed_color;
    public static final int white = R.color.white;

    private ResColor() {
    }
}
