package com.telbenex.launcher.util;

import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.LauncherApplication;

/**
 * Display rules of the home screen's icons.
 */
public class DisplayUtils {

    /** The screen's size in pixels as the servers take it: "width*height". */
    public static String getVga() {
        android.util.DisplayMetrics metrics = LauncherApplication.getAppContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Bytes free on the storage that holds the app's data. */
    public static long getAvailableStorage(android.content.Context context) {
        return context.getFilesDir().getUsableSpace();
    }

    /**
     * An app installed since the launcher's first start and not opened yet shows the new-app
     * badge.
     */
    public static boolean shouldShowBadge(AppInfo app) {
        return LauncherApplication.getInstance().getNewAppTracker().isNewApp(app);
    }

    /** Adds the window flags to the activity's window. */
    public static void addWindowFlags(android.app.Activity activity, int flags) {
        activity.getWindow().addFlags(flags);
    }

    /** Lays the view out under the status bar, as a panel drawn over the whole screen. */
    public static void applySystemUiLayout(android.view.View view) {
        view.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** The name of the process this runs in. */
    public static String getProcessName() {
        return android.app.Application.getProcessName();
    }
}
