/*
 * Cleans this app's notification text in refine: it drops a leading bracketed unread count, then
 * takes the speaker from the text when the title is the app's own name. Unlike the filters beside
 * it, it extends NotificationParser and never cancels; it only rewrites or disables.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class WeChatParser extends NotificationParser {
    public WeChatParser() {
        super(1001);
    }

    @Override
    protected final void refine(List results) {
        String text = getText();
        // An empty or null text leaves the result untouched.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // A leading unread count in brackets is dropped, so "[3]Ann: hi" and "[3条]Ann: hi" both
        // become "Ann: hi". In a group chat the title stays the group and the text keeps the
        // speaker.
        if (text.startsWith("[") && text.indexOf("]") > 1
                && Character.isDigit(text.charAt(1))) {
            // The remainder is trimmed, so "[3] Ann: hi" also becomes "Ann: hi".
            text = text.substring(text.indexOf("]") + 1).trim();
            setText(text);
        }
        String title = getTitle();
        // Under the app's own title the speaker is taken from the text. Without ": " it is a
        // summary with no sender, which is disabled.
        if (title != null && ("wechat".equals(title.toLowerCase()) || "微信".equals(title))) {
            // Searches the text after any count has been removed.
            int index = text.indexOf(": ");
            if (index > 0) {
                setSender(text.substring(0, index));
                setText(text.substring(index + 2));
            } else {
                setEnabled(false);
            }
        }
    }
}
