/*
 * Callback through which a TabViewPager reports a tap, passing itself so one listener can serve
 * several pagers.
 */
package com.telbenex.launcher.wallpaper;

/**
 * Told when a TabViewPager is tapped (not swiped).
 */
public interface TabListener {
    void onTabTapped(TabViewPager pager);
}
