package com.telbenex.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.notificationlib.report.NotificationReporter;
import com.cmcm.resources.ViewIds;
import com.drarivik.screensavernew.LockerActivity;
import com.pelvinex.Covers;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.util.LockerSettings2;
import com.telbenex.launcher.Apps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Job: a notification the device posts reaches the cover as a message: sender, text and app icon;
 * messages from one sender group in one row; a blocked app's never show.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    private NotificationListener listener;
    private LockerActivity cover;

    @Before
    public void setUp() {
        Covers.reset();
        LockerSettings2.getInstance().setLockerEnabled(true);
        // Accessibility on: the permission card stays away.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, RuntimeEnvironment.getApplication().getPackageName() + "/"
                        + AccessibilityKillService.class.getName());
        Covers.bindPermanentService();
        // Charging: no battery cards.
        Covers.battery(80, true, 2);
        Apps.install("com.whatsapp", "WhatsApp");
        cover = Robolectric.buildActivity(LockerActivity.class).setup().get();
        listener = Robolectric.buildService(NotificationListener.class).create().get();
    }

    @Test
    public void postedNotificationsShowAsMessages() {
        // The first post finds the cover's check still binding PermanentService, so it is dropped.
        post("com.whatsapp", 1, "Ann", "hi");
        post("com.whatsapp", 1, "Ann", "hi");
        post("com.whatsapp", 1, "Ann", "are you there?");
        post("com.android.systemui", 2, "USB", "charging this device");

        DynamicListView list = (DynamicListView) cover.findViewById(ViewIds.message_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Ann", text(row, ViewIds.message_title));
        assertEquals("2", text(row, ViewIds.message_count));
        assertTrue(text(row, ViewIds.message_sub0).startsWith("are you there?"));
        assertTrue(text(row, ViewIds.message_sub1).startsWith("hi"));
        assertNotNull(((ImageView) row.findViewById(ViewIds.message_avatar)).getDrawable());
    }

    /**
     * Job: a message swiped left is opened (action 1: its content intent fires) and goes, and that is
     * reported; one swiped right goes.
     */
    @Test
    public void swipedMessagesLeaveTheCover() {
        post("com.whatsapp", 1, "Ann", "hi");
        post("com.whatsapp", 1, "Ann", "hi");
        DynamicListView list = (DynamicListView) cover.findViewById(ViewIds.message_list);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        swipe(list, -1);
        assertEquals("com.whatsapp.OPEN", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(0, list.getChildCount());
        assertTrue(ShadowLog.getLogsForTag(NotificationReporter.TAG).get(0).msg.contains("pkg=com.whatsapp"));

        post("com.whatsapp", 2, "Bob", "lunch?");
        post("com.whatsapp", 3, "Cat", "tea?");
        Covers.await(() -> list.getChildCount() == 2);
        // a second swipe while the row slides off doesn't dismiss it again
        swipe(list, 1, true);
        assertEquals(1, list.getChildCount());
        assertEquals(1, ShadowLog.getLogsForTag("report").stream()
                .filter(log -> log.msg.startsWith("launcher_locker_dismiss")).count());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Job: a list scrolled down stays where it is as messages come and go. */
    @Test
    public void aScrolledDownListKeepsItsPlaceAsMessagesComeAndGo() {
        String[] senders = {"Ann", "Bob", "Cat", "Dan", "Eve", "Fay", "Gus", "Hal"};
        // the first post is dropped while the cover's check binds PermanentService
        post("com.whatsapp", 1, "Ann", "hi");
        for (int i = 0; i < senders.length; i++) {
            post("com.whatsapp", i + 1, senders[i], "hi");
        }
        DynamicListView list = (DynamicListView) cover.findViewById(ViewIds.message_list);
        Covers.await(() -> list.getChildCount() == senders.length && list.getChildAt(0).getHeight() > 0);
        int rowHeight = list.getChildAt(0).getHeight();
        list.scrollTo(0, rowHeight * 2);
        assertEquals(rowHeight * 2, list.getScrollY());

        post("com.whatsapp", 20, "Ivy", "hi");
        Covers.await(() -> list.getChildCount() == senders.length + 1);
        Covers.idle(1000);
        assertEquals(rowHeight * 2, list.getScrollY());

        // the row shown at the top, row 3, swiped right goes 100 ms later, and the row that takes
        // its place shows at the top
        list.scrollTo(0, rowHeight * 3);
        swipe(list, 1);
        assertEquals(senders.length, list.getChildCount());
        assertEquals(rowHeight * 3, list.getScrollY());
    }

    private static void swipe(DynamicListView list, int direction) {
        swipe(list, direction, false);
    }

    private static void swipe(DynamicListView list, int direction, boolean twice) {
        // A message shows at least 200 ms after the one before it (the time between them counted
        // by the wall clock), and a list that was empty shows 400 ms after that.
        Covers.await(() -> list.isShown() && list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        View row = list.getChildAt(0);
        float x = list.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        for (int k = 0; k < (twice ? 2 : 1); k++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 4; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                        x + direction * list.getWidth() * 0.1f * i, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP,
                    x + direction * list.getWidth() * 0.4f, y, 0));
            // a few frames of the slide
            for (int frame = 0; frame < 5; frame++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        Covers.idle(1000);
    }

    private void post(String pkg, int id, String title, String text) {
        PendingIntent open = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), id,
                new Intent(pkg + ".OPEN"), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentIntent(open)
                .setContentTitle(title).setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        Covers.idleNotifications();
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }
}
