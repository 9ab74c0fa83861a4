/*
 * A singleton list of placement entries: updateList replaces or extends it, and getList hands out
 * a copy so callers can't change the kept entries.
 */
package com.telbenex.business.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the SDK's default placement as last loaded (ListLoader keeps them fresh), for
 * the SDK's views to start from; changed on the main thread.
 */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    /**
     * A raw List, so entries of any type are kept in the order given.
     */
    private final List list = new ArrayList();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    /** The entries replace the kept ones, or with append follow them. */
    public void updateList(boolean append, List entries) {
        if (!append) {
            list.clear();
        }
        // With append false and an empty list, the kept list ends empty; a null entries list
        // throws from addAll.
        list.addAll(entries);
    }

    public List getList() {
        return new ArrayList(list);
    }
}
