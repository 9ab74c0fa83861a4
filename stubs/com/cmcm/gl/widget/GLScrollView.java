package com.cmcm.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the GL engine's scroll view (the engine is outside code that can't be had): an
 * ordinary {@link ScrollView}.
 */
public class GLScrollView extends ScrollView {

    public GLScrollView(Context context) {
        super(context);
    }

    public GLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
