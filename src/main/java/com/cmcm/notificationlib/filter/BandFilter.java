package com.cmcm.notificationlib.filter;

import java.util.List;

public final class BandFilter extends FlaggedParser {
    public BandFilter() {
        super(1029);
    }

    @Override
    protected final void refine(List results) {
        String title = getTitle();
        // A case-insensitive title match on the literal cancels the result.
        if (title != null && "band".equals(title.toLowerCase())) {
            cancel();
        }
    }
}
