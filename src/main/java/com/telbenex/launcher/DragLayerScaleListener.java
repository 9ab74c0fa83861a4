/*
 * Turns a pinch-in on the drag layer into the launcher gesture "4". It fires only when a launcher
 * and workspace exist, the workspace is not mid-transition, scale gestures are not disabled, no
 * drag is running and the balloon is neither showing nor expanded.
 */
package com.telbenex.launcher;

import android.view.ScaleGestureDetector;

import com.telbenex.business.sdk.balloon.BalloonController;

class DragLayerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final DragLayer dragLayer;

    DragLayerScaleListener(DragLayer layer) {
        dragLayer = layer;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        super.onScale(detector);
        boolean consume = false;
        // Returning false keeps ScaleGestureDetector measuring from the last consumed event, so a
        // slow pinch accumulates: a span going from 300 to 200 gives 0.67 and passes.
        if (detector.getScaleFactor() < 0.7f) {
            if (dragLayer.launcher != null && dragLayer.launcher.getWorkspace() != null) {
                if (!dragLayer.launcher.getWorkspace().isInTransition()) {
                    if (!dragLayer.scaleGestureDisabled){
                        if (dragLayer.dragController != null && !dragLayer.dragController.isDragging() ){
                            if (!BalloonController.getInstance().isShowing() && !BalloonController.getInstance().isExpanded()) {
                                dragLayer.launcher.handleGesture("4");
                            }
                        }

                    }
                }
            }
            // Consumed even when a check above blocks the gesture, which restarts the detector's
            // baseline span.
            consume = true;
        }
        return consume;
    }
}
