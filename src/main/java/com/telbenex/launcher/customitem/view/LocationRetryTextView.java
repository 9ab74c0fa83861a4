/*
 * Text view that draws every text it receives underlined, by setting the paint flag before each
 * setText.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LocationRetryTextView extends TextView {

    public LocationRetryTextView(Context context) {
        super(context);
    }
    
    public LocationRetryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        TextPaint paint = getPaint();
        // setFlags replaces the paint's whole flag set, so afterwards only the underline flag is
        // set.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        super.setText(text, type);
    }

}
