/*
 * Uses FlaggedParser's reading of this app's notifications as it is, but cancels a result whose
 * title is just the app's name, ignoring case.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class LoudtalksParser extends FlaggedParser {
    public LoudtalksParser() {
        super(1053);
    }

    @Override
    protected final void refine(List results) {
        String title = getTitle();
        // A title equal to the app's name, in any case, is its own summary, not a message, and
        // cancels the result.
        if (title != null && "zello".equals(title.toLowerCase())) {
            cancel();
        }
    }
}
