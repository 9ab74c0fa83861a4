/*
 * Uses FlaggedParser for this app's notifications; refine cancels a result whose title is only the
 * app's name, ignoring case.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class VoxerParser extends FlaggedParser {
    public VoxerParser() {
        super(1027);
    }

    @Override
    protected final void refine(List results) {
        String title = getTitle();
        // A title equal to the app's name, in any case, is its own summary, not a message, and
        // cancels the result.
        if (title != null && "voxer".equals(title.toLowerCase())) {
            cancel();
        }
    }
}
