package com.cmcm.gl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cmcm.gl.view.callbacks.HardwareDrawCallback;

/**
 * Stand-in for the GL engine's frame layout (the engine is outside code that can't be had): an
 * ordinary {@link FrameLayout} that also calls a hardware draw callback after drawing its
 * children.
 */
public class GLFrameLayout extends FrameLayout {

    private HardwareDrawCallback hardwareDrawCallback;
    private float scaleZ = 1f;

    public GLFrameLayout(Context context) {
        super(context);
    }

    public GLFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The depth scale of the engine's 3D views; a flat view keeps it and draws as before. */
    public void setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
    }

    public void setHardwareDrawCallback(HardwareDrawCallback callback) {
        hardwareDrawCallback = callback;
        invalidate();
    }

    public void cleanHardwareDrawCallback() {
        setHardwareDrawCallback(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hardwareDrawCallback != null) {
            hardwareDrawCallback.onHardwareDraw(canvas);
        }
    }
}
