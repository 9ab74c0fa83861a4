/*
 * Callback reporting that a view moved, with its horizontal center coordinate.
 */
package com.telbenex.launcher;

import com.cmcm.gl.view.GLView;

public interface ChildPositionListener {
    void onItemMoved(GLView item, int xCenter);
}
