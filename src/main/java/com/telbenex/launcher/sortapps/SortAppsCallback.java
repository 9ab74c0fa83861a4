/*
 * StringFilter whose every matches call refreshes the layout's app list, clears its needRefresh
 * flag and returns false.
 */
package com.telbenex.launcher.sortapps;

import com.telbenex.business.sdk.StringFilter;

class SortAppsCallback implements StringFilter {

    final SortAppsLayout layout;

    SortAppsCallback(SortAppsLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean matches(String value) {
        layout.refreshAppList();
        layout.needRefresh = false;
        return false;
    }

}
