/*
 * With exactly three message lines the third becomes the text; any other count leaves the parsed
 * text.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class GroupFilter extends NotificationParser {
    public GroupFilter() {
        super(1024);
    }

    @Override
    protected final void refine(List results) {
        List messages = getMessageLines();
        if (messages.size() == 3) {
            setText((String) messages.get(2));
        }
    }
}
