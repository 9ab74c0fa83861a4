/*
 * Builds the body from the notification's inbox-style lines joined in reverse order, and marks
 * notifications with no secondary lines as dummy. Duplicate checks compare only that dummy flag,
 * and cancel returns 0 without reaching the base implementation.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.notification.ExtraKeys;

import java.util.List;

public final class InboxLinesParser extends ListParser {
    /**
     * True when the last setMessageLines call saw no secondary lines; it is set before any other
     * work and read by isDuplicateOf.
     */
    private boolean isDummy = false;

    public InboxLinesParser() {
        super(1026);
    }

    @Override // com.cmcm.notificationlib.filter.ListParser
    protected final void setMessageLines(List list) {
        if (getSecondaryLines().size() == 0) {
            this.isDummy = true;
            return;
        }
        this.isDummy = false;
        List lines = ExtraKeys.getInboxLines(getParsedNotification().getExtras());
        // An empty inbox list keeps the current body but still enables the entry.
        if (lines.size() == 0) {
            setEnabled(true);
            return;
        }
        // Join the inbox lines in reverse order
        StringBuilder builder = new StringBuilder();
        for (int i2 = 0; i2 < lines.size(); i2++) {
            if (i2 != 0) {
                builder.append("\n");
            }
            // Lines ["a", "b", "c"] become "c\nb\na".
            builder.append((String) lines.get((lines.size() - 1) - i2));
        }
        setBody(builder.toString());
        setEnabled(true);
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final boolean isDuplicateOf(NotificationParser other) {
        if (other instanceof InboxLinesParser) {
            // Any two instances with the same dummy flag count as duplicates whatever their
            // bodies; other parser types never do.
            return this.isDummy == ((InboxLinesParser) other).isDummy;
        }
        return false;
    }

    @Override // com.cmcm.notificationlib.filter.ListParser
    protected final int cancel() {
        return 0;
    }
}
