/*
 * Picks a text line for mail notifications under the fixed sender "Mail.Ru", choosing by platform.
 * On Lollipop and later it relies on the third message line and the extra secondary lines; before
 * that, on whether the second message line contains "@". Fewer than three message lines disables
 * the parser in both cases.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class MailRuParser extends ListParser {
    public MailRuParser() {
        super(2003);
    }

    @Override
    protected final void setMessageLines(List auxText) {
        List text = getMessageLines();
        List auxLines = getSecondaryLines();
        if (LOLLIPOP_OR_LATER) {
            if (text.size() >= 3) {
                // When the third line is empty and the secondary list is not exactly one longer,
                // the first secondary line past the message lines is taken, or the parser is
                // disabled if there is none. For example, 3 message lines and 5 secondary lines
                // give the text at secondary index 3.
                if (StringUtils.isEmptyString((String) text.get(2)) && auxLines.size() - text.size() != 1) {
                    if (auxLines.size() <= text.size()) {
                        setSender(null);
                        setText(null);
                        setEnabled(false);
                    } else {
                        setSender("Mail.Ru");
                        setText((String) auxLines.get(text.size()));
                    }
                } else {
                    // Otherwise the text is the app name, a space and the third message line.
                    String text2 = (String) text.get(2);
                    String marker = getAppName();
                    setSender("Mail.Ru");
                    setText(marker + " " + text2);
                }
            } else {
                setSender(null);
                setText(null);
                setEnabled(false);
            }
        } else if (text.size() >= 3) {
            String text1 = (String) text.get(1);
            // A second line containing "@" uses the last message line; otherwise the same
            // secondary-line fallback applies.
            if (text1.contains("@")) {
                String text3 = (String) text.get(text.size() - 1);
                String marker = getAppName();
                setSender("Mail.Ru");
                setText(marker + " " + text3);
            } else if (auxLines.size() <= text.size()) {
                setSender(null);
                setText(null);
                setEnabled(false);
            } else {
                setSender("Mail.Ru");
                setText((String) auxLines.get(text.size()));
            }
        } else {
            setSender(null);
            setText(null);
            setEnabled(false);
        }
    }
}
