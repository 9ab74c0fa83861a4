package com.cmcm.launcher.folder;

/**
 * Folder category ids (cid) as the layout service names them.
 */
public final class FolderIds {
    /**
     * The folder of the system's tools (camera, settings, ...): it keeps the name the layout gives
     * it, and its apps may stand for the launcher's camera and settings entries.
     */
    public static final String SPECIAL_CID = "system";

    private FolderIds() {
    }
}
