/*
 * A RelativeLayout that adds no behaviour; its constructors forward unchanged so it can be built
 * in code or inflated from XML, with or without a style attribute.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScreenMainWidgetLayout extends RelativeLayout {


    public ScreenMainWidgetLayout(Context context) {
        super(context);
    }

    public ScreenMainWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenMainWidgetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
