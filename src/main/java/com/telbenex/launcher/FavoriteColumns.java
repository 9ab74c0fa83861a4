/*
 * Constant column names for the favorites table's rows, extending the shared LauncherColumns
 * names.
 */
package com.telbenex.launcher;

/**
 * Columns of the favorites table, the items on the home screen.
 */
public interface FavoriteColumns extends LauncherColumns {
    String TITLE = "title";
    String INTENT = "intent";
    String CONTAINER = "container";
    String SCREEN = "screen";
    String CELLX = "cellX";
    String CELLY = "cellY";
    String SPANX = "spanX";
    String SPANY = "spanY";
    String ITEM_TYPE = "itemType";
}
