/*
 * Keeps FlaggedParser's reading of this app's notifications and cancels a result whose title is
 * the app's name, in Latin or Chinese script.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class WeiboParser extends FlaggedParser {
    public WeiboParser() {
        super(1039);
    }

    @Override
    protected final void refine(List results) {
        String title = getTitle();
        // A title equal to the app's name, in either script and any case, is its own summary, not a
        // message, and cancels the result.
        if (title != null && ("weibo".equals(title.toLowerCase()) || "微博".equals(title.toLowerCase()))) {
            cancel();
        }
    }
}
