/*
 * Draws a progress ring around a bitmap image. For a bitmap drawable, it paints an opaque white
 * arc and a translucent arc into an offscreen alpha layer, then draws the image on top. The
 * translucent sweep is whatever angle was last passed to setRadian. setRadian only stores the
 * angle, so callers must invalidate the view to see the change. Any other drawable is drawn
 * plainly with no ring.
 */
package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.resources.ResourceIds;
import com.pelvinex.core.util.DensityUtil;

/**
 * 用来显示充电圆环的view; 通过设置角度来重绘image
 *
 */
public class ChargingPhaseImage extends ImageView {

    //cond: start: 旋转
    /**
     * 现实角度
     */
    private float radian = 0f;

    /**
     * 画笔粗细
     */
    private float strokeWidth = 1.0f;
    //cond: end: 旋转

    public ChargingPhaseImage(final Context context) {
        super(context);
    }

    public ChargingPhaseImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor reads the stroke width attribute; the other two keep the default of 1.
     * onDraw passes the value through DensityUtil.dpToPx before using it.
     */
    public ChargingPhaseImage(final Context context, final AttributeSet attrs,
                              final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.RoundedImageView);

        if (a != null) {
            strokeWidth = (float) a.getDimension(
                    ResourceIds.RoundedImageView_stroke_width, 1.0f);
            a.recycle();
        }
    }

    /**
     * Angle in degrees of the translucent "remaining" part of the ring: 0 draws a fully opaque
     * ring and 360 a fully translucent one. It takes effect on the next onDraw.
     */
    public void setRadian(final float radian) {
        this.radian = (radian);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // 截取要绘制的drawable
        final Drawable drawable = getDrawable();

        if (drawable instanceof BitmapDrawable) {
            final Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            if (b == null || b.isRecycled()) {
                return; // bitmap为空或已回收时不绘制
            }

            // 输出icon
            final int w = getWidth();
            // 4: 带alpha通道的图层
            final int canvasSaveCount = canvas.saveLayer(0, 0, w, getHeight(),
                    null, 4);

            // cond: start: 显示白色的圆环
            final Paint paint = ((BitmapDrawable) drawable).getPaint();

            // The paint belongs to the drawable and is reused on every draw, so setColor also
            // resets its alpha to 255 after the setAlpha from the previous pass.
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtil.dpToPx(strokeWidth)); // 变化的宽度

            // 抗锯齿
            paint.setAntiAlias(true);
            paint.setDither(true);

            // cond: start: 显示旋转的部分
            final RectF oval = new RectF();

            // The oval is inset 2 pixels from the edges, and both right and bottom are derived
            // from the view width, so the ring is a circle sized by the width.
            oval.left = 2f;
            oval.top = 2f;

            oval.right = getWidth() - 2f;
            oval.bottom = getWidth() - 2;

            // 先画不透明的部分, 再画剩余角度的半透明部分
            canvas.drawArc(oval, -90, 360f - radian, false, paint);
            paint.setAlpha(102); // 40% alpha
            // Arcs start at -90, which is twelve o'clock, and sweep clockwise. With radian 90, the
            // opaque arc covers -90 to 180, and the translucent arc starts at 270 - 90 = 180 and
            // sweeps the last 90 degrees back to the top, so the two arcs together always make a
            // full circle.
            canvas.drawArc(oval, 270f - radian, radian, false, paint);

            // cond: end: 显示旋转的部分
            //cond: end: 显示白色的圆环

            super.onDraw(canvas);

            // 接回之前的canvas
            canvas.restoreToCount(canvasSaveCount);
        } else {
            super.onDraw(canvas);
        }
    }
}
