/*
 * Keeps only direct messages from this app's notifications: refine splits a "sender: message" text
 * and cancels everything else.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class SocialFeedParser extends FlaggedParser {
    public SocialFeedParser() {
        super(1009);
    }

    /**
     * A direct message reads "sender: message" in the text and is split there. Anything else is
     * feed activity (likes, follows, posts), which is cancelled.
     */
    @Override
    protected final void refine(List results) {
        String text = getText();
        // A null text counts as having no separator. A separator at index 0, with no sender before
        // it, also cancels; "Ann: hi" gives sender "Ann" and text "hi".
        int index = text == null ? -1 : text.indexOf(": ");
        if (index > 0) {
            setSender(text.substring(0, index));
            setText(text.substring(index + 2));
            setEnabled(true);
        } else {
            cancel();
        }
    }
}
