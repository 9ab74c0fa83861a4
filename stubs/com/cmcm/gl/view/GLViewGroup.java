package com.cmcm.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stand-in for the GL engine's view group: an ordinary {@link ViewGroup}, so that its
 * LayoutParams and MarginLayoutParams are Android's.
 */
public abstract class GLViewGroup extends ViewGroup {
    /** The engine scales its views in depth too; a flat view has no depth to scale. */
    private float scaleZ = 1f;

    public GLViewGroup(Context context) {
        super(context);
    }

    public GLViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getScaleZ() {
        return scaleZ;
    }

    public void setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
    }
}
