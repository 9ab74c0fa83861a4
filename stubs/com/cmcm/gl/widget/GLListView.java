package com.cmcm.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the GL engine's list view (the engine is outside code that can't be had): an
 * ordinary {@link ListView}.
 */
public class GLListView extends ListView {

    public GLListView(Context context) {
        super(context);
    }

    public GLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
