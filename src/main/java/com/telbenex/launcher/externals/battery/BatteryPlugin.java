/*
 * Provides the single battery plugin, obtained through factory by ExternalManager and
 * BatteryWidget. Its context, set by setContext, is what AppContextHolder hands to the rest of the
 * package, so it must be set before alarm or usage code runs. prepare schedules the battery alarm
 * only when neither of two specific packages is launchable. The callback reports an entry event
 * and opens the entry dialog.
 */
package com.telbenex.launcher.externals.battery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.telbenex.launcher.external.ExternalAppLauncher;
import com.telbenex.launcher.external.ExternalPlugin;
import com.telbenex.launcher.external.ObjectSupplier;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

/**
 * Battery plugin: schedules the battery alarm and supplies the icon, name and
 * launch callback.
 */
public class BatteryPlugin implements ExternalPlugin {

    // A string tag for debugging output.
    private static final String TAG = BatteryPlugin.class.getSimpleName();

    /**
     * Reports entry source "1", opens the dialog with FROM_API, and always returns true.
     */
    private ExternalAppLauncher callback = new ExternalAppLauncher() {

        @Override
        public boolean launch(Context context) {
            UserBehaviorReporter.report(false, TableFactory.BATTERY_APP_ENTRY_TABLE_NAME,
                    UserBehaviorReporter.Key.ENTRY_FROM, "1");
            BatteryEntryDialogActivity.start(context, BatteryEntryDialogActivity.FROM_API);
            return true;
        }

    };

    /** Used to retrieve the context. */
    Context context;

    private static BatteryPlugin instance;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Always returns the same singleton, so every caller shares one context field, and each
     * setContext replaces the previous one.
     */
    public static final ObjectSupplier factory = new ObjectSupplier() {

        @Override
        public Object get() {
            return getInstance();
        }

    };

    /**
     * A private constructor to avoid class instantiation.
     */
    private BatteryPlugin() {
    }

    @Override
    public int prepare(Context context) {
        // Uses the stored context rather than the argument, so setContext must have run before
        // prepare.
        PackageManager pm = this.context.getPackageManager();
        if (pm.getLaunchIntentForPackage("com.drarivik.kbatterydoctor_en") == null
                && pm.getLaunchIntentForPackage("com.drarivik.kbatterydoctor") == null) {
            BatteryAlarmReceiver.scheduleAlarm();
        }
        // Returns 0 whichever branch ran.
        return 0;
    }

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.kbd_ic_saving);
    }

    @Override
    public ExternalAppLauncher getCallback() {
        return callback;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.kbd_app_name);
    }

    final void cancelAlarm(){
        BatteryAlarmReceiver.cancelAlarm(context);
    }

    /**
     * Get an instance of this class.
     *
     * @return the single BatteryPlugin instance
     */
    public static BatteryPlugin getInstance() {
        // The fast path skips locking once the instance exists. The recheck under the class lock
        // keeps two first callers from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (BatteryPlugin.class) {
            if (instance == null) {
                instance = new BatteryPlugin();
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

}
