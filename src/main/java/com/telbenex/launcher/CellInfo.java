/*
 * A record of one cell placement: its view, grid position, span, item id and params, plus the page
 * it belongs to.
 */
package com.telbenex.launcher;

import com.cmcm.gl.view.GLView;

final class CellInfo {

    GLView view;

    /**
     * -1 marks a position not yet assigned.
     */
    int cellX = -1;
    int cellY = -1;
    int spanX;
    int spanY;
    /**
     * The id of the item in the cell; it is carried along by copyTo.
     */
    long itemId;
    boolean isOccupied = false;
    public CellLayout layout = null;
    CellLayoutParams2 params = null;

    CellInfo() {
    }

    CellInfo(CellLayout layout) {
        this.layout = layout;
    }

    /** Writes this cell's place, span and view into other. */
    void copyTo(CellInfo other) {
        // References to view and params are shared rather than cloned; layout is not copied, so
        // other keeps its own page.
        other.view = view;
        other.cellX = cellX;
        other.cellY = cellY;
        other.spanX = spanX;
        other.spanY = spanY;
        other.itemId = itemId;
        other.isOccupied = isOccupied;
        other.params = params;
    }

    @Override
    public String toString() {
        return "Cell[view=" + (this.view == null ? "null" : this.view.getClass()) + ", x=" + this.cellX + ", y=" + this.cellY + "]";
    }
}
