/*
 * Consumes every touch on the layer and acts only when the finger lifts. It hides the guide, then
 * opens the folder it was given if the lift fell inside the circle's hit rect.
 */
package com.telbenex.launcher.guide;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLImageView;
import com.telbenex.launcher.FolderIcon;

/**
 * A touch on the folder guide's layer ends the circle; a touch on the circle opens its folder.
 */
final class GuideTouchListener implements GLView.OnTouchListener {
    final FolderGuide guide;
    final GLImageView circleView;
    final FolderIcon folderIcon;

    GuideTouchListener(FolderGuide guide, GLImageView circleView, FolderIcon folderIcon) {
        this.guide = guide;
        this.circleView = circleView;
        this.folderIcon = folderIcon;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            // Returning true for the down keeps the rest of the gesture coming here, so the up
            // arrives.
            return true;
        }
        Rect circle = new Rect();
        circleView.getHitRect(circle);
        boolean onCircle = circle.contains((int) event.getX(), (int) event.getY());
        guide.hideGuide(false);
        // The launcher is checked before the folder opens; without one, only the hiding happens.
        if (onCircle && guide.launcher != null) {
            guide.launcher.getFolderController().openFolder(folderIcon);
        }
        return true;
    }
}
