/*
 * Marks an ItemInfo as a desktop item and adds nothing to its base.
 */
package com.telbenex.launcher.applayout;

public class DesktopItem extends ItemInfo {
    public DesktopItem(int id, int cellX, int cellY) {
        super(id, cellX, cellY);
    }
}
