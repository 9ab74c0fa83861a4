package com.telbenex.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.util.LauncherPrefs;
import com.telbenex.launcher.util.LauncherSettings;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The host's part for the tests and the start: installed apps, and the launcher started. */
public final class Apps {

    private Apps() {
    }

    /** Installs pkg with one launcher activity, pkg.MainActivity, under the label; returns its filter. */
    public static IntentFilter install(String pkg, String label, long installTime) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
        return filter;
    }

    public static void install(String pkg, String label) {
        install(pkg, label, 0);
    }

    /**
     * The settings singletons hold the preferences of the application they were made in; each test
     * runs in an application of its own, so they are made again from it.
     */
    public static void freshSingletons() {
        try {
            for (Class<?> type : new Class<?>[] {LauncherPrefs.class, LauncherSettings.class, LauncherPreferences.class, AppSettings.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher past its first start, so that no splash covers the home screen. */
    public static Launcher startLauncher() {
        freshSingletons();
        LauncherPreferences.getInstance().markFirstLaunchDone();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }
}
