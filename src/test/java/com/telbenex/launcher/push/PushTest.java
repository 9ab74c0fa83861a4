/*
 * Feeds messages straight into the push SDK client and checks what the app's handlers do with
 * them: the notifications they post and the reports stored on the stub servers. Robolectric only
 * records started services, so each delivery idles the main looper and then runs every service
 * started in the meantime. titles() returns the posted notification titles sorted, which keeps the
 * assertions independent of posting order.
 */
package com.telbenex.launcher.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cmcm.push.PushSdk;
import com.cmcm.push.client.PushMessage;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public ReportServer server = new ReportServer();

    @Before
    public void setUp() throws Exception {
        // Each test starts from new singleton instances rather than those an earlier test used.
        Apps.freshSingletons();
    }

    /**
     * The push client hands the app's handlers (registered at its start) a common, a theme and a
     * weather alert message: each shows its notification and is reported to the push report server;
     * an expired one is neither shown nor reported.
     */
    @Test
    public void messagesShowTheirNotificationsAndAreReported() throws Exception {
        // Times in the messages are Unix seconds. An endtime an hour ahead keeps message 11 live,
        // and an endtime one second back makes 14 expired. The weather alert runs from a minute
        // ago to two hours ahead.
        long now = System.currentTimeMillis() / 1000;
        deliver(PushType.COMMON, "11", "Spring sale", "endtime", String.valueOf(now + 3600));
        deliver(PushType.PERSONALIZATION, "12", "New theme", "goto_gp_url", "market://details?id=theme.pumpkin");
        deliver(PushType.WEATHER_ALERT, "13", "Storm warning", "pt", String.valueOf(now - 60),
                "et", String.valueOf(now + 7200), "class", "3", "level", "2");
        deliver(PushType.COMMON, "14", "Old sale", "endtime", String.valueOf(now - 1));
        // The wait is for exactly three task reports and three notifications, which the expired
        // fourth message must not add to.
        ReportServer.await(() -> ReportServer.count("push.report.example", "taskback") == 3 && titles().size() == 3);

        // titles() sorts its result, so the expected list is alphabetical rather than in delivery
        // order.
        assertEquals(List.of("New theme", "Spring sale", "Storm warning"), titles());
        List<String> reports = ReportServer.stored("push.report.example", "taskback");
        for (String pushId : new String[] {"11", "12", "13"}) {
            // Reports are newline-separated key=value text, and for every shown message action=1
            // directly follows its pushid line.
            assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.contains("pushid=" + pushId + "\naction=1")));
        }
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_wea_alert_receive") == 1);
        // The alert's class and level extras reach the info report as query parameters.
        assertTrue(ReportServer.stored("infoc.example", "launcher_wea_alert_receive").get(0).contains("class=3&level=2"));
    }

    /**
     * The registration is reported with the chosen city and the weather settings, and not before a
     * city is chosen; a message of another protocol version, and a theme message while push
     * notifications are off, are neither shown nor reported.
     */
    @Test
    public void registrationNeedsACityAndMessagesNeedTheProtocolAndTheSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent registered = new Intent(com.cmcm.push.PushConstants.ACTION_REGISTERED).setPackage(app.getPackageName());
        // Before any city is saved, report returns false, so nothing is sent for the registration.
        assertEquals(false, com.telbenex.launcher.push.report.GCMReportService.report(registered, app));
        // commit writes synchronously, so the city is stored before the broadcast that leads to
        // the report.
        app.getSharedPreferences("weather_city", Context.MODE_PRIVATE).edit()
                .putString("city", "Salem").putString("city_id", "US-MA-01").commit();
        // With Fahrenheit on, the report carries corf=1.
        com.telbenex.launcher.util.LauncherSettings.getInstance().setTemperatureF(true);
        app.sendBroadcast(registered);
        ReportServer.await(() -> ReportServer.count("push.report.example", "gcm") >= 1);
        String report = ReportServer.stored("push.report.example", "gcm").get(0);
        assertTrue(report, report.contains("citycode=US-MA-01\ncity=Salem\n") && report.contains("corf=1\n")
                && report.contains("appflag=cmlauncher\n") && report.startsWith("regid="));

        Map<String, String> oldProtocol = new HashMap<String, String>();
        // Version 999 differs from the 1000 that deliver() always sets, so this message must be
        // neither shown nor reported; it is delivered without idling or running services.
        oldProtocol.put("gcm_push_version", "999");
        oldProtocol.put("pushid", "31");
        oldProtocol.put("title", "Old protocol");
        PushSdk.getInstance().getClient().deliver(new PushMessage(PushType.COMMON.getCode(), null, oldProtocol));
        // With the switch off, the personalization message is dropped while the common one still
        // shows, so the switch covers only some types.
        com.telbenex.launcher.menu.setting.AppSettings.getInstance().setPushShowNotification(false);
        deliver(PushType.PERSONALIZATION, "32", "Switched off");
        deliver(PushType.COMMON, "33", "Still shown");
        ReportServer.await(() -> ReportServer.count("push.report.example", "taskback") == 1);
        // The one expected report arrives first; the extra 300 ms gives any stray notification or
        // report time to show up before the exact counts are checked.
        Thread.sleep(300);
        assertEquals(List.of("Still shown"), titles());
        assertEquals(1, ReportServer.count("push.report.example", "taskback"));
    }

    private static void deliver(PushType type, String pushId, String title, String... extras) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        // Every message carries version 1000 and builds its subtitle and content from the title;
        // extras are read as key, value pairs, and an odd trailing key is ignored.
        map.put("gcm_push_version", "1000");
        map.put("pushid", pushId);
        map.put("title", title);
        map.put("subtitle", title + " today");
        map.put("content", title + " today");
        for (int i = 0; i + 1 < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        PushSdk.getInstance().getClient().deliver(new PushMessage(type.getCode(), null, map));
        // Idling first lets work posted to the main looper run and start its services, which
        // startServices then runs.
        shadowOf(Looper.getMainLooper()).idle();
        startServices();
    }

    /** The host's part: the services the app started run, as Android would run them. */
    private static void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            // Each started intent is resolved through the package manager to its service class,
            // which is then created and started once with that intent and start id 1.
            String name = app.getPackageManager().resolveService(started, 0).serviceInfo.name;
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
    }

    private static List<String> titles() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<String>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        titles.sort(null);
        return titles;
    }
}
