/*
 * Draws one dot per page, centred in the view, and takes the active page's dot from a different
 * drawable. The setters only store the new count or page and invalidate, so each drawing is
 * rebuilt from these two fields.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLView;

/**
 * A row of dots, one a page; the current page's dot is the larger.
 */
public class PageIndicator extends GLView {
    private int pageCount;
    private int activePage;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int count) {
        pageCount = count;
        invalidate();
    }

    public void setActivePage(int page) {
        activePage = page;
        invalidate();
    }

    public int getActivePage() {
        return activePage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The dots are PageIndicatorDrawables' pictures, dark over a bright wallpaper. */
    @Override
    protected void onDraw(Canvas canvas) {
        PageIndicatorDrawables icons = new PageIndicatorDrawables();
        float step = getResources().getDisplayMetrics().density * 12;
        // Dots sit 12dp apart, centre to centre, and x is the first centre. Example: with 3 pages
        // at density 2 the step is 24px, and in a 200px-wide view x = (200 - 48) / 2 = 76, giving
        // centres at 76, 100 and 124.
        float x = (getWidth() - step * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            Drawable dot = getResources().getDrawable(i == activePage ? icons.currentResId : icons.defaultResId, null);
            // Each dot is centred on its point by its intrinsic size, so dots of different sizes
            // share one centre line.
            int left = (int) (x + i * step) - dot.getIntrinsicWidth() / 2;
            int top = getHeight() / 2 - dot.getIntrinsicHeight() / 2;
            dot.setBounds(left, top, left + dot.getIntrinsicWidth(), top + dot.getIntrinsicHeight());
            dot.draw(canvas);
        }
    }
}
