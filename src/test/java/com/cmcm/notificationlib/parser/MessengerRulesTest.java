/*
 * Checks how NotificationParser, reached through Posted.parse with a package name, title and text,
 * splits messenger notifications into sender, text or body, sort order and an enabled flag. Each
 * test feeds one app's title shapes and reads the parsed fields back.
 */
package com.cmcm.notificationlib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cmcm.notificationlib.filter.NotificationParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Messenger rules: count prefixes, group titles, separators and the apps' own summaries.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerRulesTest {

    @Test
    public void weChatDropsTheUnreadCountAndReadsTheSpeakerUnderItsOwnTitle() {
        // Under this title the bracketed unread count before the speaker is removed, which leaves
        // "Ann" as sender and "hi" as text.
        NotificationParser summary = Posted.parse("com.tencent.mm", "微信", "[3条]Ann: hi");
        assertEquals("Ann", summary.getSender());
        assertEquals("hi", summary.getText());

        // Under any other title the title becomes the sender and the speaker stays in the text,
        // but the count "[2]" is still removed.
        NotificationParser group = Posted.parse("com.tencent.mm", "Family", "[2]Ann: hi");
        assertEquals("Family", group.getSender());
        assertEquals("Ann: hi", group.getText());

        // A bare summary with no speaker is disabled.
        assertFalse(Posted.parse("com.tencent.mm", "WeChat", "You have new messages").isEnabled());
    }

    @Test
    public void groupTitlesSplitAtTheAtSign() {
        // "Ann @ Family" splits at " @ ". The part before it is the sender, and the part after it
        // is put in front of the text, giving "Family: hi".
        NotificationParser telegram = Posted.parse("org.telegram.messenger", "Ann @ Family", "hi");
        assertEquals("Ann", telegram.getSender());
        assertEquals("Family: hi", telegram.getText());

        // The same split holds for this second package name.
        NotificationParser erick = Posted.parse("org.telegram.messenger.erick", "Ann @ Family", "hi");
        assertEquals("Ann", erick.getSender());

        // With nothing before the at sign there is no speaker, so the whole title stays the sender
        // and the text is unchanged.
        NotificationParser edge = Posted.parse("com.whatsapp", "@ Family", "hi");
        assertEquals("@ Family", edge.getSender());
        assertEquals("hi", edge.getText());
    }

    @Test
    public void summariesAndCountsSortFirst() {
        // Summaries and count lines sort as 0 and ordinary messages as 1. "3 new ideas" has a
        // count but no "messages", so it sorts as 1.
        assertEquals(0, Posted.parse("com.whatsapp", "WhatsApp", "2 messages from 2 chats").getSortOrder());
        assertEquals(0, Posted.parse("com.whatsapp", "Ann", "5 new messages").getSortOrder());
        assertEquals(0, Posted.parse("com.skype.raider", "Ann", "3 new messages").getSortOrder());
        assertEquals(0, Posted.parse("com.viber.voip", "Viber", "Ann: hi").getSortOrder());
        assertEquals(0, Posted.parse("com.sina.weibo", "微博", "new post").getSortOrder());
        assertEquals(1, Posted.parse("com.viber.voip", "Ann", "hi").getSortOrder());
        assertEquals(1, Posted.parse("com.skype.raider", "Ann", "3 new ideas").getSortOrder());
    }

    @Test
    public void socialFeedKeepsDirectMessagesOnly() {
        // A "name: text" line under the app's own title is a direct message and sorts as 1, while
        // a line with no colon sorts as 0.
        NotificationParser direct = Posted.parse("com.instagram.android", "Instagram", "ann: nice photo");
        assertEquals("ann", direct.getSender());
        assertEquals("nice photo", direct.getText());
        assertEquals(1, direct.getSortOrder());

        assertEquals(0, Posted.parse("com.instagram.android", "Instagram", "ann liked your photo").getSortOrder());
    }

    @Test
    public void colonSeparatorTakesTheEarlierColon() {
        // The first separator in the title is the full-width colon. Everything after it, ASCII
        // colon included, becomes the body, and the empty text goes unused.
        NotificationParser message = Posted.parse("com.google.android.talk", "Ann： yes: no", "");
        assertEquals("Ann", message.getSender());
        assertEquals("yes: no", message.getBody());
        assertTrue(message.isEnabled());

        // An empty sender before the colon disables the notification.
        NotificationParser noSender = Posted.parse("com.google.android.talk", ": hi", "x");
        assertFalse(noSender.isEnabled());
    }

    @Test
    public void dashSeparatorJoinsAGroupAndItsSpeaker() {
        // Two " - " separators yield group, speaker and message. The sender is the group, and the
        // body joins speaker and message with ": ".
        NotificationParser group = Posted.parse("com.bsb.hike", "Family - Ann - hi", "x");
        assertEquals("Family", group.getSender());
        assertEquals("Ann: hi", group.getBody());

        // With no separator there is no sender, the sort order is 0 and the notification is
        // disabled.
        NotificationParser none = Posted.parse("com.bsb.hike", "no separator", "x");
        assertEquals(null, none.getSender());
        assertEquals(0, none.getSortOrder());
        assertFalse(none.isEnabled());
    }
}
