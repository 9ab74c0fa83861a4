/*
 * Plain constant keys, one for each replaceable picture, with no data of their own.
 */
package com.telbenex.launcher.theme;

/**
 * The search bar's pictures that a theme may replace: its background, its button and the
 * balloon's background.
 */
public enum SearchResource {
    SEARCH_BACKGROUND, SEARCH_BUTTON, BALLOON_BACKGROUND
}
