/*
 * Maps eight of the app's R.dimen ids onto constants with the same names, so the SDK's code reads
 * its sizes from here rather than from the app's R class. Each constant is a resource id, not a
 * size, so callers still resolve it through Resources to get pixels. The names are kept exactly as
 * the resources spell them, and the private constructor blocks instances.
 */
package com.telbenex.business.sdk;

import com.launcher.Halloween.phone.os.R;

/**
 * The search's sizes: the app's dimen resources under the names the SDK's code gives them.
 */
public final class ResDimen {
    public static final int balloon_search_bar_edit_height = R.dimen.balloon_search_bar_edit_height;
    public static final int balloon_search_bar_padding_bottom = R.dimen.balloon_search_bar_padding_bottom;
    public static final int balloon_search_bar_padding_top = R.dimen.balloon_search_bar_padding_top;
    public static final int search_bar_bg_cornor_radius = R.dimen.search_bar_bg_cornor_radius;
    public static final int search_bar_circle_redius_assit = R.dimen.search_bar_circle_redius_assit;
    public static final int search_view_app_margin_left = R.dimen.search_view_app_margin_left;
    public static final int search_bar_height_substitute = R.dimen.search_bar_height_substitute;
    public static final int search_view_pull_show_max = R.dimen.search_view_pull_show_max;

    private ResDimen() {
    }
}
