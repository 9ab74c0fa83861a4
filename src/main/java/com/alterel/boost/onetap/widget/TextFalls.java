/*
 * Animates falling lines of white text on a canvas, keeping every live item in a queue that is
 * redrawn on each draw call. One anti-aliased Paint, sized from density, is shared by all items,
 * and its line height is handed to each new FallText. Each draw seeds a first item if the queue is
 * empty, draws every item, drops those reporting themselves no longer visible, then lets the
 * newest item spawn a successor. setMode gates spawning: once the mode is stop, no items are added
 * and the queue drains as items leave view.
 */
package com.alterel.boost.onetap.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alterel.boost.onetap.OneTapCleanerActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class TextFalls {

    private static final int TEXT_SIZE_DP = 18;
    private static final int MIN_Y_DP = -120;

    private float density;
    private float minY;
    private Paint paint;
    private float textHeight = 0;
    List removeList = new ArrayList();
    LinkedList queue = new LinkedList();

    private OneTapCleanerActivity.Mode mode;

    public TextFalls(float density) {
        this.density = density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE_DP * density);
        minY = MIN_Y_DP * density;
        // Ascent is negative in font metrics, so descent minus ascent gives the full line height.
        textHeight = paint.getFontMetrics().descent
                - paint.getFontMetrics().ascent;

    }

    public void setMode(OneTapCleanerActivity.Mode mode){
        this.mode = mode;
    }

    void draw(Canvas canvas) {
        if (queue.size() == 0 && mode != OneTapCleanerActivity.Mode.stop) {
            FallText text = FallText.createFallText(textHeight, density);
            queue.addLast(text);
        }
        for (int i = 0; i < queue.size(); i++) {
            FallText text = (FallText) queue.get(i);
            boolean visible = text.draw(canvas, paint, minY);
            if (!visible)
                removeList.add(text);
        }
        // Invisible items are gathered first and removed after the loop, so removing them never
        // shifts the indexes the loop is reading.
        if (removeList.size() > 0) {
            queue.removeAll(removeList);
        }
        removeList.clear();
        if (queue.size() > 0) {
            FallText last = (FallText) queue.getLast();
            if (last != null && mode != OneTapCleanerActivity.Mode.stop) {
                FallText nextText = last.createNext();
                // A null successor means the last item adds nothing this frame.
                if (nextText != null)
                    queue.addLast(nextText);
            }
        }
    }
}
