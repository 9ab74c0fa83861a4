package com.cmcm.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the GL engine's relative layout (the engine is outside code that can't be had): an
 * ordinary {@link RelativeLayout}.
 */
public class GLRelativeLayout extends RelativeLayout {

    public GLRelativeLayout(Context context) {
        super(context);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
