/*
 * Splits the title at the earliest ": " or fullwidth "： " into sender and body, enabling the entry
 * on success. With no usable separator it cancels, keeps the whole title as the body and disables
 * the entry.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class ColonSeparatorParser extends StatefulParser {
    public ColonSeparatorParser() {
        super(1012);
    }

    @Override // com.cmcm.notificationlib.filter.StatefulParser
    protected final void setMessageLines(List list) {
        String title = getTitle();
        int colonIndex = title.indexOf(": ");
        int idx = title.indexOf("：" + " ");
        // When both separators occur the earlier one wins; if only the fullwidth one occurs, idx
        // already holds its position.
        if (colonIndex != -1 && idx != -1) {
            idx = Math.min(colonIndex, idx);
        } else if (colonIndex != -1) {
            idx = colonIndex;
        }
        if (idx == -1 || idx == 0) {
            cancel();
            setBody(title);
            setEnabled(false);
            return;
        }
        // Both separators are two characters long, so idx + 2 skips exactly past them; "Ann: hi"
        // gives sender "Ann" and body "hi".
        setSender(title.substring(0, idx));
        setBody(title.substring(idx + 2));
        setEnabled(true);
    }
}
