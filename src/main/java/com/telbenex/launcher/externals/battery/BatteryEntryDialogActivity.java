/*
 * Shows a dialog as soon as the activity is created; it gives the number of draining apps and
 * offers to open BatterySavingActivity. However the dialog goes away, the activity finishes with
 * it, so no empty screen is left behind.
 */
package com.telbenex.launcher.externals.battery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks whether to open the battery saver, from the battery shortcut (FROM_API).
 */
public class BatteryEntryDialogActivity extends Activity {
    public static final int FROM_API = 1;

    public static void start(Context context, int from) {
        // FLAG_ACTIVITY_NEW_TASK lets a Context that isn't an activity, such as the application's,
        // start this screen; the from extra carries the caller's code, for example FROM_API.
        context.startActivity(new Intent(context, BatteryEntryDialogActivity.class)
                .putExtra("from", from).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // countDrainingApps is called twice: once to choose the plural form and once for the
        // number put into it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.kbd_app_name)
                .setMessage(getResources().getQuantityString(R.plurals.kbd_draining_apps,
                        BatterySavingActivity.countDrainingApps(this), BatterySavingActivity.countDrainingApps(this)))
                .setPositiveButton(R.string.kbd_open, (dialog, which) ->
                        startActivity(new Intent(this, BatterySavingActivity.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
