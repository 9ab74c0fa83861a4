/*
 * Checks per-package notification parsing rules, using notifications built by the Posted helper.
 * The rules cover which inbox line is taken as the message, how titles split into sender and body,
 * and when a fixed sender replaces the title. They also cover when call states are blanked and
 * when mail content needs a reply action. Each test posts under a package name and reads sender,
 * text, body, title, type and the enabled flag from the parser.
 */
package com.cmcm.notificationlib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;

import com.cmcm.notificationlib.filter.NotificationParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the mail, text message and phone parsers: which line holds the message, and the fixed
 * senders.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSmsCallRulesTest {

    @Test
    public void smsAppsReadTheNewestListedLine() {
        // Lines after the title and summary are inbox lines, and the newest is the last one. "Bob:
        // on my way" splits at the colon into sender and text.
        NotificationParser newest = Posted.parseLines("com.jb.gosms", "2 new messages", "Ann, Bob",
                "Ann: hi", "Bob: on my way");
        assertEquals("Bob", newest.getSender());
        assertEquals("on my way", newest.getText());

        // A single notification keeps its title as the sender and its content as the text.
        NotificationParser single = Posted.parse("com.textra", "+1 555 0100", "call me");
        assertEquals("+1 555 0100", single.getSender());
        assertEquals("call me", single.getText());

        // When the last line has no colon there is no sender, and the parser reports itself
        // disabled.
        assertFalse(Posted.parseLines("com.jb.gosms", "2 new messages", "x", "no sender").isEnabled());
    }

    @Test
    public void messagingSplitsTheTitleAtItsFirstColon() {
        // The title is split at its first colon, so "Ann: hello" gives sender Ann and body hello
        // without the leading space. A title with no colon disables the parser.
        NotificationParser message = Posted.parse("com.google.android.apps.messaging", "Ann: hello", "x");
        assertEquals("Ann", message.getSender());
        assertEquals("hello", message.getBody());
        assertTrue(message.isEnabled());

        assertFalse(Posted.parse("com.google.android.apps.messaging", "Ann", "hello").isEnabled());
    }

    @Test
    public void missedCallTitlesNameTheCallerOrFallBackToTheFixedSender() {
        // A title of the form "New message from X" gives X as sender. Any other title becomes the
        // body under the fixed sender "Missed call(s)".
        NotificationParser from = Posted.parse("com.fring", "New message from Bob", "x");
        assertEquals("Bob", from.getSender());

        NotificationParser other = Posted.parse("com.fring", "Carol", "x");
        assertEquals("Missed call(s)", other.getSender());
        assertEquals("Carol", other.getBody());
    }

    @Test
    public void dialerBlanksCallStatesOnly() {
        // Call states such as an incoming call blank both title and text and set type 1, while a
        // missed call keeps both.
        NotificationParser ringing = Posted.parse("com.android.dialer", "Incoming call", "Ann");
        assertNull(ringing.getTitle());
        assertNull(ringing.getText());
        assertEquals(1, ringing.getType());

        NotificationParser missed = Posted.parse("com.android.dialer", "Missed call", "Ann");
        assertEquals("Missed call", missed.getTitle());
        assertEquals("Ann", missed.getText());
    }

    @Test
    public void gmailKeepsContentOnlyWithAReplyAction() {
        // Without a reply action the sender stays null, though the parser is still enabled.
        NotificationParser plain = Posted.parse("com.google.android.gm", "Ann", "Lunch");
        assertNull(plain.getSender());
        assertTrue(plain.isEnabled());

        PendingIntent reply = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0,
                new Intent("reply"), PendingIntent.FLAG_IMMUTABLE);
        // With a reply action that carries a remote input, the sender comes from the title and the
        // body from the big text instead of the content text.
        Notification withReply = Posted.builder("Ann", "Lunch")
                .setStyle(new Notification.BigTextStyle().bigText("Lunch at noon?"))
                .addAction(new Notification.Action.Builder(null, "Reply", reply)
                        .addRemoteInput(new RemoteInput.Builder("text").build()).build())
                .build();
        NotificationParser content = Posted.parse("com.google.android.gm", withReply);
        assertEquals("Ann", content.getSender());
        assertEquals("Lunch at noon?", content.getBody());
    }

    @Test
    public void outlookTakesTheFirstLinePastTheMainLines() {
        // With inbox lines the sender is the fixed name, and the text is the first line after the
        // main ones, kept whole with its colon. A single notification uses its content as the
        // text.
        NotificationParser listed = Posted.parseLines("com.outlook.Z7", "2 new emails", "x", "Ann: Lunch", "Bob: Report");
        assertEquals("Outlook", listed.getSender());
        assertEquals("Ann: Lunch", listed.getText());

        NotificationParser single = Posted.parse("com.outlook.Z7", "Ann", "Lunch");
        assertEquals("Lunch", single.getText());
    }
}
