/*
 * A TextView that passes each frame's canvas to its own BorderHelper after the text is drawn.
 * getBorderHelper lets callers set up the border.
 */
package com.pelvinex.core.ui.cover.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvinex.core.ui.border.BorderHelper;

/** A text line that can carry a border (the line between a message's rows). */
public class BorderTextView extends TextView {

    private final BorderHelper borderHelper = new BorderHelper(this);

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderHelper getBorderHelper() {
        return borderHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn after super.onDraw, so it lies on top of the text.
        borderHelper.draw(canvas);
    }
}
