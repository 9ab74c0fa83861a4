/*
 * Static helpers that read screen, storage, network, process and wallpaper facts. They also
 * perform small actions on windows, views and cached bitmaps, and decode Base64 text. Most take no
 * context and go through LauncherApplication.getAppContext(); the ones that take a context use it
 * directly.
 */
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
        // Raw pixels in the current orientation, e.g. "1080*1920" in portrait and "1920*1080" in
        // landscape.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Bytes free on the storage that holds the app's data. */
    public static long getAvailableStorage(android.content.Context context) {
        // Bytes this app may use on the volume that holds its files directory, which can be less
        // than the volume's free space.
        return context.getFilesDir().getUsableSpace();
    }

    /**
     * An app installed since the launcher's first start and not opened yet shows the new-app
     * badge.
     */
    public static boolean shouldShowBadge(AppInfo app) {
        // Decided entirely by the application's NewAppTracker.
        return LauncherApplication.getInstance().getNewAppTracker().isNewApp(app);
    }

    /** Adds the window flags to the activity's window. */
    public static void addWindowFlags(android.app.Activity activity, int flags) {
        activity.getWindow().addFlags(flags);
    }

    /** Lays the view out under the status bar, as a panel drawn over the whole screen. */
    public static void applySystemUiLayout(android.view.View view) {
        // LAYOUT_STABLE lays content out as though the system bars were shown, and
        // LAYOUT_FULLSCREEN lets content run under the status bar. Together they keep the layout
        // from jumping when bars hide.
        view.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** The name of the process this runs in. */
    public static String getProcessName() {
        // Application.getProcessName is available from API level 28.
        return android.app.Application.getProcessName();
    }

    /**
     * Whether a wallpaper's preview is the whole picture scaled to cover the screen: when the
     * wallpaper is no wider than the screen, so it doesn't move with the pages.
     */
    public static boolean isPreviewScaled() {
        android.content.Context context = LauncherApplication.getAppContext();
        // For example, a 1080-pixel-wide screen with a desired width of 1080 gives true, and with
        // 2160 gives false.
        return android.app.WallpaperManager.getInstance(context).getDesiredMinimumWidth()
                <= context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /** The active network's kind: "wifi", "2G", "3G", "4G", another type's name, or "" without one. */
    public static String getNetworkTypeName() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) LauncherApplication.getAppContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but isn't connected also gives "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only the listed mobile subtypes get a generation; any other, such as HSUPA, returns the
        // type's own name.
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            default:
                return info.getTypeName();
        }
    }

    /** Where the app keeps files on the shared storage, or null when that isn't mounted. */
    public static String getSdCardPath(android.content.Context context) {
        java.io.File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage isn't available.
        return dir == null ? null : dir.getPath();
    }

    /** Where the app keeps its own files. */
    public static String getInternalPath(android.content.Context context) {
        return context.getFilesDir().getPath();
    }

    /** Before a crashing process ends: the icons drawn for its views go with it. */
    public static void releaseResources(android.content.Context context) {
        // Only clears the static BitmapTaskRegistry.
        com.telbenex.launcher.BitmapTaskRegistry.clear();
    }

    /** A remote config payload as the server sends it (Base64 of its UTF-8 text) decoded; null when it isn't. */
    public static String decode(String content) {
        try {
            // Input that isn't valid Base64 throws IllegalArgumentException, which is caught and
            // gives null; the decoded bytes are read as UTF-8.
            return new String(android.util.Base64.decode(content, android.util.Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}

