/*
 * Turns missed-call notifications into sender and body. Short notifications use the title, either
 * pulling the caller from a "new ... from X" title or labelling it "Missed call(s)". Longer ones
 * read the first "name : text" entry of the last secondary line together with its continuation
 * lines. Sameness is decided by the base full match.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class MissedCallParser extends NotificationParser {
    public MissedCallParser() {
        super(1057);
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final void refine(List list) {
        List messageLines = getMessageLines();
        List secondaryLines = getSecondaryLines();
        // The extended layout allows one more message line before the list format is assumed.
        int linesCountForMissedCall = extendedLayout ? 3 : 2;
        if (messageLines.size() <= linesCountForMissedCall) {
            String rawTitle = getSender();
            boolean z = true;
            // "New voicemail from Ann" becomes sender "Ann" with the body unchanged; a title
            // without " from " falls through to the generic label.
            if (rawTitle.toLowerCase().startsWith("new ")) {
                int fromIndex = rawTitle.indexOf(" from ");
                if (fromIndex != -1) {
                    z = false;
                    setSender(rawTitle.substring(fromIndex + " from ".length()));
                    setEnabled(true);
                }
            }
            if (z) {
                setSender("Missed call(s)");
                setBody(rawTitle);
                setEnabled(true);
                return;
            }
            return;
        }
        String[] lines = ((String) secondaryLines.get(secondaryLines.size() - 1)).split("\n");
        // Fewer than two lines in the last secondary entry disables the result.
        if (lines.length < 2) {
            setSender(null);
            setBody(null);
            setEnabled(false);
            return;
        }
        String line1 = lines[0];
        int separatorIndex = line1.indexOf(" : ");
        if (separatorIndex == -1 || separatorIndex == 0) {
            setSender("Missed call(s)");
            setBody(line1);
            setEnabled(true);
            return;
        }
        String sender = line1.substring(0, separatorIndex);
        String body = line1.substring(separatorIndex + " : ".length());
        setSender(sender);
        int i = 1;
        // Appends following lines until one contains " : ", which starts the next entry; "Ann :
        // call\n2 times\nBob : hi" gives sender "Ann" and body "call\n2 times".
        while (true) {
            if (i >= lines.length) {
                break;
            } else if (lines[i].contains(" : ")) {
                break;
            } else {
                body = body + "\n" + lines[i];
                i++;
            }
        }
        setBody(body);
        setEnabled(true);
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final boolean sameAs(NotificationParser other) {
        return super.matchesFully(other, true, true, true);
    }
}
