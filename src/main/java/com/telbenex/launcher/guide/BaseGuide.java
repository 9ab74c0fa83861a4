/*
 * Makes one full-size GLFrameLayout in the running launcher's drag layer on first need and hands
 * it to subclasses. getGuideLayout also makes the layer visible, and subclasses may override
 * getContainer to put the layer elsewhere.
 */
package com.telbenex.launcher.guide;

import android.view.View;

import com.cmcm.gl.widget.GLFrameLayout;
import com.telbenex.launcher.DragLayer;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;

/**
 * A guide shown over the home screen: its views go in a layer of their own over the launcher's
 * drag layer, made on first need; hiding the guide hides the layer.
 */
public class BaseGuide {
    private GLFrameLayout container;

    /** The guide's layer, shown; null without a running launcher. */
    protected GLFrameLayout getGuideLayout() {
        GLFrameLayout layout = getContainer();
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    /** The guide's layer over the launcher's drag layer; null without a running launcher. */
    protected GLFrameLayout getContainer() {
        if (container == null) {
            // No layer is made while there is no launcher or while it is being destroyed; a later
            // call tries again.
            Launcher launcher = LauncherApplication.getInstance().getLauncher();
            if (launcher == null || launcher.isDestroyed()) {
                return null;
            }
            container = new GLFrameLayout(launcher);
            launcher.getDragLayer().addView(container, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                    DragLayer.LayoutParams.MATCH_PARENT));
        }
        // Once the layer is made, the same one is returned without checking the launcher again.
        return container;
    }
}
