/*
 * Feeds every touch the drag layer sees to a scale detector and, when no pinch is under way, to a
 * gesture detector. Their listeners turn what they detect into codes for the layer. It keeps no
 * touch state of its own beyond the two detectors.
 */
package com.telbenex.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Watches the touches that pass through the drag layer for launcher gestures: flings and double
 * taps (LauncherGestureListener) and pinches (DragLayerScaleListener), which become gesture
 * codes. It only looks; the touch goes on to the views below as before.
 */
class DragLayerGestureHandler {
    final DragLayer dragLayer;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    DragLayerGestureHandler(DragLayer layer) {
        dragLayer = layer;
        gestureDetector = new GestureDetector(layer.getContext(), new LauncherGestureListener(this));
        scaleDetector = new ScaleGestureDetector(layer.getContext(), new DragLayerScaleListener(layer));
    }

    void onTouchEvent(MotionEvent ev) {
        // The scale detector sees each event first, so isInProgress reflects the event being
        // handled.
        scaleDetector.onTouchEvent(ev);
        // with a second finger down it is a pinch, not a fling or a tap
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(ev);
        }
    }
}
