/*
 * Defers a task until the view's next global layout pass, when its size and position are known.
 */
package com.pelvinex.core.ui.cover.animationlist.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs a task once a view has been laid out. */
public class AnimationHelper {

    public static void runAfterLayout(final View view, final Runnable task) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before running the task, so the task runs once
                // rather than after every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                task.run();
            }
        });
    }
}
