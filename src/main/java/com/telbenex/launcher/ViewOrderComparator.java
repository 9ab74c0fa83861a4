/*
 * Orders GLViews by their CellInfo from the owner's layout map. Mode 0 sorts by right edge,
 * descending. Mode 1 sorts by bottom edge, descending. Mode 2 sorts by left column, ascending. Any
 * other mode sorts by top row, ascending.
 */
package com.telbenex.launcher;

import com.cmcm.gl.view.GLView;

import java.util.Comparator;

class ViewOrderComparator implements Comparator{
    final  WorkspaceHolder owner;
    /**
     * Defaults to 0, ordering by right edge.
     */
    int mode = 0;
    ViewOrderComparator(WorkspaceHolder holder) {
        owner = holder;
    }

    @Override
    public int compare(Object glviewA, Object glviewB) {
        return compareByMode((GLView)glviewA,(GLView) glviewB);
    }

    public int compareByMode(GLView glviewA, GLView glviewB) {
        CellInfo cellinfo = (CellInfo)owner.layout.cellInfoByView.get(glviewA);
        CellInfo cellinfo1 = (CellInfo)owner.layout.cellInfoByView.get(glviewB);
        switch(mode) {
        case 0:
            // For example, A at column 1 with span 2 and B at column 0 with span 1 give 1 - 3 =
            // -2, so A sorts first.
            return (cellinfo1.cellX + cellinfo1.spanX) - (cellinfo.cellX + cellinfo.spanX);

        case 1:
            return (cellinfo1.cellY + cellinfo1.spanY) - (cellinfo.cellY + cellinfo.spanY);

        case 2:
            return cellinfo.cellX - cellinfo1.cellX;
        }
        return cellinfo.cellY - cellinfo1.cellY;
    }
}
