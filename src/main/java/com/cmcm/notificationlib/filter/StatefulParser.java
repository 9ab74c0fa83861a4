/*
 * Combines suppression with cancelled and replied flags. refine calls setMessageLines only while
 * not suppressed, and sameSender matches any parser once suppressed. Otherwise, two stateful
 * parsers group when both are cancelled, when both replied, or when neither has a flag and the
 * base comparison agrees. getSortOrder gives 0 for suppressed or cancelled and 1 for replied.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public class StatefulParser extends NotificationParser {
    private boolean cancelled2 = false;
    private boolean replied = false;

    protected StatefulParser(int id) {
        super(id);
    }

    protected final void cancel() {
        cancelled2 = true;
        setEnabled(true);
    }

    protected final void markReplied() {
        if (!cancelled2) {
            replied = true;
            setEnabled(true);
        }
    }

    @Override
    protected final boolean sameSender(NotificationParser parser) {
        return suppressed ? true : (!(parser instanceof StatefulParser) ? false : (cancelled2 && ((StatefulParser) parser).cancelled2 ? true : (replied && ((StatefulParser) parser).replied ? true : (!cancelled2 && !((StatefulParser) parser).cancelled2 && !replied && !((StatefulParser) parser).replied ? super.sameSender(parser) : false))));
    }

    @Override
    protected final void refine(List auxText) {
        if (!suppressed) {
            setMessageLines(auxText);
        }
    }

    protected void setMessageLines(List auxText) {
        super.refine(auxText);
    }

    @Override
    public int getSortOrder() {
        return suppressed || cancelled2 ? 0 : (replied ? 1 : super.getSortOrder());
    }
}
