/*
 * Abstract GLFrameLayout subclass that only forwards context and attributes to its parent
 * constructor.
 */
package com.telbenex.launcher.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.widget.GLFrameLayout;

public abstract class SearchFrameLayout extends GLFrameLayout {
    public SearchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
