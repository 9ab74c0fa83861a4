/*
 * A folder item whose contents list holds its apps, each tagged with the folder's id as its
 * container.
 */
package com.telbenex.launcher;

import java.util.ArrayList;

/**
 * A folder on the home screen; its apps are the items whose container is this id.
 */
public class AppItemInfo extends ItemInfo {
    public final ArrayList<ItemInfo> contents = new ArrayList<>();
    /** The folder's key: a preset kind (FolderCategory) or the recommendation service's, null for one the user made. */
    public String appKey;
    /** The folder's class in the reports (FolderConstants' for the launcher's own), null for none. */
    public String itemClass;

    public AppItemInfo() {
        // 2 marks a folder, as against AppInfo's 0.
        itemType = 2;
    }

    /** Puts the app in this folder. */
    public void addItem(AppInfo item) {
        // The container is set from id when the app is added, so the folder needs its id before
        // apps go in; a later change of id does not reach them.
        item.container = id;
        contents.add(item);
    }

    public void removeItem(ItemInfo item) {
        // Removal leaves the item's container field unchanged.
        contents.remove(item);
    }
}
