package com.cmcm.gl.view;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the GL engine's base view (the engine is outside code that can't be had).
 * It is an ordinary {@link View}: it measures, lays out, draws and takes touches through
 * Android's view system.
 */
public class GLView extends View {
    private float blurLevel;

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view's top-left corner on the screen. */
    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location;
    }

    /** Drops a pending long press, so that a touch held on no longer counts as one. */
    public void removeLongPressCallback() {
        cancelLongPress();
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    /** Blurs the view's drawing by the radius in pixels (from Android 12); 0 draws it sharp. */
    public void setBlurLevel(float blurLevel) {
        this.blurLevel = blurLevel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(blurLevel > 0f
                    ? RenderEffect.createBlurEffect(blurLevel, blurLevel, Shader.TileMode.CLAMP) : null);
        }
    }
}
