/*
 * A frame layout that draws an optional hint text behind its first child whenever that child is
 * shifted sideways. Swipe code moves the child by translationX. dispatchDraw then puts the text on
 * the side the child uncovered. setEntryText and clearEntryText change the text and request a
 * redraw, and reset undoes any swipe offset and fade.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root of a message row. While the row is swiped aside, the entry text (if any) shows in the
 * space it leaves; reset puts the row back in place.
 */
public class SwipeItemLayout extends FrameLayout {

    /**
     * Null means no text is drawn, whatever the swipe offset.
     */
    private String entryText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // A size of 14 sp is turned into pixels with scaledDensity, so the text follows the user's
        // font-size setting.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        // Lets this layout draw itself as well as its children.
        setWillNotDraw(false);
    }

    public void setEntryText(String text) {
        entryText = text;
        // Redraw at once, so a change shows even while the row is not moving.
        invalidate();
    }

    public void clearEntryText() {
        setEntryText(null);
    }

    /** Brings the row's content back to rest. */
    public void reset() {
        // Only translationX and alpha are restored, on every child. Any other property a swipe
        // changed stays as it is.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(0f);
            child.setAlpha(1f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only the first child counts as the row's content. With no children nothing extra is
        // drawn.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (entryText != null && content != null && content.getTranslationX() != 0f) {
            // Centres the text vertically. ascent is negative and descent positive, so with a
            // height of 100, ascent -13 and descent 3, y = 50 - (-10 / 2) = 55.
            float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
            float pad = 16 * getResources().getDisplayMetrics().density;
            // A swipe to the right uncovers the left edge, so the text starts one pad from the
            // left. A swipe to the left right-aligns it one pad from the right edge.
            float x = content.getTranslationX() > 0 ? pad : getWidth() - pad - paint.measureText(entryText);
            canvas.drawText(entryText, x, y, paint);
        }
        // The text is drawn before the children, so the moving content covers it wherever the two
        // overlap.
        super.dispatchDraw(canvas);
    }
}
