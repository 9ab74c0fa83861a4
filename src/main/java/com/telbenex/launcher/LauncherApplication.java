/*
 * Process-wide holder of the launcher's shared objects, reached statically through the instance
 * that onCreate sets. onCreate starts the process-level services in a fixed order: settings, crash
 * logging and upload, news, the external module, the network monitor, push, then the coexist scan.
 * The grid profile, icon cache, item store and new-app tracker are built lazily on first request,
 * under this object's lock. The provider either registers itself from its own onCreate or is
 * fetched through the content resolver on first use. Several getters just return this object or a
 * constant answer.
 */
package com.telbenex.launcher;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.view.ViewConfiguration;

import com.telbenex.launcher.live_wallpaper.LiveWallpaperManager;
import com.cmcm.onews.core.NewsManager;
import com.telbenex.launcher.crash_upload.CrashLogManager;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.push.PushInitializer;
import com.telbenex.launcher.userbehavior.CoexistManager;

/**
 * The program's application: holds what the launcher shares (grid, icon cache, item store,
 * provider) and the running Launcher activity.
 */
public class LauncherApplication extends Application {
    /**
     * Set in onCreate, and every static accessor here dereferences it, so they must not be called
     * before the application has been created.
     */
    private static LauncherApplication instance;
    /**
     * Kept static because the provider registers itself through setLauncherProvider from its own
     * onCreate, which Android runs before Application.onCreate.
     */
    private static LauncherProvider provider;

    private Launcher launcher;
    private DeviceProfile deviceProfile;
    private IconCache iconCache;
    private ItemDataManager itemDataManager;
    private NewAppTracker newAppTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A provider made for an earlier application of this process (a test's) is not this one's.
        if (provider != null && provider.getContext().getApplicationContext() != getApplicationContext()) {
            provider = null;
        }
        AppSettings.setApplication(this);
        // Crashes are written to the crash log; what earlier runs left is uploaded.
        CrashLogManager crashLogManager = CrashLogManager.createInstance2(this, null);
        crashLogManager.install();
        crashLogManager.startUpload(false);
        NewsManager.instance.init(this);
        // The battery saver module, whose name and icon the battery shortcut shows.
        com.telbenex.launcher.external.ExternalManager.getInstance().init(this);
        com.telbenex.launcher.external.ExternalManager.getInstance().start(this);
        com.telbenex.launcher.network.NetworkMonitor.getInstance().register(this);
        PushInitializer.init(this);
        // The apps of the toolbox found beside the launcher are reported at start and each new day.
        CoexistManager.getInstance().scheduleScan();
        CoexistManager.getInstance().registerDateReceiver();
    }

    /** Whether this build is a restricted one (R.bool.restricted_mode). */
    public static boolean isRestrictedMode() {
        // The answer comes from a boolean resource, so it follows the build's resources and their
        // configuration.
        return getAppContext().getResources().getBoolean(com.launcher.Halloween.phone.os.R.bool.restricted_mode);
    }

    public static LauncherApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    static void setLauncherProvider(LauncherProvider launcherProvider) {
        provider = launcherProvider;
    }

    /** The launcher's provider, reached through the resolver when it hasn't told us yet. */
    public static LauncherProvider getProvider() {
        // Reached when the provider never registered itself or was dropped in onCreate.
        // getLocalContentProvider yields the provider object only when it runs in this process.
        // The client is closed at once because only the object reference is kept.
        if (provider == null) {
            ContentProviderClient client = getAppContext().getContentResolver()
                    .acquireContentProviderClient(LauncherProvider.AUTHORITY);
            provider = (LauncherProvider) client.getLocalContentProvider();
            client.close();
        }
        return provider;
    }

    public static LauncherProvider getLauncherProvider() {
        return getProvider();
    }

    /** Hands out the ids of new workspace pages. */
    public static LauncherProvider getScreenIdProvider() {
        // Returns the same object as getProvider; new page ids come from its generateNewScreenId.
        return getProvider();
    }

    public Launcher getLauncher() {
        return launcher;
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Synchronized so that concurrent first calls build only one DeviceProfile. The icon cache and
     * item store are built from it.
     */
    public synchronized DeviceProfile getDeviceProfile() {
        if (deviceProfile == null) {
            deviceProfile = new DeviceProfile(this);
        }
        return deviceProfile;
    }

    /** The grid's holder; callers ask it for getDeviceProfile(). */
    public LauncherApplication getDynamicGrid() {
        return this;
    }

    public LauncherApplication getGrid() {
        return this;
    }

    public LauncherApplication getProfileProvider() {
        return this;
    }

    public synchronized IconCache getIconCache() {
        if (iconCache == null) {
            // The icon size comes from the device profile, so this may create the profile first.
            // Both methods lock the same monitor, so the nested synchronized call simply re-enters
            // it.
            iconCache = new IconCache(this, getDeviceProfile().iconSizePx);
        }
        return iconCache;
    }

    public synchronized ItemDataManager getItemDataManager() {
        if (itemDataManager == null) {
            // Like the icon cache, this depends on the device profile and builds it first if it is
            // missing.
            itemDataManager = new ItemDataManager(this, getDeviceProfile());
        }
        return itemDataManager;
    }

    public synchronized NewAppTracker getNewAppTracker() {
        if (newAppTracker == null) {
            newAppTracker = new NewAppTracker(this);
        }
        return newAppTracker;
    }

    public int getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    /**
     * The controller of the home screen's pages beside the apps (the top news page); no part of
     * the launcher shows such a page yet, so there is none.
     */
    public HomeController getHomeController() {
        return null;
    }

    /** The popups shown over the home screen. */
    public com.telbenex.business.sdk.utils.PopupManager getPopupManager() {
        return com.telbenex.business.sdk.utils.PopupManager.getInstance();
    }

    /** Whether this process runs the screen saver instead of the launcher; this one never does. */
    public static boolean isScreenSaverMode() {
        return false;
    }

    /** Whether folders are filled the alternate way (FolderItemResolver); this launcher never is. */
    public static boolean isAlternateMode() {
        return false;
    }

    /** This launcher has no app drawer of its own, so the drawer is never disabled. */
    public static boolean isAppDrawerDisabled() {
        return false;
    }

    public static LauncherApplication getApplication() {
        return instance;
    }

    public LiveWallpaperManager getLiveWallpaperManager() {
        return LiveWallpaperManager.getInstance();
    }
}
