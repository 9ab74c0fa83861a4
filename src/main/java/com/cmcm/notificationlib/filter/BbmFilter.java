/*
 * When the title equals a fixed app name, ignoring case, takes the last secondary line and splits
 * a "sender: message" line into title and text.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class BbmFilter extends NotificationParser {
    public BbmFilter() {
        super(1017);
    }

    @Override
    protected final void refine(List results) {
        if (!getTitle().toLowerCase().equals("bbm")) {
            return;
        }

        List lines = getSecondaryLines();
        // Needs at least two secondary lines; e.g. lines "2 new" and "Ann: hi" give title "Ann"
        // and text "hi", while a last line without ": " changes nothing.
        if (lines.size() >= 2) {
            String line = (String) lines.get(lines.size() - 1);
            int index = line.indexOf(": ");
            if (index != -1) {
                setTitle(line.substring(0, index));
                setText(line.substring(index + 2));
            }
        }
    }

    @Override
    protected final boolean sameAs(NotificationParser other) {
        // Unlike the base class, the text is included when comparing.
        return super.matchesFully(other, true, true, true);
    }
}
