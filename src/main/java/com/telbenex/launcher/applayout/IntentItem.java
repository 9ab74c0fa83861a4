/*
 * An ItemInfo that carries an intent string and a folder id, which defaults to zero.
 */
package com.telbenex.launcher.applayout;

public class IntentItem extends ItemInfo {
    public int folderId = 0;
    public String intent;

    public IntentItem(int id, int cellX, int cellY) {
        super(id, cellX, cellY);
    }
}
