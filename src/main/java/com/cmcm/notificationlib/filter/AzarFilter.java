/*
 * When the title equals a fixed app name, compared case-insensitively, clears title and text and
 * enables the result; other titles stay as parsed.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class AzarFilter extends NotificationParser {
    public AzarFilter() {
        super(1030);
    }

    @Override
    protected final void refine(List messageLines) {
        String title = getTitle();
        if (title == null || !title.toLowerCase().equals("azar")) {
            return;
        }

        setTitle(null);
        setText(null);
        setEnabled(true);
    }
}
