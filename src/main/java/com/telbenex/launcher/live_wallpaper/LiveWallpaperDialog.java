/*
 * Builds a two-button alert owned by the launcher. The positive button saves a clicked flag and
 * the current time in the launcher settings, then opens the store's details page for the source
 * package through the launcher's startActivitySafely. The negative button has no listener of its
 * own, so it only closes the dialog. Every dismissal goes to the dialog manager's single shared
 * instance.
 */
package com.telbenex.launcher.live_wallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

/**
 * Asks the user, back on the home screen from a live wallpaper, to rate it. Rating opens the
 * store page of the source package and is remembered (with its time), so the question is not
 * asked again; either answer closes the dialog.
 */
class LiveWallpaperDialog extends AlertDialog {

    LiveWallpaperDialog(final Launcher launcher, final String source) {
        super(launcher);
        setMessage(launcher.getString(R.string.live_wallpaper_rate_message));
        setButton(BUTTON_POSITIVE, launcher.getString(R.string.live_wallpaper_rate),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both settings are written before the store intent is started.
                        LauncherSettings.getInstance().setKeyLwpRatingClicked(true);
                        LauncherSettings.getInstance().setKeyLwpRatingClickedTime(System.currentTimeMillis());
                        launcher.startActivitySafely(null, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + source)), null);
                    }
                });
        setButton(BUTTON_NEGATIVE, launcher.getString(R.string.live_wallpaper_rate_later),
                (DialogInterface.OnClickListener) null);
        // The dialog manager hears every dismissal, whichever button closed the dialog.
        setOnDismissListener(LiveWallpaperDialogManager.getInstance());
    }
}
