package com.telbenex.launcher;

/**
 * A folder on the home screen; its apps are the items whose container is this id.
 */
public class AppItemInfo extends ItemInfo {
    public AppItemInfo() {
        itemType = 2;
    }
}
