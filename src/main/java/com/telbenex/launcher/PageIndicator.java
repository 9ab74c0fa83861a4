package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLView;

/**
 * A row of dots, one a page; the current page's dot is filled white.
 */
public class PageIndicator extends GLView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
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

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getResources().getDisplayMetrics().density * 3;
        float step = r * 4;
        float x = (getWidth() - step * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == activePage ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, i == activePage ? r * 1.3f : r, paint);
        }
    }
}
