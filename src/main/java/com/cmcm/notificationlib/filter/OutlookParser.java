/*
 * Sets a fixed Outlook sender and takes as text the first secondary line beyond the message lines,
 * falling back to the last message line. For example, 2 message lines and 4 secondary lines give
 * secondary index 2.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class OutlookParser extends ListParser {
    public OutlookParser() {
        super(2002);
    }

    @Override
    protected final void setMessageLines(List auxText) {
        List lines = getMessageLines();
        List auxLines = getSecondaryLines();
        setSender("Outlook");
        if (auxLines.size() > lines.size()) {
            setText((String) auxLines.get(lines.size()));
        } else {
            setText((String) lines.get(lines.size() - 1));
        }
    }
}
