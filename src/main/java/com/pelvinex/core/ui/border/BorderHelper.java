/*
 * Holds one view and an optional config; setting a config invalidates the view so the line appears
 * on its next draw, and passing null removes it.
 */
package com.pelvinex.core.ui.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Draws a view's border as its config says; without a config it draws none. */
public class BorderHelper {

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BorderConfig config;

    public BorderHelper(View view) {
        this.view = view;
    }

    public void setBorderConfig(BorderConfig config) {
        this.config = config;
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        if (config != null) {
            paint.setColor(config.color);
            paint.setStrokeWidth(config.width);
            // Strokes are centred on their line, so shifting by half the width keeps the whole
            // stroke below offset: offset 0 and width 4 put y at 2, painting rows 0 to 4.
            float y = config.offset + config.width / 2f;
            canvas.drawLine(config.inset, y, view.getWidth() - config.inset, y, paint);
        }
    }
}
