/*
 * Detects a long press on a GLView. onPressStart posts a check that runs after the launcher's
 * long-press timeout. Moving past the touch slop, lifting, or cancelling removes that check. When
 * the check runs and the long click is handled, longPressed is set, and isLongPressed reports it.
 */
package com.telbenex.launcher;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.cmcm.gl.view.GLView;

public class LongPressDetector {

    private float downX = -1;
    private float downY = -1;

    boolean longPressed;
    /**
     * Static, so it is read once, from the first detector's view context, and shared by all
     * detectors.
     */
    private static int touchSlop = -1;

    private LongPressRunnable checkTask;

    GLView view;

    public LongPressDetector(GLView v) {
        view = v;
        if (touchSlop == -1) {
            touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }
    }

    public void onPressStart(MotionEvent event) {
        longPressed = false;
        downX = event.getX();
        downY = event.getY();
        if (checkTask == null) {
            checkTask = new LongPressRunnable(this);
        }
        view.postDelayed(checkTask, LauncherApplication.getInstance().getLongPressTimeout());
    }

    public void onTouchUpdate(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            boolean moved = false;

            // Each axis is compared separately. With a slop of 8, a move of 6 in x and 6 in y does
            // not cancel the press.
            if (Math.abs(downX - event.getX()) > touchSlop) {
                moved = true;
            } else if (Math.abs(downY - event.getY()) > touchSlop) {
                moved = true;
            }

            if (moved) {
                cancelLongPress();
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            cancelLongPress();
        }
    }

    /**
     * Dropping the task here means the next press creates a fresh runnable.
     */
    public void cancelLongPress() {
        longPressed = false;
        if (checkTask != null) {
            view.removeCallbacks(checkTask);
            checkTask = null;
        }
    }

    public boolean isLongPressed() {
        return longPressed;
    }
}
