package com.telbenex.launcher.folder.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.widget.GLScrollView;

/** Stand-in for the pull-to-refresh library's scroll view. */
public class MyScrollView extends GLScrollView {
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
