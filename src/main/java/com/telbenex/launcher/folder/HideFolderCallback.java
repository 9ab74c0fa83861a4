/*
 * A StringFilter whose matches ignores the package and its layout, asks the launcher's hide
 * recommend card to refresh when both launcher and card exist, and always returns false.
 */
package com.telbenex.launcher.folder;

import com.telbenex.business.sdk.StringFilter;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;

class HideFolderCallback implements StringFilter {

    final HideFolderLayout layout;

    HideFolderCallback(HideFolderLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean matches(String pkg) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null && launcher.getHideRecommendCard() != null) {
            launcher.getHideRecommendCard().refresh(true);
        }
        return false;
    }
}
