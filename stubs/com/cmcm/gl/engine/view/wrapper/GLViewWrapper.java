package com.cmcm.gl.engine.view.wrapper;

import android.content.Context;
import android.view.View;

import com.cmcm.gl.widget.GLFrameLayout;

/**
 * Stand-in for the GL engine's view wrapper, which put an Android view into the GL view tree:
 * here a frame layout that holds the view.
 */
public class GLViewWrapper extends GLFrameLayout {

    public GLViewWrapper(Context context) {
        super(context);
    }

    public void setView(View view) {
        removeAllViews();
        addView(view);
    }
}
