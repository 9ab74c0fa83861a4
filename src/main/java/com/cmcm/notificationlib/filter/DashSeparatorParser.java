/*
 * Splits a title of the form "platform - rest" into sender and body, and turns a second " - " in
 * the rest into "name: text". An empty title, or a missing or leading separator, clears both
 * fields, cancels and disables the entry.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class DashSeparatorParser extends FlaggedParser {
    public DashSeparatorParser() {
        super(1022);
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final void refine(List list) {
        String title = getTitle();
        if (StringUtils.isEmpty(title)) {
            setSender(null);
            setBody(null);
            cancel();
            setEnabled(false);
            return;
        }
        int idx = title.indexOf(" - ");
        if (idx == -1 || idx == 0) {
            setSender(null);
            setBody(null);
            cancel();
            setEnabled(false);
            return;
        }
        String platform = title.substring(0, idx);
        String trueText = title.substring(" - ".length() + idx);
        // A "hike" platform, in any case, keeps the rest verbatim and cancels without changing the
        // enabled flag.
        if (platform.equalsIgnoreCase("hike")) {
            setSender(platform);
            setBody(trueText);
            cancel();
            return;
        }
        int idx2 = trueText.indexOf(" - ");
        if (idx2 != -1) {
            if (idx2 == 0) {
                setSender(null);
                setBody(null);
                setEnabled(false);
                return;
            }
            setSender(platform);
            // For "App - Bob - hi" the sender becomes "App" and the body "Bob: hi"; only the first
            // inner separator is rewritten.
            setBody(trueText.substring(0, idx2) + ": " + trueText.substring(" - ".length() + idx2));
            setEnabled(true);
            return;
        }
        // With a single separator, "App - hi" yields sender "App" and body "hi", and the enabled
        // flag is left as it was.
        setSender(platform);
        setBody(trueText);
    }
}
