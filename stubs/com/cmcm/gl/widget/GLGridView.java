package com.cmcm.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Stand-in for the GL engine's grid view (the engine is outside code that can't be had): an
 * ordinary {@link GridView}.
 */
public class GLGridView extends GridView {

    public GLGridView(Context context) {
        super(context);
    }

    public GLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
