package com.telbenex.launcher.view;

import android.content.pm.PackageManager;

/**
 * The activity that hosts the launcher's content pages (the theme center and its wallpapers):
 * a page closes it or asks it for the package manager.
 */
public interface LauncherHost {
    void finish();

    PackageManager getPackageManager();
}
