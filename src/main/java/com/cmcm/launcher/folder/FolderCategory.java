/*
 * Three string values for a folder's appKey, held as constants in a class whose only constructor
 * is private.
 */
package com.cmcm.launcher.folder;

/**
 * The kinds of preset folder, as a folder's appKey names them; a folder the user makes has
 * none of them.
 */
public final class FolderCategory {
    public static final String RECOMMEND = "recommend";
    public static final String SYSTEM = "system";
    public static final String PROMOTION = "promotion";

    private FolderCategory() {
    }
}
