/*
 * Keeps the number of grid columns between one and five.
 */
package com.pelvinex.core.func.grid;

/** The columns of an app grid card: up to five apps a row. */
public class GridLayoutHelper {

    private static final GridLayoutHelper instance = new GridLayoutHelper();

    public static GridLayoutHelper getInstance() {
        return instance;
    }

    public int computeColumns(int count) {
        // Example: 0 gives 1, 3 gives 3 and 8 gives 5.
        return Math.max(1, Math.min(count, 5));
    }
}
