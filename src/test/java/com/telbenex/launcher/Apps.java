/*
 * Test helpers for the launcher's host side: installing apps into Robolectric's package manager,
 * starting the launcher, finding home-screen icons and dragging them by touch events. Before each
 * start, freshSingletons clears by reflection every static instance, flag, timer, request queue
 * and graphics cache made in an earlier test's application, then rebuilds and starts the battery
 * module on the new one. startLauncher runs it first, then sets the device memory, builds the
 * activity, idles the main looper and dismisses the splash.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telbenex.launcher.customitem.view.WeatherController;
import com.telbenex.launcher.applayout.AppLayoutManager;
import com.telbenex.launcher.ranking.ItemRankManager;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.util.LauncherPrefs;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.WeatherDataCenter;
import com.telbenex.launcher.weather.WeatherModel;
import com.telbenex.launcher.weather.WeatherReminderConfig;
import com.telbenex.launcher.weather.WeatherReminderManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The host's part for the tests and the start: installed apps, the launcher started, its icons found and dragged. */
public final class Apps {

    private Apps() {
    }

    /** Installs pkg with one launcher activity, pkg.MainActivity, under the label; returns its filter. */
    public static IntentFilter install(String pkg, String label, long installTime) {
        // Each package gets an ApplicationInfo under the given label and one MAIN/LAUNCHER
        // activity named pkg.MainActivity, so the launcher lists it as an app.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".MainActivity");
        // The activity must be known to the package manager before an intent filter can be added
        // for it.
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
        return filter;
    }

    public static void install(String pkg, String label) {
        // An install time of 0 is used when a test does not care about the apps' order by install
        // time.
        install(pkg, label, 0);
    }

