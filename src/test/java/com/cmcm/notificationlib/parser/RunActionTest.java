/*
 * Checks what a parsed notification does when its actions are run. The content intent opens the
 * chat, and the Reply button's broadcast is never sent, through either runAction or the source's
 * onAction. setUp gives NotificationParsers the application context and registers a receiver that
 * records test.REPLY broadcasts. tearDown clears the context because it is static state shared
 * with other tests.
 */
package com.cmcm.notificationlib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cmcm.notificationlib.filter.NotificationParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunActionTest {

    private Application app;
    /**
     * Actions of broadcasts that reached the receiver. Every test expects this list to stay empty.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NotificationParsers.setContext(app);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("test.REPLY"), Context.RECEIVER_EXPORTED);
    }

    @After
    public void tearDown() {
        NotificationParsers.setContext(null);
    }

    private PendingIntent openChat() {
        // An immutable activity PendingIntent with request code 1. Its action lets the assertions
        // tell the chat apart from any other start.
        return PendingIntent.getActivity(app, 1, new Intent("test.OPEN_CHAT"), PendingIntent.FLAG_IMMUTABLE);
    }

    private NotificationParser posted(PendingIntent open) {
        // Reply is a broadcast with request code 2 and is the notification's only action button.
        PendingIntent reply = PendingIntent.getBroadcast(app, 2, new Intent("test.REPLY"), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = Posted.builder("Ann", "hi")
                .setContentIntent(open)
                .addAction(new Notification.Action.Builder(null, "Reply", reply).build())
                .build();
        return Posted.parse("org.example.chat", notification);
    }

    @Test
    public void bothActionsOpenTheChatNotTheReply() {
        NotificationParser message = posted(openChat());

        // Action 1 fires the content intent and returns 0.
        assertEquals(0, message.runAction(1));
        assertEquals("test.OPEN_CHAT", shadowOf(app).getNextStartedActivity().getAction());

        // onAction(2) on the source also starts the chat instead of the reply. Idling the main
        // looper delivers any pending broadcast before the count is checked.
        assertEquals(0, message.getSource().onAction(2));
        assertEquals("test.OPEN_CHAT", shadowOf(app).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper();
        assertEquals(0, received.size());
    }

    @Test
    public void cancelledContentIsSwallowed() {
        PendingIntent open = openChat();
        NotificationParser message = posted(open);
        // Cancelling the PendingIntent after parsing makes sending it fail. runAction still
        // returns 0 and starts nothing.
        open.cancel();

        assertEquals(0, message.runAction(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherActionsDoNothing() {
        NotificationParser message = posted(openChat());

        // An action number other than 1 or 2 returns 0, starts no activity and sends no reply.
        assertEquals(0, message.runAction(5));
        ShadowLooper.idleMainLooper();
        assertEquals(0, received.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
