package com.cmcm.gl.view;

import android.view.ViewTreeObserver;

/**
 * Stand-in for the GL engine's view tree observer. Views hand out Android's
 * {@link ViewTreeObserver}; these listener types extend its listeners so that they can be
 * added to it.
 */
public final class GLViewTreeObserver {

    private GLViewTreeObserver() {
    }

    public interface OnGlobalLayoutListener extends ViewTreeObserver.OnGlobalLayoutListener {
    }

    public interface OnPreDrawListener extends ViewTreeObserver.OnPreDrawListener {
    }
}
