package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.widget.GLFrameLayout;

/**
 * Base of the inflated clock views. onRelease is called when their widget is released; the base
 * holds nothing to let go of.
 */
public class ClockBaseView extends GLFrameLayout {

    public ClockBaseView(Context context) {
        super(context);
    }

    public ClockBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onRelease() {
    }
}
