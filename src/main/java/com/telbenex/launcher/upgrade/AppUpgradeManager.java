package com.telbenex.launcher.upgrade;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.common.Logger2;
import com.telbenex.launcher.common.utils.ProcessUtils;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.DisplayUtils;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.telbenex.launcher.wallpaper.WallpaperBitmaps;

/**
 * This class hold and manages information about upgrade state of the app
 *
 */

public class AppUpgradeManager {

    /**
     * Created lazily by getInstance on the main process.
     */
    private static AppUpgradeManager instance = null;

    private boolean firstRun;

    /**
     * -1 means the package info could not be read, and -2 means the version is unchanged.
     * Otherwise this is the version stored before this launch, or the current version code once
     * recordVersion has run.
     */
    private int  lastVersion = -1;

    private int previousVersion = 0;

    private AppUpgradeManager() {
        firstRun = true;
    }

    /**
     * Get the single instance of an upgrade manager.
     */
    public static AppUpgradeManager getInstance() {
        // The first call must come from process index 0; any other process gets a
        // RuntimeException. checkUpgrade runs once, when the instance is created.
        if (instance == null) {
            synchronized (AppUpgradeManager.class) {
                if (instance == null){
                    Context context = LauncherApplication.getInstance().getAppContext();
                    int procIndex = ProcessUtils.getProcessIndex(DisplayUtils.getProcessName(), context.getPackageName());
                    if (procIndex != 0) {
                        throw new RuntimeException("AppUpgradeManager.getInstance() must be called on main process");
                    }
                    instance = new AppUpgradeManager();
                    instance.checkUpgrade(context);
                }
            }
        }
        return instance;
    }

    /**
     * To indicate the the current version is upgrade of the previous version.
     */
	private void checkUpgrade(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("AppUpgradeManager", "NameNotFoundException when get getPackageInfo info", e);
            info = null;
        } catch (Exception e) {
            Logger2.error("AppUpgradeManager", "Exception when get getPackageInfo info", e);
            info = null;
        }

        // Without package info, lastVersion is -1, firstRun stays true and no upgrade steps run.
        if (info == null) {
            lastVersion = -1;
            return;
        }

        int currentVersion = info.versionCode;
        persistVersion(currentVersion);

        // 0 means nothing was stored, i.e. a fresh install.
        int storedVersion = LauncherSettings.getInstance().getShortcutVersion(0);

        // firstRun ends up true only for an upgrade from a different non-zero stored version. For
        // example, stored 24000 and current 30500 gives true; stored 0 or an equal version gives
        // false.
        if (currentVersion != storedVersion && storedVersion != 0) {
            LauncherSettings.getInstance().setAppVersionBeforeUpgrade(storedVersion);
            LauncherSettings.getInstance().setHasUpgraded(true);
        } else {
            firstRun = false;
        }

        // -2 makes isVersionKnown return false and makes recordVersion do nothing.
        if (currentVersion == storedVersion) {
            lastVersion = -2;
            return;
        }

        if (currentVersion == 30500) {
            LauncherSettings.getInstance().setVersion30500Flag(true);
            LauncherSettings.getInstance().setVersion30500Done(true);
        }

        // upgrade theme if have not
        if (firstRun		// it is upgrade
                && storedVersion < 20000
                && !AppSettings.getInstance().hasUpgradeTo3dNew()) {
            // Runs only on an upgrade from below 20000, and once only, because the flag stays set
            // afterwards.
            AppSettings.getInstance().setUpgradeTo3dNew(true);
        }

        // install theme shortcut if have not
        if (storedVersion < 24000
                && !LauncherSettings.getInstance().isHasInstallThemeShortcut()) {
            // A stored value of 0 is below 24000, so fresh installs also get the shortcut. The
            // mark keeps the broadcast to one time.
            Application application = LauncherApplication.getApplication();
            application.sendBroadcast(PersonalizationActivity.createShortcutIntent(application));
            LauncherSettings.getInstance().markHasInstallThemeShortcut();
            UserBehaviorReporter.report(false, "launcher_theme_iconout", "action", "1");
        }

        // install themeWallpaper if have not
        if (storedVersion < 28000
                && !LauncherSettings.getInstance().isHasInstallThemeWallpaper()) {
            Application application = LauncherApplication.getApplication();
            application.sendBroadcast(PersonalizationActivity.createWallpaperIntent(application));
            LauncherSettings.getInstance().markHasInstallThemeWallpaper();
            UserBehaviorReporter.report(false, "launcher_theme_iconout", "action", "2");
        }

        // recordVersion later overwrites lastVersion but never previousVersion.
        lastVersion = storedVersion;
        previousVersion = storedVersion;
    }

    /**
     * Records the given version as the first installed version when the wallpaper flag is set.
     * @param newVersion
     * 		the current application version
     */
    private void persistVersion(int newVersion) {
        if (WallpaperBitmaps.isWallpaperFlagSet()) {
            LauncherSettings.getInstance().setFirstInstallLauncherVersion(newVersion);
        }
    }

    /**
     * Stores the current version code unless it equals the stored one.
     */
    public void recordVersion(Context context) {
        // Does nothing when the version is unchanged (-2) or the package info is missing.
        // Afterwards getVersion returns the current code, so ShortcutRegistry.load must run before
        // this to see the old version.
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }

        if (info != null && lastVersion != -2) {
            LauncherSettings.getInstance().setShortcutVersion(info.versionCode);
            lastVersion = info.versionCode;
            LauncherSettings.getInstance().setAppUpgradeTime(System.currentTimeMillis());
            LauncherSettings.getInstance().setScreenSaverStateBleach(false);
        }
    }

    /**
     * Whether the version differs from the stored one.
     */
    public boolean isVersionKnown() {
        // False only for -2. A value of -1 (unknown) also counts as known.
        return lastVersion > -2;
    }

    /**
     * Get the previously stored version.
     * @return the stored version number, -1 if unknown, or -2 if the version has not changed
     */
    public int getVersion() {
        return lastVersion;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    /** Whether the app was ever upgraded from an earlier version (kept across starts). */
    public boolean isUpgraded() {
        return LauncherSettings.getInstance().hasUpgraded();
    }
}
