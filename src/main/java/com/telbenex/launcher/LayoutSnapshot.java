/*
 * Holds, for one cell layout, a start and an end CellInfo per view, the list of views and a grid
 * region given by a start cell and counts. addView registers a view with its start state and a
 * fresh end state. restoreStates copies each start state into its end state, and captureStates
 * copies end into start, both in place.
 */
package com.telbenex.launcher;

import com.cmcm.gl.view.GLView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class LayoutSnapshot {
    HashMap startStates;
    private HashMap endStates;
    ArrayList views;
    int startX;
    int startY;
    int countX;
    int countY;
    boolean pending;

    final CellLayout layout;

    LayoutSnapshot(CellLayout paramCellLayout) {
        this.layout = paramCellLayout;
        this.startStates = new HashMap();
        this.endStates = new HashMap();
        this.views = new ArrayList();
        this.pending = false;
    }

    void restoreStates() {
        for (GLView localGLView : (Set<GLView>) this.startStates.keySet()) {
            CellInfo localCellInfo1 = (CellInfo) this.startStates.get(localGLView);
            CellInfo localCellInfo2 = (CellInfo) this.endStates.get(localGLView);
            localCellInfo1.copyTo(localCellInfo2);
        }
    }

    void captureStates() {
        for (GLView localGLView : (Set<GLView>) this.endStates.keySet()) {
            CellInfo localCellInfo1 = (CellInfo) this.endStates.get(localGLView);
            CellInfo localCellInfo2 = (CellInfo) this.startStates.get(localGLView);
            localCellInfo1.copyTo(localCellInfo2);
        }
    }

    /**
     * Adding the same view again replaces both states but lists the view twice.
     */
    void addView(GLView gLView, CellInfo cellInfo) {
        this.startStates.put(gLView, cellInfo);
        this.endStates.put(gLView, new CellInfo(this.layout));
        this.views.add(gLView);
    }


    /**
     * Cells in the region; for example, 3 × 2 gives 6.
     */
    int getCount() {
        return this.countX * this.countY;
    }

}
