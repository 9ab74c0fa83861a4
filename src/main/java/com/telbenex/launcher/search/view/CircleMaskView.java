/*
 * Draws a mask, either a circle or a rounded rectangle, into an offscreen bitmap and copies that
 * bitmap onto the view's canvas. Subclasses decide through shouldDraw whether anything is drawn,
 * and they set circleRadius and roundThreshold. updateLayout derives the bounds, the center and
 * the radii from the view size, and it must run before drawMask draws, because bounds is only
 * assigned there. The paint color comes from a theme style and falls back to white.
 */
package com.telbenex.launcher.search.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLView;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.ThemeStyle;
import com.telbenex.launcher.util.BitmapUtils;
import com.launcher.Halloween.phone.os.R;

public abstract class CircleMaskView extends GLView {
    protected boolean active = false;
    protected int halfSize;
    protected int roundThreshold;
    protected int innerRadius;
    protected int middleRadius;
    protected int circleRadius;
    protected float progress;
    protected int outerRadius;
    protected int radiusAssist;
    protected int alpha;

    private float centerX;
    private float centerY;
    private RectF bounds;
    private float cornerRadius;

    private Paint maskPaint;
    private int maskColor = 0;

    private Canvas maskCanvas;
    private Bitmap maskBitmap;

    public CircleMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ThemeStyle masklayerStyleInfo = SearchThemeHelper.getInstance().getStyle(1);
        if (null != masklayerStyleInfo) {
            // type 0: value is a color resource id; type 2: value is the color itself
            if (masklayerStyleInfo.type == 0) {
                maskColor = getResources().getColorStateList(masklayerStyleInfo.value).getDefaultColor();

            } else if (masklayerStyleInfo.type == 2) {
                maskColor = masklayerStyleInfo.value;
            }
        }

        // maskColor stays 0 when no style is found or its type is neither 0 nor 2. A style whose
        // color is exactly 0 also ends up here, so all three cases paint white.
        maskPaint.setColor(maskColor == 0 ? getResources().getColor(
                R.color.white) : maskColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Allocated once, at the view's size on the first draw, and reused along with its canvas
        // on every later frame.
        if (maskBitmap == null) {
            maskBitmap = BitmapUtils.createBitmap(getResources().getDisplayMetrics(), getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        if (maskCanvas == null) {
            maskCanvas = new Canvas(maskBitmap);
        }

        // Clearing with CLEAR mode wipes the previous frame's pixels, so a shrinking circle leaves
        // no trace.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        drawMask(maskCanvas);

        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    protected abstract boolean shouldDraw();

    protected void drawMask(Canvas canvas) {
        if (shouldDraw()) {
            canvas.save();
            canvas.clipRect(bounds);
            // Once the circle reaches the threshold, the rounded rectangle filling the bounds is
            // drawn instead.
            if (circleRadius >= roundThreshold) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
            } else {
                canvas.drawCircle(centerX, centerY, circleRadius, maskPaint);
            }
            canvas.restore();
        }
    }

    protected void updateLayout() {
        final int width = getWidth();
        final int height = getHeight();

        cornerRadius = getResources().getDimensionPixelSize(R.dimen.search_bar_bg_cornor_radius);

        radiusAssist = getResources().getDimensionPixelSize(R.dimen.search_bar_circle_redius_assit);
        // Example: a 600x100 view with radiusAssist 20 gives halfSize 300 and outerRadius 320,
        // then innerRadius (int)124.8 = 124 and middleRadius (int)195.2 = 195.
        halfSize = Math.max(width, height) / 2;
        outerRadius = halfSize + radiusAssist;

        innerRadius = (int) (outerRadius * 0.39F);
        middleRadius = (int) (outerRadius * 0.61F);

        centerX = width / 2.0F;
        centerY = height / 2.0F;

        bounds = new RectF(0, 0, width, height);
    }

    protected void setMaskAlpha(int newAlpha) {
        // Clamps into 0..255 before storing, so 300 becomes 255 and -5 becomes 0.
        newAlpha = newAlpha > 255 ? 255 : newAlpha;
        newAlpha = newAlpha < 0 ? 0 : newAlpha;
        alpha = newAlpha;
        maskPaint.setAlpha(newAlpha);
    }
}
