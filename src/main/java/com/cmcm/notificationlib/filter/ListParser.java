/*
 * Base for suppressible parsers driven by the inherited suppressed flag. Once that flag is set,
 * refine skips setMessageLines, sameSender matches any parser, and getSortOrder returns 0.
 * Subclasses override setMessageLines, isDuplicateOf and defaultSortOrder, which default to the
 * base behaviour, rather than the final methods.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public abstract class ListParser extends NotificationParser {
    protected ListParser(int id) {
        super(id);
    }

    @Override
    protected final boolean sameSender(NotificationParser parser) {
        return suppressed || isDuplicateOf(parser);
    }

    protected boolean isDuplicateOf(NotificationParser parser) {
        return super.sameSender(parser);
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
    public final int getSortOrder() {
        return suppressed ? 0 : defaultSortOrder();
    }

    protected int defaultSortOrder() {
        return super.getSortOrder();
    }

    /**
     * Suppresses this result and reports 1. Subclasses that keep their content report 0.
     */
    protected int cancel() {
        // Only sets the flag; unlike FlaggedParser.cancel, it does not enable the parser.
        suppressed = true;
        return 1;
    }
}
