/*
 * Rebuilds the result from the raw notification title: an empty title clears and disables it,
 * otherwise IntentFinder.findPackage for a fixed package name supplies the new title and the
 * notification title becomes the text.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

import com.cmcm.notificationlib.util.IntentFinder;
import com.cmcm.notificationlib.util.StringUtils;

public final class BeetalkFilter extends NotificationParser {
    public BeetalkFilter() {
        super(1052);
    }

    @Override
    protected final void refine(List messageLines) {
        String title = getNotificationTitle();

        if (StringUtils.isEmpty(title)) {
            setTitle(null);
            setText(null);
            setEnabled(false);
            return;
        }

        // If the lookup throws, the result is cleared and disabled; a null lookup result leaves
        // title, text and enabled state as they were.
        String value = null;
        try {
            value = IntentFinder.findPackage("com.beetalk");
        } catch (RuntimeException ex) {
            ex.printStackTrace();

            setTitle(null);
            setText(null);
            setEnabled(false);
        }

        if (value != null) {
            setTitle(value);
            setText(getNotificationTitle());
            setEnabled(true);
        }
    }
}
