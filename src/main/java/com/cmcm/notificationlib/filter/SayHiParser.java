/*
 * Keeps FlaggedParser's reading of this app's notifications and cancels only a result whose title
 * equals the app's name, ignoring case.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class SayHiParser extends FlaggedParser {
    public SayHiParser() {
        super(1043);
    }

    @Override
    protected final void refine(List results) {
        String title = getTitle();
        // A title equal to the app's name, in any case, is its own summary, not a message, and
        // cancels the result.
        if (title != null && "sayhi".equals(title.toLowerCase())) {
            cancel();
        }
    }
}
