/*
 * Draws a round progress icon: a white disc (or a booster drawable in small mode), a percentage
 * number with a symbol, and a ring that shows the progress. init reads the base sizes from
 * dimension resources and can scale them through IconSizeManager. It also allocates an offscreen
 * ARGB bitmap. updateLayout multiplies the base sizes by the view's scale and works out the arc
 * bounds and text positions. onDraw clears the bitmap, draws into it, and copies it centered onto
 * the view. release recycles the bitmap, so no drawing may follow it.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.IconSizeManager;
import com.telbenex.launcher.theme.ThemeManager2;
import com.launcher.Halloween.phone.os.R;

public class BoostIconView extends GLView {

    private int color = Color.RED;

    private float progress; // from 0 to 1
    /**
     * Rotation is applied only to the colored progress arc. Nothing in this class changes it from
     * 0.
     */
    private float rotation;

    private RectF arcBounds = new RectF();
    private PointF center = new PointF();
    private PointF textPosition = new PointF();
    private PointF symbolPosition = new PointF();

    /**
     * The offscreen buffer is sized in init from the boost_icon_size dimension, not from iconSize.
     * setScale and small mode do not resize it.
     */
    private Bitmap bitmap;
    private Canvas offscreenCanvas;

    private boolean smallMode;
    private Drawable boosterDrawable;

    private float scale = 1;

    private float iconSize;
    private float strokeWidth;
    private float percentTextSize;
    private float symbolTextSize;
    private float baseIconSize;
    private float baseStrokeWidth;
    private float baseTextSize;
    private float baseSymbolSize;
    private String percentText;

    private String symbol = "%";
    private boolean scaleIcons = true;

    private Paint paint = new Paint();

    public BoostIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, true);
        updateLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // This centers the icon square. For example, a width of 100 and an iconSize of 80 give an
        // offset of 10.
        canvas.translate((getWidth() - iconSize) / 2, (getHeight() - iconSize) / 2);
        // Clearing the buffer first keeps the previous frame's pixels from showing through the
        // transparent areas.
        bitmap.eraseColor(Color.TRANSPARENT);
        drawContent(offscreenCanvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    /**
     * Update the icon color.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Update the scale of the icon
     */
    public void setScale(float scale) {
        this.scale = scale;
        updateLayout();
    }

    void setProgress(int percentage, int color) {
        // Example: 75 gives 0.75. The value is not clamped to the 0 to 100 range.
        this.progress = percentage / 100.0f;
        // setColor invalidates the view. updateLayout is still needed because percentText is
        // rebuilt from progress.
        setColor(color);
        updateLayout();
    }

    void setSmallMode(boolean small) {
        smallMode = small;
        Resources res = getContext().getResources();
        boosterDrawable = res.getDrawable(R.drawable.booster);
        // Small mode uses its own text size dimension. It is scaled only when scaleIcons is set,
        // in the same way as init.
        baseTextSize = getContext().getResources().getDimensionPixelSize(
                small ? R.dimen.boost_small_text_size : R.dimen.boost_text_size);
        if (scaleIcons) {
            baseTextSize = IconSizeManager.getInstance().scale(baseTextSize);
        }
        updateLayout();
    }

    private void drawContent(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        if (!smallMode) {
            // draw background circle
            float radius = iconSize / 2.0f;
            // This shrinks the radius by the odd part of the horizontal slack. For example, width
            // 101 and iconSize 80 give 21 % 2 = 1, so the radius is 39 instead of 40.
            radius -= (getWidth() - iconSize) % 2;
            canvas.drawCircle(center.x, center.y, radius, paint);
        } else {
            boosterDrawable.setBounds(0, 0, (int) iconSize, (int) iconSize);
            boosterDrawable.draw(canvas);
        }

        if (percentText != null) {
            paint.setStrokeWidth(1.0f);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(percentTextSize);
            paint.setColor(color);
            canvas.drawText(percentText, textPosition.x, textPosition.y, paint);
            paint.setTextSize(symbolTextSize);
            canvas.drawText(symbol, symbolPosition.x, symbolPosition.y, paint);
        }

        // A faint translucent black full ring is drawn first as a track. The colored arc then
        // starts at 90 degrees and sweeps clockwise by 360 × progress, so a progress of 0.25 gives
        // a 90 degree sweep. Small mode draws neither.
        paint.setColor(0x1C000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        if (!smallMode) {
            canvas.drawArc(arcBounds, 90, 360, false, paint);
            paint.setColor(color);
            // The rotation comes after the track, so only the progress arc is turned.
            canvas.rotate(rotation, center.x, center.y);
            canvas.drawArc(arcBounds, 90, 360 * progress, false, paint);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
    }

    public void init(Context context, boolean scale) {
        Resources res = getResources();
        scaleIcons = scale;
        baseIconSize = res.getDimensionPixelSize(R.dimen.boost_icon_size);
        // Any non-null icon style selects the small icon size dimension.
        if (ThemeManager2.getInstance().getIconStyle() != null) {
            baseIconSize = res.getDimensionPixelSize(R.dimen.boost_icon_size_small);
        }
        baseStrokeWidth = res.getDimensionPixelSize(R.dimen.boost_stroke);
        baseTextSize = res.getDimensionPixelSize(R.dimen.boost_text_size);
        baseSymbolSize = res.getDimensionPixelSize(R.dimen.boost_symbol_size);

        // The bitmap size always uses the regular dimension, even when baseIconSize took the small
        // one.
        int size = context.getResources().getDimensionPixelSize(R.dimen.boost_icon_size);

        if(scale) {
            baseStrokeWidth = IconSizeManager.getInstance().scale(baseStrokeWidth);
            baseTextSize = IconSizeManager.getInstance().scale(baseTextSize);
            baseSymbolSize = IconSizeManager.getInstance().scale(baseSymbolSize);
            baseIconSize = IconSizeManager.getInstance().scale(baseIconSize);
            size = (int) IconSizeManager.getInstance().scale(size);
        }

        // A new bitmap and canvas are created on every init call.
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        offscreenCanvas = new Canvas(bitmap);
    }

    private void updateLayout() {
        // Each size here is its base value times the view scale. For example, a base of 40 with
        // scale 1.5 gives an iconSize of 60.
        iconSize = baseIconSize * scale;
        percentTextSize = baseTextSize * scale;
        symbolTextSize = baseSymbolSize * scale;
        strokeWidth = baseStrokeWidth * scale;

        // update arc bounds
        arcBounds.left = strokeWidth;
        // The arc bounds are inset by a full stroke width on every side, which keeps the whole
        // stroke inside the icon square.
        arcBounds.top = strokeWidth;
        arcBounds.right = iconSize - strokeWidth;
        arcBounds.bottom = iconSize - strokeWidth;
        center.x = iconSize / 2.0f;
        center.y = iconSize / 2.0f;

        // update text positions
        paint.setStrokeCap(Paint.Cap.ROUND);

        percentText = String.valueOf((int) (progress * 100));
        paint.setTextSize(percentTextSize);
        float textWidth = paint.measureText(percentText);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative, so this baseline centers the text vertically. For example, iconSize
        // 80, top -20 and bottom 5 give 40 - 12.5 + 20 = 47.5.
        textPosition.y = iconSize / 2.0f
                - (fm.bottom - fm.top) / 2.0f
                - fm.top;

        paint.setTextSize(symbolTextSize);
        float symbolTextWidth = paint.measureText(symbol);
        fm = paint.getFontMetrics();
        symbolPosition.y = iconSize / 2.0f
                - (fm.bottom - fm.top) / 2.0f
                - fm.top;

        // The number and the symbol are centered together as one run. For example, iconSize 80, a
        // text width of 30 and a symbol width of 10 put the number at x 20 and the symbol at x 50.
        textPosition.x = (iconSize - (textWidth + symbolTextWidth)) / 2.0f;
        symbolPosition.x = textWidth + textPosition.x;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout is recomputed after every measure pass, so the positions follow the latest
        // scale and progress.
        updateLayout();
    }

    public void release() {
        // This check makes a second release call harmless. Only the offscreen canvas reference is
        // dropped afterwards.
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        offscreenCanvas = null;
    }
}
