/*
 * Adds two flags, cancelled and replied, that change grouping and sorting; neither is reset
 * anywhere in this class. markReplied does nothing once cancel has run. sameSender groups two
 * flagged parsers when both share a flag, or when neither carries one and the base comparison
 * agrees. getSortOrder reports 0 for cancelled, 1 for replied and the base order otherwise.
 */
package com.cmcm.notificationlib.filter;

public abstract class FlaggedParser extends NotificationParser {
    private boolean cancelled3 = false;
    private boolean replied = false;

    protected FlaggedParser(int id) {
        super(id);
    }

    protected final void cancel() {
        cancelled3 = true;
        setEnabled(true);
    }

    protected final void markReplied() {
        if (!cancelled3) {
            replied = true;
            setEnabled(true);
        }
    }

    @Override
    protected final boolean sameSender(NotificationParser parser) {
        if (!(parser instanceof FlaggedParser)) {
            return false;
        }
        if (this.cancelled3 && ((FlaggedParser) parser).cancelled3) {
            return true;
        }
        if (this.replied && ((FlaggedParser) parser).replied) {
            return true;
        }
        // Any other mix of flags yields false, and the base comparison is reached only when both
        // parsers carry no flag.
        return !this.cancelled3 && !((FlaggedParser) parser).cancelled3 && !this.replied && !((FlaggedParser) parser).replied && super.sameSender(parser);
    }

    @Override
    public final int getSortOrder() {
        return cancelled3 ? 0 : (replied ? 1 : super.getSortOrder());
    }
}
