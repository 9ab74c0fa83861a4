/*
 * Serves a fixed group of messenger packages with FlaggedParser's default reading, and in refine
 * cancels only notifications whose text is just a message count.
 */
package com.cmcm.notificationlib.filter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One parser for messengers whose notifications need no rule of their own: the title is the
 * sender and the text the message.
 */
public final class MultiPackageParser extends FlaggedParser {

    /**
     * The set is wrapped as unmodifiable, so adding or removing at run time throws
     * UnsupportedOperationException; new packages go in the static block.
     */
    public static final Set PACKAGE_NAMES;

    static {
        Set names = new HashSet();
        names.add("com.skype.raider");
        names.add("com.facebook.katana");
        names.add("com.snapchat.android");
        names.add("org.thoughtcrime.securesms");
        PACKAGE_NAMES = Collections.unmodifiableSet(names);
    }

    public MultiPackageParser() {
        super(1006);
    }

    @Override
    protected final void refine(List results) {
        String text = getText();
        // A text that only counts messages, such as "3 new messages", is a summary and cancels.
        if (text != null && text.toLowerCase().matches("\\d+ new messages?")) {
            cancel();
        }
    }
}
