/*
 * Resolves the positions of eight favorites columns by name, once per cursor, so that a loop over
 * the rows can read each row through the cached indices instead of looking up the names again. The
 * indices are final and only fit cursors with the same projection.
 */
package com.telbenex.launcher.move;

import android.database.Cursor;

/**
 * The column positions of another launcher's favorites table, looked up once per cursor. Only the
 * columns that every launcher's table has are read; the launcher's own
 * com.telbenex.launcher.ItemColumnIndices also asks for columns of its own table (appType,
 * appWeight, ...) that other launchers don't keep.
 */
public class ItemColumnIndices {
    public final int idColumn;
    public final int intentColumn;
    public final int titleColumn;
    public final int containerColumn;
    public final int itemTypeColumn;
    public final int screenColumn;
    public final int cellXColumn;
    public final int cellYColumn;

    /** A column the cursor lacks throws IllegalArgumentException. */
    public ItemColumnIndices(Cursor c) {
        // The lookups run in field order, and the first absent column ends the constructor, so no
        // object with partial indices ever exists.
        idColumn = c.getColumnIndexOrThrow("_id");
        intentColumn = c.getColumnIndexOrThrow("intent");
        titleColumn = c.getColumnIndexOrThrow("title");
        containerColumn = c.getColumnIndexOrThrow("container");
        itemTypeColumn = c.getColumnIndexOrThrow("itemType");
        screenColumn = c.getColumnIndexOrThrow("screen");
        cellXColumn = c.getColumnIndexOrThrow("cellX");
        cellYColumn = c.getColumnIndexOrThrow("cellY");
    }
}
