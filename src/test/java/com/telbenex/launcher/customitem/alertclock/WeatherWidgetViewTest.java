package com.telbenex.launcher.customitem.alertclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.customitem.view.WeatherController;
import com.telbenex.launcher.menu.setting.AppSettings;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetViewTest {
    private HttpServer server;

    @Before
    public void startService() throws Exception {
        server = StubServer.start(0);
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopService() {
        server.stop(0);
        System.clearProperty("launcher.server");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String shown(WeatherWidgetView widget, String name) throws Exception {
        Field scene = WeatherWidgetView.class.getDeclaredField("scene");
        scene.setAccessible(true);
        Field field = AlertClockScene.class.getDeclaredField(name);
        field.setAccessible(true);
        return String.valueOf(field.get(scene.get(widget)));
    }

    @Test
    public void anAlertInTheWeatherShowsAsANotificationWhileTheSettingSaysSo() throws Exception {
        Launcher launcher = Apps.startLauncher();
        NotificationManager notifications = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        WeatherWidgetView widget = new WeatherWidgetView(launcher, null);
        WeatherController.getInstance().notifyWeatherUpdate(true, "Berlin,Berlin,Germany", "2950159");
        await(() -> shadowOf(notifications).getNotification(201) != null);
        Notification alert = shadowOf(notifications).getNotification(201);
        assertEquals("Snow and ice warning until tomorrow noon",
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The reminder for the widget (type 0) is no notification.
        assertEquals(1, shadowOf(notifications).size());

        AppSettings.getInstance().setWeatherShowNoti(false);
        WeatherController.getInstance().notifyWeatherUpdate(true, "Oslo,Oslo,Norway", "3143244");
        await(() -> "Oslo".equals(shownOrNull(widget)));
        assertNull(shadowOf(notifications).getNotification(301));
    }

    private static String shownOrNull(WeatherWidgetView widget) {
        try {
            return shown(widget, "city");
        } catch (Exception e) {
            return null;
        }
    }
}
