/*
 * Shared base for layout items: an id, a title, a grid cell, and a screen id that starts at -1.
 */
package com.telbenex.launcher.applayout;

public class ItemInfo {
    public String title;

    public int cellX = 0;
    public int cellY = 0;
    public int screenId = -1;
    public int id;

    public ItemInfo(int id, int cellX, int cellY) {
        this.id = id;
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
