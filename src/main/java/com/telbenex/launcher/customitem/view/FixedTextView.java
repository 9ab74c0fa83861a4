/*
 * Text view that, right after construction, recomputes its text size from the display density and
 * scaled density.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.cmcm.gl.widget.GLTextView;

public class FixedTextView extends GLTextView {

    public FixedTextView(Context context) {
        super(context);
        adjustTextSize();
    }
    
    public FixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustTextSize();
    }
    
    public FixedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adjustTextSize();
    }
    
    private void adjustTextSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float textSize = getTextSize(); 
        // Sizes of 1 or less are left alone; missing metrics count as 1. The new size is density ×
        // size / scaledDensity², plus 0.9, truncated; e.g. density 3, scaledDensity 3 and size 42
        // give 14 + 0.9 = 14.9, which is set as 14.
        if (textSize > 1) {
            float scaledDensity = metrics == null ? 1 : metrics.scaledDensity;
            float density = metrics == null ? 1 : metrics.density;
            setTextSize((int)(density * textSize / (scaledDensity * scaledDensity) + 0.9));
        }
    }

}
