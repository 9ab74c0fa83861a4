/*
 * Mutable record of one drag, built by DragLayer.startDrag; x and y change with every touch event.
 */
package com.telbenex.launcher;

import android.view.View;

/**
 * What is being dragged and where: the touch point in the drag layer, the floating DragView,
 * the item and the view it was picked up from.
 */
public class DragObject {
    public int x;
    public int y;
    public DragView dragView;
    public ItemInfo dragInfo;
    public View dragSource;
}
