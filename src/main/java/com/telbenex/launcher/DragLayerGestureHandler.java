package com.telbenex.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches the touches that pass through the drag layer for launcher gestures: flings and double
 * taps, which LauncherGestureListener turns into gesture codes. It only looks; the touch goes on
 * to the views below as before.
 */
class DragLayerGestureHandler {
    final DragLayer dragLayer;
    private final GestureDetector gestureDetector;

    DragLayerGestureHandler(DragLayer layer) {
        dragLayer = layer;
        gestureDetector = new GestureDetector(layer.getContext(), new LauncherGestureListener(this));
    }

    void onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
    }
}
