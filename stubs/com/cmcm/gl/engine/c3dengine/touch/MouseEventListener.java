package com.cmcm.gl.engine.c3dengine.touch;

import android.view.MotionEvent;

import com.cmcm.gl.engine.c3dengine.primitives.RenderState;

/**
 * Stand-in for the GL engine's touch listener of a scene node: the node it listens on, and the
 * gesture calls, each telling whether it took the gesture. By default none is taken.
 */
public abstract class MouseEventListener {
    protected final RenderState target;

    public MouseEventListener(RenderState target) {
        this.target = target;
    }

    public RenderState getTarget() {
        return target;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e, MotionEvent e2) {
        return false;
    }

    public boolean onUp(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onTap(MotionEvent e) {
        return false;
    }
}
