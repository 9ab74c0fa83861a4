/*
 * Acts only when the title holds "(" and ends with ")": it re-splits the body at its first colon
 * into a trimmed sender and message. A null body, a body without a colon, or an empty sender
 * clears and disables the entry. Other titles pass through unchanged.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class ParenthesizedSenderParser extends NotificationParser {
    public ParenthesizedSenderParser() {
        super(1035);
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final void refine(List list) {
        String title = getSender();
        if (title != null && title.contains("(") && title.endsWith(")")) {
            String body = getBody();
            if (body != null) {
                int idx = body.indexOf(":");
                if (idx == -1) {
                    setSender(null);
                    setBody(null);
                    setEnabled(false);
                    return;
                }
                // With title "Team (3)", body "Ann : hi" yields sender "Ann" and body "hi"; the
                // enabled flag is not changed on success.
                String sender = body.substring(0, idx).trim();
                String body2 = body.substring(idx + 1).trim();
                if (StringUtils.isEmpty((CharSequence) sender)) {
                    setSender(null);
                    setBody(null);
                    setEnabled(false);
                    return;
                }
                setSender(sender);
                setBody(body2);
            } else {
                setSender(null);
                setBody(null);
                setEnabled(false);
            }
        }
    }
}
