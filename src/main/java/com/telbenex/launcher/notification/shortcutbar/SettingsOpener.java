/*
 * Starts the settings activity for an action from the application context. NEW_TASK is added
 * because that context is not an activity.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.telbenex.launcher.LauncherApplication;

/**
 * Opens a system settings screen for the switches that apps can't turn themselves.
 */
final class SettingsOpener {

    private SettingsOpener() {
    }

    static void open(String action) {
        try {
            // If the device has no activity for the action, the exception is caught, and the tap
            // then has no visible effect.
            LauncherApplication.getAppContext().startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no such screen on this device
        }
    }
}
