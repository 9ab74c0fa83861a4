/*
 * Reads this app's notifications through FlaggedParser. It cancels summaries and null titles, and
 * turns a group title into the group as sender with the speaker before the text.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class WhatsAppParser extends FlaggedParser {
    public WhatsAppParser() {
        super(1002);
    }

    @Override
    protected final void refine(List results) {
        String title = getTitle();
        String text = getText();
        // The app's own title, or a text that only counts messages such as "5 new messages", is a
        // summary and cancels.
        if (title == null || "whatsapp".equals(title.toLowerCase())
                || (text != null && text.toLowerCase().matches("\\d+ new messages?"))) {
            cancel();
            return;
        }
        // A group chat titled "Ann @ Family" is shown under the group, with the speaker before the
        // text: sender "Family", text "Ann: hi". A " @ " at the start or the end is left alone.
        int index = title.indexOf(" @ ");
        // Only the first " @ " splits the title: "Ann @ Family @ Work" gives sender "Family @
        // Work" and text "Ann: hi".
        if (index > 0 && index + 3 < title.length()) {
            setSender(title.substring(index + 3));
            setText(title.substring(0, index) + ": " + text);
        }
    }
}
