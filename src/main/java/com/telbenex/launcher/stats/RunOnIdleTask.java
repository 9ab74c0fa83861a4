/*
 * Asks the package manager for every activity that answers a main launcher intent. Each one
 * becomes an AppInfo2 carrying its component, its label and its application's flags, and the whole
 * list goes to LauncherReporter for the install counts. ShortcutTracker then reports from the same
 * package manager. No state is kept between runs.
 */
package com.telbenex.launcher.stats;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.LauncherApplication;

import java.util.ArrayList;

/**
 * The reports sent once the launcher's start is done: how many launchable apps are installed,
 * the user's and the system's (Launcher_app_install), and which Facebook apps are
 * (launcher_facebook_exist).
 */
class RunOnIdleTask implements Runnable {

    @Override
    public void run() {
        PackageManager pm = LauncherApplication.getAppContext().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList apps = new ArrayList();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            AppInfo2 app = new AppInfo2(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name),
                    ri.loadLabel(pm));
            // The flags come from the app's ApplicationInfo; they are what lets the counts split
            // the user's apps from the system's.
            app.flags = AppInfo2.getFlags(ri.activityInfo.applicationInfo);
            apps.add(app);
        }
        LauncherReporter.reportInstallCounts(apps);
        ShortcutTracker.reportFacebookExist(pm);
    }
}
