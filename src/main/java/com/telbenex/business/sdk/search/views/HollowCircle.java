/*
 * Draws an anti-aliased outlined oval that fills the view. Stroke width and colour come from XML
 * attributes, and setStokenColor can replace the colour at runtime, which triggers a redraw. With
 * the context-only constructor both stay 0, so nothing visible is drawn.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telbenex.business.sdk.ResStyleable;

/**
 * 空心圆
 */
public class HollowCircle extends View {
    private int strokenColor;
    private float strokeWidth;

    public HollowCircle(Context context) {
        super(context);
    }

    public HollowCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public HollowCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResStyleable.HollowCircle);
        // Missing attributes fall back to 0: a zero width gives a hairline stroke, and colour 0 is
        // fully transparent.
        strokeWidth = a.getDimension(ResStyleable.HollowCircle_cmnow_weather_stokenWidth, 0);
        strokenColor = a.getColor(ResStyleable.HollowCircle_cmnow_weather_stokenColor, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strokenColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The oval is inset by the full stroke width, but a stroke is centred on its path, so half
        // of it lies outside the rect. For example, a 100 px view with a 4 px stroke uses the rect
        // 4..96, and the outer edge of the stroke sits at 2..98.
        canvas
                .drawOval(new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth,
                        getHeight() - strokeWidth), paint);
    }

    public void setStokenColor(int stokenColor) {
        strokenColor = stokenColor;
        invalidate();
    }

}
