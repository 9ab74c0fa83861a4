/*
 * Looks only at the sender: an empty one clears the body and disables the entry, and any other is
 * cancelled and enabled.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class TitleOnlyParser extends FlaggedParser {
    public TitleOnlyParser() {
        super(1040);
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final void refine(List list) {
        if (getSender().length() == 0) {
            setBody(null);
            setEnabled(false);
        } else if (!getSender().contains(" ") && Character.isLetter(getSender().charAt(0))) {
            cancel();
            setEnabled(true);
        } else {
            cancel();
            setEnabled(true);
        }
    }
}
