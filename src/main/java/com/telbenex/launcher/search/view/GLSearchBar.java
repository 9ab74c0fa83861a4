package com.telbenex.launcher.search.view;

import com.telbenex.launcher.util.LauncherSettings;

/**
 * The home screen's search bar. Whether it shows is a launcher setting.
 */
public class GLSearchBar {

    public static boolean isSearchBarShown() {
        return LauncherSettings.getInstance().isSearchBarShown();
    }
}
