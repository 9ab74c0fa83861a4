package com.cmcm.gl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cmcm.gl.view.GLES20RecordingCanvas;
import com.cmcm.gl.view.callbacks.HardwareDrawCallback;

/**
 * Stand-in for the GL engine's frame layout (the engine is outside code that can't be had): an
 * ordinary {@link FrameLayout} that also calls a hardware draw callback after drawing its
 * children. Drawn on a canvas of the host's, it is the engine's root: its children draw through
 * the engine's recording canvas into its surface (a bitmap its size), which the host then shows.
 */
public class GLFrameLayout extends FrameLayout {

    private HardwareDrawCallback hardwareDrawCallback;
    private float scaleZ = 1f;
    private Bitmap surface;
    private GLES20RecordingCanvas recording;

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
        if (!(canvas instanceof GLES20RecordingCanvas) && getWidth() > 0 && getHeight() > 0) {
            if (surface == null || surface.getWidth() != getWidth() || surface.getHeight() != getHeight()) {
                surface = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                recording = new GLES20RecordingCanvas(surface);
            }
            surface.eraseColor(0);
            int saved = recording.save();
            recording.translate(-getScrollX(), -getScrollY());
            dispatchDraw(recording);
            recording.restoreToCount(saved);
            canvas.drawBitmap(surface, getScrollX(), getScrollY(), null);
            return;
        }
        super.dispatchDraw(canvas);
        if (hardwareDrawCallback != null) {
            hardwareDrawCallback.onHardwareDraw(canvas);
        }
    }
}
