package com.telbenex.launcher.menu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.launcher.Halloween.phone.os.R;
import com.pelvinex.Covers;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings2;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.SettingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: from the launcher, the smart locker settings turn the lock screen (its service with it)
 * and the new-message reminder on and off.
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
        shadowOf(app).clearStartedServices();

        SmartLockerSettingActivity settings = Robolectric.buildActivity(SmartLockerSettingActivity.class).setup().get();
        settings.findViewById(R.id.activate_smart_locker).performClick();
        assertTrue(LockerSettings2.getInstance().isLockerEnabled());
        assertTrue(started(LockerService.class));

        settings.findViewById(R.id.new_message_reminder).performClick();
        assertTrue(LockerSettings2.getInstance().isNotificationEnabled());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        settings.findViewById(R.id.new_message_reminder).performClick();
        assertFalse(LockerSettings2.getInstance().isNotificationEnabled());
        settings.findViewById(R.id.activate_smart_locker).performClick();
        assertFalse(LockerSettings2.getInstance().isLockerEnabled());
    }

    private boolean started(Class<?> service) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}
