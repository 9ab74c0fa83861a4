/*
 * Tests WeatherReminderConfig and LinkOpener. WeatherReminderConfig holds the weather reminders,
 * tells its observers when the list is replaced and steps through the reminders one at a time.
 * LinkOpener chooses the weather link to open and opens it. Both rely on singletons, which are
 * reset by reflection before each test.
 */
package com.telbenex.launcher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telbenex.launcher.browser.helper.LinkOpener;
import com.telbenex.launcher.util.LauncherSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherReminderTest {

    @Before
    public void freshSingletons() throws Exception {
        // Sets each class's static instance field to null, so the next getInstance builds a new
        // object. If a field named instance is missing, getDeclaredField throws and every test
        // fails.
        for (Class<?> type : new Class<?>[] {WeatherReminderConfig.class,
                com.telbenex.launcher.util.LauncherPrefs.class, LauncherSettings.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void remindersAreShownInTurnAndListenersSeeTheNewList() {
        WeatherReminderConfig config = WeatherReminderConfig.getInstance();
        final ArrayList<ArrayList<ReminderData>> told = new ArrayList<ArrayList<ReminderData>>();
        config.addListener(new WeatherDataObserver() {
            @Override
            public void onRemindersChanged(ArrayList<ReminderData> reminders) {
                told.add(reminders);
            }
        });
        ReminderData rain = new ReminderData(0, 11, 5000, "Rain at 3 pm");
        ReminderNotifyData snow = new ReminderNotifyData(12, 2, 0, "Snow tonight");
        ArrayList<ReminderData> list = new ArrayList<ReminderData>();
        list.add(rain);
        list.add(snow);
        config.setReminders(list);
        // The observer is called once and receives the very list that was passed in.
        assertEquals(1, told.size());
        assertSame(list, told.get(0));

        // The first reminder in the list stays current until its id is dismissed.
        assertSame(rain, config.getCurrentReminder());
        // updateReminderState returns false when the id is the current reminder's, 11 for rain
        // here, and moves on to the next. An id that is not current, whether already dismissed or
        // unknown like 99, returns true and leaves snow current. Dismissing 12 then leaves no
        // current reminder.
        assertFalse(config.updateReminderState(11, true));
        assertSame(snow, config.getCurrentReminder());
        assertTrue(config.updateReminderState(11, true));
        assertTrue(config.updateReminderState(99, true));
        assertFalse(config.updateReminderState(12, true));
        assertNull(config.getCurrentReminder());
    }

    @Test
    public void weatherLinkFallsBackToThePageAndPrefersAnInstalledWeatherApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // With no weather app installed, resolve falls back to the web page, and the setting holds
        // the same link. Opening it starts an ACTION_VIEW activity.
        assertEquals("https://weather.example/", LinkOpener.resolve(app));
        assertEquals("https://weather.example/", LauncherSettings.getInstance().getWeatherLink());
        assertTrue(LinkOpener.open(app, LauncherSettings.getInstance().getWeatherLink()));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        String pkg = "com.google.android.apps.weather";
        // Registers a package with a MAIN/LAUNCHER activity in the shadow package manager, so that
        // it counts as installed.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);

        // Now resolve returns an intent: URI, and opening it starts the registered activity
        // directly.
        String link = LinkOpener.resolve(app);
        assertTrue(link, link.startsWith("intent:"));
        assertTrue(LinkOpener.open(app, link));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
