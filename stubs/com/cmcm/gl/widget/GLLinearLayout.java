package com.cmcm.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the GL engine's linear layout (the engine is outside code that can't be had): an
 * ordinary {@link LinearLayout}.
 */
public class GLLinearLayout extends LinearLayout {

    public GLLinearLayout(Context context) {
        super(context);
    }

    public GLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
