/*
 * Callbacks for a drag's start, hover, drop and end, plus a drop check and drag bounds.
 */
package com.telbenex.launcher;

import android.graphics.Rect;

public interface DragListener {
    boolean isDragging();

    void onDragStart(DragObject dragObject);

    void onDragEnd(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDrop(DragObject dragObject);

    void setDragRect(Rect dragRect);

    boolean canDrop(DragObject dragObject);
}
