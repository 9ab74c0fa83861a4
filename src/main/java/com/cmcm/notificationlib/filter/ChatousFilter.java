/*
 * Cancels the result when the title equals a fixed app name, compared case-insensitively; a null
 * or different title leaves it untouched.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class ChatousFilter extends FlaggedParser {
    public ChatousFilter() {
        super(1034);
    }

    @Override
    protected final void refine(List messageLines) {
        String title = getTitle();
        if (title == null || !"chatous".equals(title.toLowerCase())) {
            return;
        }

        cancel();
    }
}
