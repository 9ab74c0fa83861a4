/*
 * Registers a broadcast receiver on the Launcher when constructed, checks in the background
 * whether a stored version code is newer than the installed one, and passes pushed upgrade
 * messages on to PushDialogManager. The static launcherReady flag decides whether that hand-off
 * happens at once or after one second. destroy must run before the Launcher is released, because
 * unregistering uses it.
 */
package com.telbenex.launcher.upgradepush;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.badge.UpdateManager;

/**
 * Compares the installed version with a stored version code and shows
 * upgrade push dialogs when an upgrade message is received.
 */
public class UpgradeNotifier {
    /**
     * Volatile, so a value set on one thread is seen by the thread that handles upgrade messages.
     */
    public static volatile boolean launcherReady = false;
    private Launcher launcher;
    private UpgradeReceiver upgradeReceiver;
    public static int baseVersionCode = 0;
    /**
     * Copied from baseVersionCode once, when the class loads; later changes to baseVersionCode do
     * not reach it.
     */
    public static int storedVersionCode = baseVersionCode;

    public UpgradeNotifier(Launcher launcher) {
        this.launcher = launcher;
        registerReceiver();
    }

    public void scheduleVersionCheck() {
        ThreadUtils.post(2, new Runnable(){

            @Override
            public void run() {
                checkUpgradeNeeded();
            }

        });
    }

    /*package*/ final void checkUpgradeNeeded() {
        // An upgrade is flagged only when the stored code is greater than the installed one, so
        // with the default 0 and a positive installed code nothing is flagged. A failed lookup or
        // parse is ignored and leaves the flag unchanged.
        if (launcher != null) {
            PackageManager packageManager = launcher.getPackageManager();
            String apkName = launcher.getPackageName();
            try {
                PackageInfo info = packageManager.getPackageInfo(apkName, 0);
                int versionCode = Integer.parseInt(info.versionCode + "");
                if (storedVersionCode > versionCode) {
                    UpdateManager.getInstance().setHasUpgrade(true);
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public void registerReceiver() {
        upgradeReceiver = new UpgradeReceiver(this);
        IntentFilter upgradeFilter =
                new IntentFilter();
        upgradeFilter.addAction("action_notify_upgrate_version_msg");
        launcher.registerReceiver(upgradeReceiver, upgradeFilter);
    }

    public void unregisterReceiver() {
        launcher.unregisterReceiver(upgradeReceiver);
    }

    public void onUpgradeMessage(Intent intent, boolean fromPush, final int inlet) {
        // Only pushed messages are handled. Before the launcher is ready, the post waits 1000 ms
        // using ThreadUtils id 0.
        if (fromPush) {
            if (launcherReady) {
                PushDialogManager.getInstance().postDelayedTask(null, inlet);
            } else {
                // Launcher not ready yet, show after a delay
                ThreadUtils.postDelayed(0,
                        new Runnable(){
                             @Override
                             public void run() {
                                 PushDialogManager.getInstance().postDelayedTask(null, inlet);
                             }
                        }, 1000);
            }
        }
    }

    /**
     * Unregisters first because that call needs launcher, which is cleared last.
     */
    public void destroy() {
        unregisterReceiver();
        PushDialogManager.getInstance().reset();
        launcher = null;
    }

}
