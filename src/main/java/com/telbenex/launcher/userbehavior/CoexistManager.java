package com.telbenex.launcher.userbehavior;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;

/**
 * Lazily built singleton that holds the application context, runs CoexistCheckTask on ThreadUtils
 * queue 2, and sends each coexist code as a launcher_coexist event. It also registers and
 * unregisters a date-change receiver. unregisterDateReceiver clears the singleton, so the next
 * getInstance builds a fresh manager.
 */
public class CoexistManager {
    private static CoexistManager instance;
    /**
     * Read when the object is built, so LauncherApplication must already be available at the first
     * getInstance() call.
     */
    Context context = LauncherApplication.getInstance().getContext();
    private IntentFilter dateFilter;
    private DateChangeReceiver dateReceiver;

    private CoexistManager() {
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public synchronized static CoexistManager getInstance() {
        if (instance == null) {
            instance = new CoexistManager();
        }
        return instance;
    }

    public void scheduleScan() {
        ThreadUtils.post(2, new CoexistCheckTask(this));
    }

    /**
     * The code is sent as text under the key "appname", so 4 becomes "4".
     */
    void reportCoexist(int name) {
        UserBehaviorReporter.report(false, "launcher_coexist",
                "appname", String.valueOf(name));
    }

    /**
     * Flags 0 request no extra data; NameNotFoundException is the only sign that the package is
     * absent.
     */
    boolean isPackageInstalled(String pkgName) {
        try {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 注册日期变化的监听器
     */
    public void registerDateReceiver(){
        dateFilter = new IntentFilter();
        dateFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // The receiver gets this manager so it can call back into it.
        dateReceiver = new DateChangeReceiver(this);
        context.registerReceiver(dateReceiver,dateFilter);
    }

    /**
     * 注销日期变化的监听器
     */
    public void unregisterDateReceiver(){
        // The guard skips unregisterReceiver when no receiver was ever registered, since that call
        // throws IllegalArgumentException for an unknown receiver.
        if(dateReceiver != null){
            context.unregisterReceiver(dateReceiver);
        }
        // After this, getInstance returns a new manager with no receiver registered.
        instance = null;
    }
}
