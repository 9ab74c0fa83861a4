package com.telbenex.business.sdk.content;

/**
 * Loads the balloon's content of the given types (themes, wallpapers, apps, ...). The types asked
 * for are kept until the balloon's content service takes them.
 */
public class ContentLoader {
    private static final ContentLoader INSTANCE = new ContentLoader();

    private int[] pendingTypes = new int[0];

    public static ContentLoader getInstance() {
        return INSTANCE;
    }

    /** force loads even what is kept and fresh. */
    public synchronized void load(int[] types, boolean force) {
        pendingTypes = types.clone();
    }
}
