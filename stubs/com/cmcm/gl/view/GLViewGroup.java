package com.cmcm.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stand-in for the GL engine's view group: an ordinary {@link ViewGroup}, so that its
 * LayoutParams and MarginLayoutParams are Android's.
 */
public abstract class GLViewGroup extends ViewGroup {

    public GLViewGroup(Context context) {
        super(context);
    }

    public GLViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
