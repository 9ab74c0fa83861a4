/*
 * Decides whether to show the live wallpaper rating dialog and holds one dialog reference at a
 * time. setSource stores a pending source taken from an intent extra. showDialog shows the dialog
 * only when a source is pending, the theme manager is not blocking dialogs, the rating flag in
 * LauncherSettings is unset, more than 48 hours have passed since the stored click time, and no
 * dialog is showing. Showing the dialog consumes the source, and reset and onDismiss clear both
 * the source and the dialog reference.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.util.LauncherSettings;

public class LiveWallpaperDialogManager implements DialogInterface.OnDismissListener {
    private static LiveWallpaperDialogManager instance;
    private LiveWallpaperDialog dialog;
    private String pendingSource = "";
    private boolean enabled = true;

    private LiveWallpaperDialogManager() {

    }

    public static LiveWallpaperDialogManager getInstance() {
        if (instance == null) {
            instance = new LiveWallpaperDialogManager();
        }
        return instance;
    }

    public void setSource(Intent intent) {
        // A missing extra gives null, which hasSource treats the same as the empty string.
        pendingSource = intent == null ? "" :
                intent.getStringExtra("from_liveWallpaper");
    }

    public void clearSource() {
        pendingSource = "";
    }

    private boolean isBlocked() {
        // True means blocked. Within the 48-hour window after the click time isExpired is false,
        // so the dialog stays blocked until the window has passed.
        return isAlreadyShown() || !isExpired() || isDialogShowing();
    }

    private boolean hasSource() {
        return !TextUtils.isEmpty(pendingSource);
    }

    private boolean isExpired() {
        long clickedTime = LauncherSettings.getInstance().getKeyLwpRatingClickedTime();
        long current = System.currentTimeMillis();
        //48hours
        long expiredTime = 48L * 60L * 60L * 1000L;
        // The window is 48 × 60 × 60 × 1000 = 172,800,000 ms, so a click stored 47 hours ago gives
        // false and one stored 49 hours ago gives true.
        return current - clickedTime > expiredTime;
    }

    private boolean isAlreadyShown() {
        return LauncherSettings.getInstance().isKeyLwpRatingClicked();
    }

    private boolean isLauncherAlive(Launcher launcher) {
        // showDialog skips a finishing or destroyed activity and keeps the pending source for a
        // later call.
        return launcher != null && !launcher.isFinishing() && !launcher.isDestroyed();
    }

    public void showDialog(Launcher launcher) {
        if (!hasSource() || ThemeManager2.getInstance().shouldBlockDialogs() || isBlocked()) {
            return;
        }
        if (isLauncherAlive(launcher)) {
            // isBlocked has already ruled out a showing dialog, so this only drops a stale
            // reference before the new dialog replaces it.
            dismissDialog();
            dialog = new LiveWallpaperDialog(launcher, pendingSource);
            dialog.show();
            // The source is cleared only after show, so each source produces at most one dialog.
            clearSource();
        }
    }

    public void reset() {
        dismissDialog();
        pendingSource = "";
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void dismissDialog() {
        if (isDialogShowing()) {
            try {
                // Any exception from dismiss is swallowed, and the reference is dropped either
                // way.
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
        dialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When this manager is the listener of a dismissed dialog, the source and reference are
        // cleared, so the next showDialog needs a fresh setSource.
        pendingSource = "";
        this.dialog = null;
    }
}
