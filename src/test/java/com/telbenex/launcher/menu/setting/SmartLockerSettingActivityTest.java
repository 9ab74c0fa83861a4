/*
 * Drives SmartLockerSettingActivity and the settings list against LockerSettings2 and
 * ScreenSaverManager. It checks which cover activity the locker starts when the screen turns off.
 * setUp resets the covers and binds SettingService's binder. Helpers switch the locker on and run
 * its service with a given battery state, send a screen-off broadcast and read the started
 * activity, and scan the started services.
 */
package com.telbenex.launcher.menu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.ScreenSaver2Activity;
import com.launcher.Halloween.phone.os.R;
import com.pelvinex.Covers;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings2;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.SettingService;
import com.telbenex.launcher.screensaver.ScreenSaverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: from the launcher, the smart locker settings turn the lock screen (its service with it)
 * and the new-message reminder on and off. Job: the charging screen, switched on or off in the
 * launcher's settings while the locker's service runs, shows or not at the next screen off; so
 * does plugging the phone in or out after the locker's first check.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLockerSettingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Covers.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SettingService.class),
                Robolectric.buildService(SettingService.class).create().get().onBind(null));
    }

    @Test
    public void switchesTurnTheLockScreenAndReminderOnAndOff() {
        Apps.startLauncher();
        // A first start keeps both off (the launcher's first wallpaper flag).
        assertFalse(LockerSettings2.getInstance().isLockerEnabled());
        // Clearing the queue leaves started() only the services the switch starts.
        shadowOf(app).clearStartedServices();

        SmartLockerSettingActivity settings = Robolectric.buildActivity(SmartLockerSettingActivity.class).setup().get();
        settings.findViewById(R.id.activate_smart_locker).performClick();
        assertTrue(LockerSettings2.getInstance().isLockerEnabled());
        assertTrue(started(LockerService.class));

        settings.findViewById(R.id.new_message_reminder).performClick();
        assertTrue(LockerSettings2.getInstance().isNotificationEnabled());
        // Turning the reminder on also opens the system's notification-listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        settings.findViewById(R.id.new_message_reminder).performClick();
        assertFalse(LockerSettings2.getInstance().isNotificationEnabled());
        settings.findViewById(R.id.activate_smart_locker).performClick();
        assertFalse(LockerSettings2.getInstance().isLockerEnabled());
    }

    @Test
    public void aReminderStoredOnShowsCheckedWhileTheLockerIsOff() {
        Apps.startLauncher();
        ScreenSaverManager.getInstance().setNewMessagesReminder(true);

        SmartLockerSettingActivity settings = Robolectric.buildActivity(SmartLockerSettingActivity.class).setup().get();
        // The switch shows the stored reminder flag even while the locker itself is off.
        assertTrue(((KSwitchLinearView) settings.findViewById(R.id.new_message_reminder)).isChecked());
    }

    @Test
    public void cloudLockerOffThenOnLeavesALockerTheUserNeverEnabledOff() {
        Apps.startLauncher();
        // not the first launch any more
        app.getSharedPreferences("cm_launcher_for_locker_sdk", 0).edit().putBoolean("first_launcher", false).commit();

        ScreenSaverManager.getInstance().setLockerEnabled(false);
        ScreenSaverManager.getInstance().setLockerEnabled(true);
        // Cloud off then on leaves the locker off, because the user never turned it on.
        assertFalse(LockerSettings2.getInstance().isLockerEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void chargingScreenSwitchedWhileTheLockerRunsTakesEffectAtTheNextScreenOff() {
        // Level 64, plugged in, with status 2 (BatteryManager's charging value): the charging
        // screen shows at screen off.
        View list = lockerRunningWithTheChargingScreenOn(64, true, 2);
        assertEquals(ScreenSaver2Activity.class.getName(), coverAtScreenOff());

        SettingsListTest.click(list, "Charging screen");
        // The charging screen is switched off while the service runs, so the next screen off shows
        // the plain locker.
        assertEquals(LockerActivity.class.getName(), coverAtScreenOff());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void plugInAndOutAfterAnUnpluggedScreenOffSwitchTheCoverAtTheNextScreenOff() {
        // Unplugged with status 3, BatteryManager's discharging value, so the first screen off
        // shows the locker.
        lockerRunningWithTheChargingScreenOn(30, false, 3);
        assertEquals(LockerActivity.class.getName(), coverAtScreenOff());

        // The new battery state is set before the broadcast, so the locker reads it when it reacts
        // to the plug event.
        Covers.battery(31, true, 2);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ScreenSaver2Activity.class.getName(), coverAtScreenOff());

        Covers.battery(31, false, 3);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(LockerActivity.class.getName(), coverAtScreenOff());
    }

    /**
     * The smart locker switched on from the launcher, its service running with the battery as given,
     * and the charging screen switched on in the settings list, which it returns.
     */
    private View lockerRunningWithTheChargingScreenOn(int level, boolean plugged, int status) {
        Apps.startLauncher();
        Robolectric.buildActivity(SmartLockerSettingActivity.class).setup().get()
                .findViewById(R.id.activate_smart_locker).performClick();
        // Runs the service's start command with no flags and start id 1.
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        Covers.battery(level, plugged, status);
        View list = SettingsListTest.settingsList();
        // stored on, shown off at a first start: the first click stores off, the second on
        SettingsListTest.click(list, "Charging screen");
        SettingsListTest.click(list, "Charging screen");
        return list;
    }

    private String coverAtScreenOff() {
        // Clearing earlier activities makes the next one the cover this screen off starts; if none
        // starts, reading its component throws.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Covers.idle(0);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean started(Class<?> service) {
        // Reads intents from the started-service queue until one names the class. Each read
        // consumes its entry, so a later call does not see it.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}
