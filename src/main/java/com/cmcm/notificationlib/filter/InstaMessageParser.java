/*
 * Parses bodies of the form "@name..." when the sender is "instamessage" in any case, splitting
 * the name off at "[", at ": " or at the first space. Other senders are cleared but enabled, and
 * bodies without a leading "@" are cancelled but enabled.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class InstaMessageParser extends FlaggedParser {
    public InstaMessageParser() {
        super(1042);
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final void refine(List list) {
        if (!getSender().toLowerCase().equals("instamessage")) {
            setSender(null);
            setBody(null);
            setEnabled(true);
            return;
        }
        String body = getBody();
        if (body.length() > 1 && body.startsWith("@")) {
            String text = body.substring(1);
            int space = text.indexOf("[");
            int space2 = text.indexOf("]");
            int nameEnd = text.indexOf(": ");
            boolean flag1 = false;
            boolean flag2 = false;
            // The bracket rule applies only when a "]" follows the first "[".
            if (space != -1 && space2 > space) {
                flag1 = true;
            }
            if (nameEnd != -1) {
                flag2 = true;
            }
            // 1: split before "[", 2: split at ": ", 3: split at the first space
            int how = 3;
            // ": " wins only when it comes before "["; in "bob[1]: hi" the colon comes after "[",
            // so rule 1 gives sender "bob" and body "[1]: hi".
            if (flag1) {
                if (!flag2 || nameEnd >= space) {
                    how = 1;
                } else {
                    how = 2;
                }
            } else if (flag2) {
                how = 2;
            }
            int space3 = 0;
            switch (how) {
                case 1:
                    space3 = text.indexOf("[");
                    break;
                case 2:
                    space3 = text.indexOf(": ");
                    break;
                case 3:
                    space3 = text.indexOf(" ");
                    break;
                default:
                    break;
            }
            // No separator clears both fields; a separator at position 0 leaves no name, so only
            // the body is cleared and the sender keeps its previous value.
            if (space3 == -1) {
                setSender(null);
                setBody(null);
                setEnabled(false);
                return;
            } else if (space3 == 0) {
                setBody(null);
                setEnabled(false);
                return;
            } else {
                setSender(text.substring(0, space3));
                // The skip matches the separator: 2 for ": ", 1 for a space, and 0 for "[" so the
                // bracket stays in the body; "@bob hi" gives "bob" and "hi".
                setBody(text.substring(space3 + (how == 2 ? 2 : how == 3 ? 1 : 0)));
                setEnabled(true);
                return;
            }
        } else {
            cancel();
            setEnabled(true);
        }
    }
}
