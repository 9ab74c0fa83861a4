/*
 * For the Pinterest app name in any case, splits the text at its first ": " into sender and text.
 * When the separator starts the text, the parser is disabled with both cleared. Without a
 * separator, or for any other app name, the result is cancelled through FlaggedParser.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class PinterestParser extends FlaggedParser {
    public PinterestParser() {
        super(1048);
    }

    @Override
    protected final void refine(List auxText) {
        if (getAppName().equalsIgnoreCase("pinterest")) {
            int pos = getText().indexOf(": ");
            if (pos != -1) {
                if (pos == 0) {
                    setSender(null);
                    setText(null);
                    setEnabled(false);
                } else {
                    setSender(getText().substring(0, pos));
                    setText(getText().substring(pos + 2));
                    setEnabled(true);
                }
            } else {
                cancel();
                setEnabled(true);
            }
        } else {
            cancel();
            setEnabled(true);
        }
    }
}
