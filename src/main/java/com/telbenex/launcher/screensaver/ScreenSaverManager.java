/*
 * Keeps the launcher's screen saver and locker switches in step across a bound setting service, a
 * private SharedPreferences file and the locker SDK's switch controller and policy. init registers
 * the SDK providers and context objects, then binds SettingService. onServiceConnected computes
 * both enabled flags, forces the screen saver on after a qualifying upgrade, and pushes the result
 * to LockerSwitchController. Cloud switch changes save the local state before turning a feature
 * off and restore it when the feature is turned back on. Each call on the service is wrapped in a
 * catch, so a missing service leaves defaults instead of throwing.
 */
package com.telbenex.launcher.screensaver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelvinex.core.provider.DatebaseProvider;
import com.pelvinex.core.provider.LockerActiveProvider;
import com.pelvinex.core.synipc.SyncIPCPrvidor;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.sdk.policy.LockerPolicy;
import com.pelvinex.common.control.LockerSwitchController;
import com.telbenex.launcher.ISetting;
import com.telbenex.launcher.SettingService;
import com.telbenex.launcher.screensaver.locker.LockerEnvironmentImpl;
import com.telbenex.launcher.screensaver.locker.LockerSettingsImpl;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wallpaper.WallpaperBitmaps;

public class ScreenSaverManager {

    private Context context;
    /**
     * Private file that records first_launcher, switch_state and locker_switch_state. It is null
     * until init runs, and the switch getters turn that into -1.
     */
    private SharedPreferences prefs;

    /**
     * Set by the first applyFirstLaunchState call, so that method acts at most once per manager
     * instance.
     */
    private boolean switchApplied;
    boolean screenSaverEnabled;
    boolean lockerEnabled;

    /**
     * Null until the service connects and again after it disconnects; calls on it then throw, and
     * the wrapping methods catch that.
     */
    ISetting setting;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("cm_launcher_for_locker_sdk", Context.MODE_PRIVATE);
        // The SDK providers and implementations are registered before the service is bound, ahead
        // of any onServiceConnected callback.
        initSdk();
        Intent i = new Intent(this.context, SettingService.class);
        this.context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initSdk() {
        registerProviders();

        AppContextHolder holder = AppContextHolder.getInstance();
        holder.register(new LockerSettingsImpl());
        holder.register(new LockerEnvironmentImpl(context));

        AppContextHolder.getInstance().init(context);
    }

