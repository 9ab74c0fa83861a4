/*
 * A text view for the clock's time whose size is read and set in pixels, so a caller can shrink it
 * step by step.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cmcm.gl.widget.GLTextView;

/**
 * The clock's time, whose font size (in pixels) the clock may shrink to fit.
 */
public class ClockTimeView extends GLTextView {

    public ClockTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getFontSize() {
        return getTextSize();
    }

    public void setFontSize(float px) {
        // COMPLEX_UNIT_PX takes the value as raw pixels, the same unit getTextSize returns, so a
        // size read and set back is unchanged.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
