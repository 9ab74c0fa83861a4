/*
 * Filters this app's notifications out entirely: refine cancels every result, whatever its title
 * or text.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class YouTubeParser extends FlaggedParser {
    public YouTubeParser() {
        super(3001);
    }

    /**
     * Uploads and recommendations are not messages from a sender: every one is cancelled, and one
     * without a title is also disabled.
     */
    @Override
    protected final void refine(List results) {
        cancel();
        if (getTitle() == null || getTitle().length() == 0) {
            setEnabled(false);
        }
    }
}