    private void registerProviders() {
        LockerActiveProvider.a("Halloween.phone.oscom.cmcm.sdk.provider.locker.active");
        SyncIPCPrvidor.a("Halloween.phone.oscom.cmcm.sdk.synipc.provider.locker");
        DatebaseProvider.a("Halloween.phone.oscom.cmcm.sdk.provider.locker.database");
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setting = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setting = ISetting.Stub.asInterface(service);
            boolean isWallpaperSet = WallpaperBitmaps.isWallpaperFlagSet();
            // Checked before the flags change. A true result forces the screen saver on and sets
            // the bleach flag, which makes later checks return false, so the forced refresh
            // happens once.
            boolean refresh = shouldRefreshSettings();

            if (isWallpaperSet) {
                // do not show screen saver or locker if use wallpaper
                screenSaverEnabled = false;
                lockerEnabled = false;
            } else {
                screenSaverEnabled = getBooleanPref("screen_saver_local_enable", true);
                lockerEnabled = getBooleanPref("locker_enable", false);
            }

            if (refresh) {
                screenSaverEnabled = true;
                LockerSwitchController.getInstance().setScreenSaverOn(screenSaverEnabled);
                saveSwitchState();
                LauncherSettings.getInstance().setScreenSaverStateBleach(true);
            }

            // With both off, the SDK policy is told that everything is disabled. Otherwise the
            // first-launch state is applied for the screen saver (1) if it is on, else for the
            // locker (0).
            if (!screenSaverEnabled && !lockerEnabled) {
                showLockerIfNeeded();
            } else {
                applyFirstLaunchState(screenSaverEnabled ? 1 : 0);
            }
            // Only off states are pushed here; switches are turned on in the refresh branch above
            // or in applyFirstLaunchState.
            if (!lockerEnabled) {
                LockerSwitchController.getInstance().setLockerOn(false);
            }

            if (!screenSaverEnabled) {
                LockerSwitchController.getInstance().setScreenSaverOn(false);
            }

            reportDailyState();
        }
    };

    private void applyFirstLaunchState(int which) {
        if (switchApplied) {
            return;
        }
        switchApplied = true;
        // Clearing first_launcher lets restoreScreenSaverState and restoreLockerState read the
        // saved switch states instead of forcing both off.
        prefs.edit().putBoolean("first_launcher", false).apply();
        // 0 means locker and 1 means screen saver. Any other value turns nothing on but still
        // clears first_launcher and notifies the policy.
        if (which == 0 /*locker*/) {
            LockerSwitchController.getInstance().setLockerOn(true);
        } else if (which == 1 /*screensaver*/) {
            LockerSwitchController.getInstance().setScreenSaverOn(true);
        }
        notifyLockerState(false, 0, which);
    }

    public void saveSwitchState() {
        // Snapshots the local screen-saver preference as 1 or 0 so that restoreScreenSaverState
        // can bring it back after a cloud switch-off.
        int state = getBooleanPref("screen_saver_local_enable", true) ? 1 : 0;
        if (prefs != null) {
            prefs.edit().putInt("switch_state", state).apply();
        }
    }

    public int getSwitchState() {
        // -1 means nothing was saved yet, or init has not run.
        return prefs == null ? -1 : prefs.getInt("switch_state", -1);
    }

    public void saveLockerSwitchState() {
        int state = getBooleanPref("locker_enable", false) ? 1 : 0;
        if (prefs != null) {
            prefs.edit().putInt("locker_switch_state", state).apply();
        }
    }

    public int getLockerSwitchState() {
        return prefs == null ? -1 : prefs.getInt("locker_switch_state", -1);
    }

    public void restoreScreenSaverState() {
        boolean firstLauncher = prefs.getBoolean("first_launcher", true);
        // Until applyFirstLaunchState has run once, restoring forces the screen saver off. After
        // that the saved snapshot wins, and the live preference is used only when no snapshot
        // exists; switch_state 0 gives off even if the preference is true.
        if (firstLauncher) {
            LockerSwitchController.getInstance().setScreenSaverOn(false);
            screenSaverEnabled = false;
        } else {
            int switchState = getSwitchState();
            if (switchState == -1) {
                screenSaverEnabled = getBooleanPref("screen_saver_local_enable", true);
            } else {
                screenSaverEnabled = switchState == 0 ? false : true;
            }
            LockerSwitchController.getInstance().setScreenSaverOn(screenSaverEnabled);
            // An enabled result goes through applyFirstLaunchState, which does nothing if it
            // already ran in this instance.
            if (screenSaverEnabled) {
                applyFirstLaunchState(1);
            }
        }
    }

    public void restoreLockerState() {
        // Follows the same rules as restoreScreenSaverState, using locker_switch_state and the
        // locker_enable preference with default false.
        boolean firstLauncher = prefs.getBoolean("first_launcher", true);
        if (firstLauncher) {
            LockerSwitchController.getInstance().setLockerOn(false);
            lockerEnabled = false;
        } else {
            int switchState = getLockerSwitchState();
            if (switchState == -1) {
                lockerEnabled = getBooleanPref("locker_enable", false);
            } else {
                lockerEnabled = switchState == 0 ? false : true;
            }
            LockerSwitchController.getInstance().setLockerOn(lockerEnabled);
            if (lockerEnabled) {
                applyFirstLaunchState(0);
            }
        }
    }

    /**
     * Turns the chosen feature off (0 locker, 1 screen saver), then lets the policy react if both
     * are now off.
     */
    public void onSwitchChanged(int which) {
        if (which == 0) {
            lockerEnabled = false;
            LockerSwitchController.getInstance().setLockerOn(lockerEnabled);
        } else if (which == 1) {
            screenSaverEnabled = false;
            LockerSwitchController.getInstance().setScreenSaverOn(screenSaverEnabled);
        }
        showLockerIfNeeded();
    }

    public static ScreenSaverManager getInstance() {
        return ScreenSaverManagerHolder.instance;
    }

    public Context getContext() {
        return context;
    }

    public ISetting getSetting() {
        return setting;
    }

    /**
     * Marks the feature as enabled and maps it to the policy's numbering: locker 0 becomes 2,
     * screen saver stays 1, and other values pass through unchanged. enabled and lastNumber are
     * forwarded as given.
     */
    public void notifyLockerState(boolean enabled, int lastNumber, int which) {
        if (which == 0) {
            lockerEnabled = true;
            which = 2;
        } else if (which == 1) {
            screenSaverEnabled = true;
            which = 1;
        }
        LockerPolicy policy = AppContextHolder.getInstance().getLockerPolicy();
        if (policy != null) {
            policy.onStateChanged(enabled, lastNumber, which);
        }
    }

    public void showLockerIfNeeded() {
        // The policy is told only when both flags are false, and only if the SDK holder has a
        // policy.
        if (!lockerEnabled && !screenSaverEnabled) {
            LockerPolicy policy = AppContextHolder.getInstance().getLockerPolicy();
            if (policy != null) {
                policy.onAllDisabled(getContext());
            }
        }
    }

    public void setScreenSaverEnabled(boolean enabled) {
        // Before the service connects, setting is null and the exception is caught, so the call
        // does nothing.
        try {
            setting.setScreenSaverCloudEnabled(enabled);
        } catch (Exception e) {
        }
    }

    /** Whether the screen saver shows ads, as the cloud says; does nothing while the service is away. */
    public void setScreenSaverAdEnabled(boolean enabled) {
        try {
            setting.setScreenSaverAdEnabled(enabled);
        } catch (Exception e) {
        }
    }

    public boolean isCloudScreenSaverEnabled() {
        // Defaults to true when the service is unavailable, unlike isCloudLockerEnabled, which
        // defaults to false.
        boolean result = true;
        try {
            result = setting.isScreenSaverCloudEnabled();
        } catch (Exception e) {
        }
        return result;
    }

    public boolean isLocalScreenSaverEnabled() {
        boolean result = true;
        try {
            result = getBooleanPref("screen_saver_local_enable", true);
        } catch (Exception e) {
        }
        return result;
    }

    public void setLockerEnabled(boolean enabled) {
        try {
            // The cloud flag is set first, and if that call fails the local save or restore below
            // is skipped too. Turning off snapshots the local switch before onSwitchChanged clears
            // it; turning on restores from that snapshot.
            setting.setLockerCloudEnabled(enabled);
            if (!enabled) {
                saveLockerSwitchState();
                onSwitchChanged(0 /*locker*/);
            } else {
                restoreLockerState();
            }
        } catch (Exception e) {
        }
    }

    public void setScreenSaverSwitch(boolean enabled) {
        try {
            // Same order as setLockerEnabled, for the screen saver, with the snapshot kept in
            // switch_state.
            setting.setScreenSaverCloudEnabled(enabled);
            if (!enabled) {
                saveSwitchState();
                onSwitchChanged(1 /*screenSaver*/);
            } else {
                restoreScreenSaverState();
            }
        } catch (Exception e) {
        }
    }

    public boolean isCloudLockerEnabled() {
        boolean result = false;
        try {
            result = setting.isLockerCloudEnabled();
        } catch (Exception e) {
        }
        return result;
    }

    public void setLockerEnabledLocal(boolean enabled) {
        putBooleanPref("locker_enable", enabled);
    }

    public boolean isLockerEnabled() {
        return getBooleanPref("locker_enable", false);
    }

    public boolean isNewMessagesReminderEnabled() {
        return getBooleanPref("locker_newmessages_reminder_enable", false);
    }

    public void setNewMessagesReminder(boolean enabled) {
        putBooleanPref("locker_newmessages_reminder_enable", enabled);
    }

    public boolean isPrivacyProtectionEnabled() {
        return getBooleanPref("locker_privacy_protection_enable", false);
    }

    public void setPrivacyProtection(boolean enabled) {
        putBooleanPref("locker_privacy_protection_enable", enabled);
    }

    public void setCloudSwitchValue(int value) {
        try {
            setting.putInt2("cloud_switch", value);
        } catch (Exception e) {
        }
    }

    public void setLocalSwitchValue(int value) {
        try {
            setting.putInt2("local_switch", value);
        } catch (Exception e) {
        }
    }

    /**
     * Boolean preferences live in the setting service, not in the SharedPreferences file, so
     * nothing is stored while the service is disconnected.
     */
    public void putBooleanPref(String key, boolean value) {
        try {
            setting.putBoolean2(key, value);
        } catch (Exception e) {
        }
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        boolean result = true;
        try {
            result = setting.getBoolean(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public void reportDailyState() {
        // Reports at most once per 24 hours, which is 86,400,000 ms. With the last report at 1,000
        // and now at 86,401,000, the difference reaches that limit and both state events are sent.
        long now = System.currentTimeMillis();
        long lastReport = LauncherSettings.getInstance().getScreenSaverReportTime();
        if (now - lastReport >= 24 * 60 * 60 * 1000) {
            try {
                int isCloudScreenSaverEnable = setting.isScreenSaverCloudEnabled() ? 1 : 0;
                int isLocalScreenSaverEnable = getBooleanPref("screen_saver_local_enable", true) ? 1 : 0;
                UserBehaviorReporter.report(false, "launcher_screensaver_state",
                        "clktime", String.valueOf(now),
                        "cloud_state", String.valueOf(isCloudScreenSaverEnable),
                        "local_state", String.valueOf(isLocalScreenSaverEnable));

                int isCloudLockerEnable = setting.isLockerCloudEnabled() ? 1 : 0;
                int isLocalLockerEnable = isLockerEnabled() ? 1 : 0;
                int isNoticeEnable = isNewMessagesReminderEnabled() ? 1 : 0;
                int isPrivacyEnable = isPrivacyProtectionEnabled() ? 1 : 0;
                UserBehaviorReporter.report(false, "launcher_locker_state",
                        "cloud", String.valueOf(isCloudLockerEnable),
                        "local", String.valueOf(isLocalLockerEnable),
                        "notice", String.valueOf(isNoticeEnable),
                        "privacy", String.valueOf(isPrivacyEnable));

                // The time is saved only after both reports, so a failure in between leaves it
                // unchanged and the next call tries again.
                LauncherSettings.getInstance().setScreenSaverReportTime(now);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Whether to refresh settings
     */
    final boolean shouldRefreshSettings() {
        // onServiceConnected sets the bleach flag after a refresh, which turns this check into a
        // one-time trigger.
        boolean isScreenSaverBleach = LauncherSettings.getInstance().isScreenSaverStateBleach();
        // if settings already be refreshed, return false
        if (isScreenSaverBleach) {
            return false;
        }

        if (AppInfoUtils.isUpdatedInstall()) {
            String versionName = AppInfoUtils.getVersionString();
            int curVerCode;
            // The version string is parsed as an integer version code, and an empty string counts
            // as 0.
            if (TextUtils.isEmpty(versionName)) {
                curVerCode = 0;
            } else {
                curVerCode = Integer.valueOf(versionName);
            }

            long toggleVerCode = LauncherSettings.getInstance().getScreenSaverChargeToggle();
            // A toggle code of 0 disables the refresh; otherwise the refresh fires once the
            // installed version reaches that code. With toggle 300, current 305 and an upgrade 25
            // hours ago the result is true; at 23 hours it is false until a later check.
            if (toggleVerCode != 0 && toggleVerCode <= curVerCode) {
                // only refresh once at least 24 hours have passed since the upgrade
                long upgradeTime = LauncherSettings.getInstance().getAppUpgradeTime();
                long interval = System.currentTimeMillis() - upgradeTime;
                if (interval >= 24 * 60 * 60 * 1000) {
                    int oldVersion = LauncherSettings.getInstance().getAppVersionBeforeUpgrade(0);
                    UserBehaviorReporter.report(false, "launcher_screensaver_refresh",
                            "old_ver", String.valueOf(oldVersion),
                            "cur_ver", String.valueOf(curVerCode));
                    return true;
                }
            }
        }
        return false;
    }
}
