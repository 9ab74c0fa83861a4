/*
 * One string constant for a category id, in a class that cannot be instantiated.
 */
package com.cmcm.launcher.folder;

/**
 * Category ids (cid) of the layout service's folders and apps.
 */
public final class FolderIds {
    /** The one folder category whose folder keeps the name the layout gives it. */
    public static final String SPECIAL_CID = "special";

    private FolderIds() {
    }
}
