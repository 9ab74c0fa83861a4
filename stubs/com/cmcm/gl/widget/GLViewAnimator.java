package com.cmcm.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Stand-in for the GL engine's view animator (the engine is outside code that can't be had): an
 * ordinary {@link ViewAnimator}.
 */
public class GLViewAnimator extends ViewAnimator {

    public GLViewAnimator(Context context) {
        super(context);
    }

    public GLViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
