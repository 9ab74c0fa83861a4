/*
 * TextView that always uses the light sans-serif family: every constructor chains to the
 * three-argument one, which sets that typeface after the superclass has applied the attributes.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class KLightTextView extends TextView {

    public KLightTextView(final Context context) {
        this (context, null);
    }

    public KLightTextView(final Context context, final AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public KLightTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super (context, attrs, defStyle);

        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
