package com.pelvinex.core.util.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a rounded box with a tick whose opacity follows setAlpha.
 */
public class TickView extends View {
    private Paint paint = new Paint();
    private RectF rectF = new RectF();
    private Path path = new Path();
    private float cornerRadiusYFactor = 0;
    private float cornerRadiusXFactor = 0;
    private float borderWidth = 0;
    private float tickStrokeWidth = 0;
    private float tickPaddingX = 0;

    private int tickColor;
    /**
     * Starts at 0, so the tick is invisible until setAlpha is called.
     */
    private float alpha;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Sizes are fixed in dp. getInstance precedes each dpToPx so the metrics are loaded.
     */
    public TickView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        DisplayUtils.getInstance(context);
        this.cornerRadiusYFactor = DisplayUtils.dpToPx(5);
        this.cornerRadiusXFactor = cornerRadiusYFactor;
        DisplayUtils.getInstance(context);
        this.borderWidth = DisplayUtils.dpToPx(1);
        DisplayUtils.getInstance(context);
        this.tickStrokeWidth = DisplayUtils.dpToPx(2.5f);
        DisplayUtils.getInstance(context);
        this.tickPaddingX = DisplayUtils.dpToPx(4.5f);
        this.tickColor = 0xFF3488EB;
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        DisplayUtils.getInstance(context);
        // A 1 dp corner effect rounds the tick's joints.
        float f = DisplayUtils.dpToPx(1);
        this.paint
                .setPathEffect(new CornerPathEffect(f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        //draw border
        paint.setAlpha(255);
        paint.setColor(0xff888888);
        paint.setStrokeWidth(borderWidth);

        // Inset by the full border width so the centred stroke stays inside the view.
        rectF.set(borderWidth + 0, borderWidth + 0, width - borderWidth, height - borderWidth);
        canvas.drawRoundRect(rectF, cornerRadiusXFactor, cornerRadiusYFactor, paint);

        //draw ticker
        int alphaValue = (Math.round(this.alpha * (this.tickColor >>> 24)) << 24);
        // Scales the tick colour's alpha by this.alpha, expected 0..1. For example, 0.5 gives
        // round(127.5) = 128, so the colour is 0x803488EB.
        int i = alphaValue | (this.tickColor & 0X00FFFFFF);
        this.paint.setColor(i);
        paint.setStrokeWidth(tickStrokeWidth);
        // The tick runs from (pad, h/2) down to (pad + h/4, 3h/4), then up to (w - pad, h/4). With
        // h = w = 40 and pad = 4 that is (4,20), (14,30), (36,10).
        path.moveTo(tickPaddingX, height >> 1);
        path.lineTo(tickPaddingX + (height >> 2), (height >> 2) + (height >> 1));
        path.lineTo(width - tickPaddingX, height >> 2);
        canvas.drawPath(this.path, this.paint);
        // Reset so the next frame doesn't append to this path.
        path.reset();
    }

    /**
     * Super isn't called, so the view's own opacity is unchanged and the border stays opaque; only
     * the tick fades.
     */
    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        postInvalidateOnAnimation();
    }
}
