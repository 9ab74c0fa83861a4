/*
 * Turns inbox-style lines into a multi-line text. When secondary lines exist it enables the result
 * and, if inbox lines are present, sets the text to them joined by newlines. When there are no
 * secondary lines it only records that fact. That flag alone decides duplicates, and the sort
 * order is always 0.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

import com.cmcm.notificationlib.notification.ExtraKeys;

public final class DigestFilter extends ListParser {
    private boolean noSecondaryLines = false;

    public DigestFilter() {
        super(1035);
    }

    @Override
    protected final void setMessageLines(List messageLines) {
        if (getSecondaryLines().size() == 0) {
            noSecondaryLines = true;
        } else {
            noSecondaryLines = false;
            List inboxLines = ExtraKeys.getInboxLines(getParsedNotification().getLineMap());
            if (inboxLines.size() != 0) {
                StringBuilder text = new StringBuilder();
                // The separator goes before every line except the first, so lines "a" and "b" give
                // "a\nb".
                for (int i = 0; i < inboxLines.size(); i++) {
                    if (i != 0) {
                        text.append("\n");
                    }
                    text.append((String) inboxLines.get(i));
                }
                setText(text.toString());
                setEnabled(true);
            } else {
                setEnabled(true);
            }
        }
    }

    /**
     * Two digests count as duplicates whenever they agree on having secondary lines, whatever
     * their title or text.
     */
    @Override
    protected final boolean isDuplicateOf(NotificationParser other) {
        return other instanceof DigestFilter
                && noSecondaryLines == ((DigestFilter) other).noSecondaryLines;
    }

    @Override
    protected final int defaultSortOrder() {
        return 0;
    }
}
