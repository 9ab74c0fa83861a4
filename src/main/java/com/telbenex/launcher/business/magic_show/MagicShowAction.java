/*
 * Starts MagicShowViewActivity from the application context and passes the offline choice as a
 * boolean extra.
 */
package com.telbenex.launcher.business.magic_show;

import android.content.Intent;

import com.telbenex.launcher.LauncherApplication;

/**
 * Opens the magic show in a mode: 1 is offline, with no network to load cards from.
 */
public class MagicShowAction {

    public void execute(int mode) {
        // The application context is not an activity, so NEW_TASK is needed. Any mode other than 1
        // opens online.
        LauncherApplication.getAppContext().startActivity(
                new Intent(LauncherApplication.getAppContext(), MagicShowViewActivity.class)
                        .putExtra(MagicShowViewActivity.EXTRA_OFFLINE, mode == 1)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
