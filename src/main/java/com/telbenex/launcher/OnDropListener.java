/*
 * Notified after a drop with target, drag data, fling-to-delete flag and success.
 */
package com.telbenex.launcher;

import com.cmcm.gl.view.GLView;

public interface OnDropListener {
    void onDrop(GLView dropTarget, DragObject info, boolean flingToDelete, boolean success);
}
