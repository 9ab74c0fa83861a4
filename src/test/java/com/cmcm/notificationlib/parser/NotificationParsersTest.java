/*
 * Checks the package-independent side of parsing: what NotificationParsers.parseNotification
 * returns for a posted StatusBarNotification, which parser class is chosen, and when a result
 * counts as cancelled. Notifications come from Posted, so each carries when 1000, post time 2000
 * and id 7 unless it is posted directly.
 */
package com.cmcm.notificationlib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.cmcm.notificationlib.filter.DialerFilter;
import com.cmcm.notificationlib.filter.NotificationParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationParsersTest {

    @Test
    public void postedMessageGivesSenderAndMessage() {
        // One posted notification yields exactly one parser. The list is raw, so its entries are
        // cast.
        List results = Posted.parseAll("com.whatsapp", Posted.builder("Ann @ Family", "see you at 8").build());

        assertEquals(1, results.size());
        NotificationParser message = (NotificationParser) results.get(0);
        assertEquals("Family", message.getSender());
        assertEquals("Ann: see you at 8", message.getText());
        assertEquals("com.whatsapp", message.getPackageName());
        // getType matches the id 7 given in Posted.parseAll. getTime is the builder's when of
        // 1000, not the post time of 2000.
        assertEquals(7, message.getType());
        assertEquals(1000L, message.getTime());
        assertTrue(message.hasValidText());
        assertFalse(message.isCancelled());
    }

    @Test
    public void unknownPackageKeepsTitleAndTextUnderTheDefaultParser() {
        NotificationParser message = Posted.parse("org.example.chat", "Bob", "lunch?");

        // A package without its own rules falls back to DialerFilter, which keeps the title and
        // text as posted.
        assertTrue(message instanceof DialerFilter);
        assertEquals("Bob", message.getTitle());
        assertEquals("lunch?", message.getText());
        assertTrue(message.isEnabled());
    }

    @Test
    public void identicalNotificationsMatchInContent() {
        NotificationParser message = Posted.parse("org.example.chat", "Ann", "hi");

        // Identical title and text under one package match, and a changed text does not.
        assertTrue(message.matchesContent(Posted.parse("org.example.chat", "Ann", "hi")));
        assertFalse(message.matchesContent(Posted.parse("org.example.chat", "Ann", "bye")));
    }

    @Test
    public void callingFlagUsesTheDefaultParserForAnyPackage() {
        // With the calling flag true, DialerFilter is chosen even for com.kakao.talk.
        List results = NotificationParsers.parseNotification(
                Posted.post("com.kakao.talk", 3, Posted.builder("Ann", "hi").build()), true);

        assertTrue(results.get(0) instanceof DialerFilter);
    }

    @Test
    public void notificationWithoutTextIsCancelledWithoutContent() {
        // A notification with only a channel and an icon has no title or text. A parser is still
        // returned, but it is marked cancelled with both fields null.
        Notification empty = new Notification.Builder(org.robolectric.RuntimeEnvironment.getApplication(), "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_email).build();

        NotificationParser message = Posted.parse("com.whatsapp", empty);

        assertTrue(message.isCancelled());
        assertNull(message.getTitle());
        assertNull(message.getText());
        assertFalse(message.hasValidText());
    }

    @Test
    public void ongoingNotificationIsCancelled() {
        // Ongoing notifications are cancelled even when they have a title and text.
        Notification ongoing = Posted.builder("Ann", "hi").setOngoing(true).build();

        assertTrue(Posted.parse("org.example.chat", ongoing).isCancelled());
    }

    @Test
    public void nothingPostedGivesAnEmptyList() {
        // A null notification gives an empty list rather than null.
        assertEquals(0, NotificationParsers.parseNotification(null, false).size());
    }
}