    /**
     * The settings singletons (the ranking, the first-run layout's manager) hold the stores of the
     * application they were made in; each test runs in an application of its own, so they are made
     * again from it.
     */
    public static void freshSingletons() {
        // Each listed class has a static field named instance; setting it to null makes the next
        // getInstance build one on the current application.
        try {
            for (Class<?> type : new Class<?>[] {LauncherPrefs.class, LauncherSettings.class, LauncherPreferences.class,
                    AppSettings.class, ItemRankManager.class, com.telbenex.launcher.live_wallpaper.LiveWallpaperPrefs.class,
                    WeatherDataCenter.class, WeatherReminderConfig.class, WeatherReminderManager.class,
                    WeatherController.class, AppLayoutManager.class, com.telbenex.business.sdk.ads.AdManager.class,
                    com.telbenex.business.sdk.ads2.AdQueueManager.class,
                    com.telbenex.business.sdk.bitmapcache.ImageCacheManager.class,
                    com.telbenex.launcher.safe.SecurityNotifier.class,
                    com.telbenex.launcher.defaultlauncher.DefaultLauncherNotifier.class,
                    Class.forName("com.telbenex.launcher.defaultlauncher.DefaultLauncherConfig")}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            // Weather views of another test's application hear no answer of this one.
            Field shown = WeatherModel.class.getDeclaredField("shown");
            shown.setAccessible(true);
            ((java.util.Set<?>) shown.get(null)).clear();
            // The built-in shortcuts come with each first start, as on a fresh install.
            Field registry = com.telbenex.launcher.upgrade.ShortcutRegistry.class.getDeclaredField("initialized");
            registry.setAccessible(true);
            // Clearing the flag on the registry's current instance makes the next start add the
            // built-in shortcuts again.
            registry.set(com.telbenex.launcher.upgrade.ShortcutRegistry.getInstance(), false);
            Field upgrade = com.telbenex.launcher.upgrade.AppUpgradeManager.class.getDeclaredField("instance");
            upgrade.setAccessible(true);
            upgrade.set(null, null);
            // The promotions and the notification push start with the launcher, on its application;
            // an earlier test's promotion timers stop, so they ask no later test's server.
            Object promotion = field(Class.forName("com.telbenex.launcher.promotion.PromotionManager"), "mInstance").get(null);
            // No promotion manager may exist yet, on the first start; then there are no timers to
            // stop.
            Object scheduler = promotion == null ? null : field(promotion.getClass(), "scheduler").get(promotion);
            if (scheduler != null) {
                // Every task in the scheduler's handlers map may hold a timer; a timer left
                // running would fire during a later test.
                for (Object task : ((java.util.Map<?, ?>) field(scheduler.getClass(), "handlers").get(scheduler)).values()) {
                    java.util.Timer timer = (java.util.Timer) field(task.getClass(), "timer").get(task);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
            // Each pair names a class and its static singleton field, cleared the same way as
            // above.
            for (String[] single : new String[][] {{"com.telbenex.launcher.promotion.PromotionManager", "mInstance"},
                    {"com.telbenex.launcher.notification.push.PushManager", "instance"},
                    {"com.telbenex.launcher.ThemePushManager", "instance"}}) {
                Field field = Class.forName(single[0]).getDeclaredField(single[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // Their Volley queue delivers on the main looper of the test that made it.
            Field queue = com.telbenex.business.sdk.network.RequestQueueHolder.class.getDeclaredField("queue");
            queue.setAccessible(true);
            // The queue is stopped before it is dropped, so its threads stop delivering to an old
            // looper.
            if (queue.get(null) != null) {
                ((com.android.volley.RequestQueue) queue.get(null)).stop();
                queue.set(null, null);
            }
            Field promotions = com.telbenex.launcher.promotion.PromotionManager.class.getDeclaredField("initialized");
            promotions.setAccessible(true);
            // The flag is reset so the promotion manager sets itself up again on the next start.
            promotions.set(null, false);
            Field monitor = com.telbenex.launcher.memory.MemoryMonitor.class.getDeclaredField("sInstance");
            monitor.setAccessible(true);
            monitor.set(null, null);
            // The icon renderer's paints, canvas and bitmaps belong to one test's graphics.
            IconRenderer.resetCache();
            BitmapTaskRegistry.clear();
            Field canvas = IconRenderer.class.getDeclaredField("sharedCanvas");
            canvas.setAccessible(true);
            canvas.set(null, new android.graphics.Canvas());
            for (String name : new String[] {"cachedBitmap", "spareBitmap"}) {
                Field bitmap = IconRenderer.class.getDeclaredField(name);
                bitmap.setAccessible(true);
                bitmap.set(null, null);
            }
            // the battery saver module, made again with this application and started as it starts it,
            // once the last start's work on the module's thread has ended (it reaches the module)
            java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
            // A task posted to that thread runs only after the tasks already queued there; its
            // countdown shows that earlier work is done, and the assertion fails if that takes
            // over 10 seconds.
            com.telbenex.business.sdk.utils.ThreadUtils.post(2, drained::countDown);
            assertTrue(drained.await(10, java.util.concurrent.TimeUnit.SECONDS));
            for (Class<?> type : new Class<?>[] {com.telbenex.launcher.external.ExternalManager.class,
                    com.telbenex.launcher.externals.battery.BatteryPlugin.class,
                    com.telbenex.launcher.externals.battery.BatteryStatsStore.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            // The manager is built and set up with the application before it is started, in the
            // same order a start uses.
            com.telbenex.launcher.external.ExternalManager.getInstance().init(RuntimeEnvironment.getApplication());
            com.telbenex.launcher.external.ExternalManager.getInstance().start(RuntimeEnvironment.getApplication());
            // and the provider it reached, so the next test reaches its own application's
            Field provider = LauncherApplication.class.getDeclaredField("provider");
            provider.setAccessible(true);
            provider.set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            // Any missing field or class, or an interrupted wait, fails the test at once rather
            // than leaving old state in place.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks up a declared field, private ones included, and opens it for reading and writing.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The home screen's icon that shows the label, on any page; null for none. */
    public static View find(Launcher launcher, String label) {
        // Pages are searched in order, and the first icon whose shown text equals the label is
        // returned.
        Workspace ws = launcher.getWorkspace();
        for (int p = 0; p < ws.getPageCount(); p++) {
            CellLayout2 page = ws.getPageAt(p).getShortcutsAndWidgets();
            for (int i = 0; i < page.getChildCount(); i++) {
                if (label.equals(((BubbleTextView) page.getChildAt(i)).getDisplayText().toString())) {
                    return page.getChildAt(i);
                }
            }
        }
        return null;
    }

    public static void touch(View target, int action, int x, int y, long time) {
        // The event's down time is 0 and it carries no meta state; only its action, position and
        // event time matter here.
        MotionEvent ev = MotionEvent.obtain(0, time, action, x, y, 0);
        target.dispatchTouchEvent(ev);
        // The event goes back to the pool once it has been dispatched.
        ev.recycle();
    }

    /** Drags the view's icon to the middle of the cell of the current page. */
    public static void drag(Launcher launcher, View icon, int cellX, int cellY) {
        // The long click starts the drag; the assertion fails if the icon does not take it.
        assertTrue(icon.performLongClick());
        dropAt(launcher, cellX, cellY);
    }

    public static void dropAt(Launcher launcher, int cellX, int cellY) {
        DragLayer dragLayer = launcher.getDragLayer();
        // Only the current page is used, so a drop always lands on the page now shown.
        CellLayout page = launcher.getWorkspace().getPageAt(launcher.getWorkspace().getCurrentPage());
        int[] pos = new int[2];
        dragLayer.getLocationInDragLayer(page, pos);
        // The middle of the cell in drag-layer coordinates: with the page at x 0, a left padding
        // of 10, a cell width of 100 and cellX 2, x is 0 + 10 + 200 + 50 = 260.
        int x = pos[0] + page.getPaddingLeft() + cellX * page.getCellWidth() + page.getCellWidth() / 2;
        int y = pos[1] + page.getPaddingTop() + cellY * page.getCellHeight() + page.getCellHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // A move to the point followed by an up 10 ms later drops the dragged icon there.
        touch(dragLayer, MotionEvent.ACTION_MOVE, x, y, t);
        touch(dragLayer, MotionEvent.ACTION_UP, x, y, t + 10);
    }

    /** The apps the home screen shows (pages and hotseat), by their package. */
    public static Map<String, ItemInfo> shownItems(Launcher launcher) {
        List<CellLayout> layouts = new ArrayList<>();
        for (int p = 0; p < launcher.getWorkspace().getPageCount(); p++) {
            layouts.add(launcher.getWorkspace().getPageAt(p));
        }
        // The hotseat is read last, so if a package also sits on a page, the hotseat's item is the
        // one kept.
        layouts.add(launcher.getHotseat().getLayout());
        Map<String, ItemInfo> items = new HashMap<>();
        for (CellLayout layout : layouts) {
            CellLayout2 cells = layout.getShortcutsAndWidgets();
            for (int i = 0; i < cells.getChildCount(); i++) {
                Object tag = cells.getChildAt(i).getTag();
                // Only items whose intent names a component have a package to key by; other
                // children are skipped.
                if (tag instanceof ItemInfo && ((ItemInfo) tag).getIntent() != null
                        && ((ItemInfo) tag).getIntent().getComponent() != null) {
                    items.put(((ItemInfo) tag).getIntent().getComponent().getPackageName(), (ItemInfo) tag);
                }
            }
        }
        return items;
    }

    /** Starts the launcher; a first start's splash is taken away as if it had played. */
    public static Launcher startLauncher() {
        // The singletons are cleared before the memory is set and before the activity is built, so
        // the launcher starts on this test's application.
        freshSingletons();
        hostMemory();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Idling the main looper runs the work the start posted, so the launcher is settled when
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        // The splash exists only on a first start; finishing it leaves the launcher as if it had
        // played.
        if (launcher.getSplash() != null) {
            launcher.getSplash().finishSplash();
        }
        return launcher;
    }

    /** The device's memory: 4 GB, 1 GB of it free, unless a test set its own. */
    public static void hostMemory() {
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // A total of 0 means no memory was set yet; a test that set its own keeps it.
        if (mi.totalMem == 0) {
            // 4096 shifted left by 20 is 4096 MiB, which is 4 GiB; 1024 MiB is free.
            mi.totalMem = 4096L << 20;
            mi.availMem = 1024L << 20;
            shadowOf(am).setMemoryInfo(mi);
        }
    }
}
