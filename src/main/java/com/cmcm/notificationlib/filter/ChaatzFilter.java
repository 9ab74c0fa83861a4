/*
 * Pulls a "sender: message" pair into title and text, reading the third secondary line or, with
 * fewer than three lines, the parsed text; a null line changes nothing.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

import com.cmcm.notificationlib.util.StringUtils;

public final class ChaatzFilter extends ListParser {
    public ChaatzFilter() {
        super(1033);
    }

    @Override
    protected final void setMessageLines(List messageLines) {
        List lines = getSecondaryLines();
        String line = lines.size() > 2 ? (String) lines.get(2) : getText();

        if (line == null) {
            return;
        }

        // No colon or a blank sender clears and disables the result; a sender equal to a fixed app
        // name, ignoring case, clears it but enables it. E.g. "Ann : hi" gives title "Ann" and
        // text "hi".
        int index = line.indexOf(":");
        if (index == -1) {
            setEnabled(false);
            setTitle("");
            setText("");
            return;
        }

        String sender = line.substring(0, index).trim();
        String value = line.substring(index + 1).trim();
        if (StringUtils.isEmpty(sender)) {
            setEnabled(false);
            setTitle("");
            setText("");
            return;
        }

        if (sender.toLowerCase().equals("chaatz")) {
            setEnabled(true);
            setTitle("");
            setText("");
            return;
        }

        setTitle(sender);
        setText(value);
    }
}
