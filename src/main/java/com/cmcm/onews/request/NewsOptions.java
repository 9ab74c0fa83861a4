/*
 * Holds one flag that is set at construction and never changed; true stands for placing the loaded
 * list first.
 */
package com.cmcm.onews.request;

/**
 * How a loaded list is stored: before the stored ones (a refresh) or after them (the next page).
 */
public class NewsOptions {
    private final boolean anchorAtFirst;

    public NewsOptions(boolean anchorAtFirst) {
        this.anchorAtFirst = anchorAtFirst;
    }

    public boolean isAnchorAtFirst() {
        return anchorAtFirst;
    }
}
