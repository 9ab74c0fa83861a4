package com.telbenex.launcher;

import com.cmcm.gl.view.GLView;

final class CellInfo2 {

    GLView view;

    /**
     * -1 marks a position not yet assigned.
     */
    int cellX = -1;
    int cellY = -1;
    int spanX;
    int spanY;
    long itemId;
    boolean isOccupied = false;
    public CellLayout layout = null;
    CellLayoutParams2 params = null;

    @Override
    public String toString() {
        return "Cell[view=" + (this.view == null ? "null" : this.view.getClass()) + ", x=" + this.cellX + ", y=" + this.cellY + "]";
    }
}
