/*
 * A view with a white frame and a centred white label that stands in for a widget while it is
 * being placed. It carries the widget's item info and its span in cells. dismiss detaches it from
 * whatever ViewGroup holds it and drops its page reference.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Marks where a widget being added will go: a framed area of spanX by spanY cells on its page,
 * with the widget's name. The first free span of the page takes it; dismiss takes it off.
 */
public class WidgetPlaceholder extends TextView {
    private final ItemInfo info;
    private final Paint frame = new Paint();
    /**
     * Set by setCellLayout and cleared by dismiss.
     */
    private CellLayout cellLayout;
    /**
     * The span is 1 by 1 until setSpan changes it.
     */
    int spanX = 1;
    int spanY = 1;

    public WidgetPlaceholder(Context context, ItemInfo info) {
        super(context);
        this.info = info;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        // A 4-pixel stroke is centred on the rectangle's edge. onDraw therefore insets the
        // rectangle by 2, so the whole stroke lands inside the view: a line at 2 covers 0 to 4.
        frame.setStrokeWidth(4);
        frame.setColor(Color.WHITE);
    }

    public ItemInfo getInfo() {
        return info;
    }

    public void setSpan(int spanX, int spanY) {
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public void setCellLayout(CellLayout layout) {
        cellLayout = layout;
    }

    public void setLabel(String label) {
        setText(label);
    }

    /** Takes the mark off its page. */
    public void dismiss() {
        // With no parent, or a parent that is not a ViewGroup, only the reference is dropped, so a
        // second dismiss changes nothing.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        cellLayout = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is drawn before super.onDraw, so the label text lies over it.
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, frame);
        super.onDraw(canvas);
    }
}
