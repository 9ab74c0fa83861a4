/*
 * Reads this app's notifications through FlaggedParser. It cancels null titles and the app-titled
 * summary, and rewrites a group title so that the speaker becomes the sender.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class TelegramParser extends FlaggedParser {
    public TelegramParser() {
        super(1020);
    }

    @Override
    protected final void refine(List results) {
        String title = getTitle();
        // The app's own title heads the summary of several chats, which cancels.
        if (title == null || "telegram".equals(title.toLowerCase())) {
            cancel();
            return;
        }
        // A group message titled "Ann @ Family" keeps the speaker as sender and names the group
        // before the text: sender "Ann", text "Family: hi".
        int index = title.indexOf(" @ ");
        // index + 3 < length requires a group name after " @ ", so "Ann @ " is left unchanged;
        // only the first " @ " splits the title.
        if (index > 0 && index + 3 < title.length()) {
            setSender(title.substring(0, index));
            setText(title.substring(index + 3) + ": " + getText());
        }
    }
}
