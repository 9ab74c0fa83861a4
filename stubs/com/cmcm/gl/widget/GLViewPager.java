package com.cmcm.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

/**
 * Stand-in for the GL engine's view pager (the engine is outside code that can't be had): an
 * ordinary {@link ViewPager}.
 */
public class GLViewPager extends ViewPager {

    public GLViewPager(Context context) {
        super(context);
    }

    public GLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
