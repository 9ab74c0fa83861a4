/*
 * Abstract view that paints the search bar background as a circle or a rounded rectangle, chosen
 * by the current circle radius, whenever the subclass reports itself expanded. The fill color
 * comes from the themed edit-text background when present, otherwise white. Subclasses must call
 * measureBounds once the view has a size and before it draws while expanded, then set circleRadius
 * and the alpha through setAlphaValue. When collapsed, updateBackground and applyBackground style
 * the plain view background with the same color choice.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.telbenex.business.sdk.ResColor;
import com.telbenex.business.sdk.ResDimen;
import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.ThemeStyle;

public abstract class SearchRoundedView extends View {
    private Paint paint;
    private RectF bounds;

    protected int circleRadius;
    protected int innerRadius;
    private float centerX;
    private float centerY;
    protected int baseRadius;
    protected int minRadius;
    protected int outerRadius;
    protected int assistRadius;
    protected int alpha;
    protected float scale;
    protected int roundThreshold; // circle radius from which the rounded rect is drawn

    private float cornerRadius;

    protected boolean pressed = false;
    private int bgColor = Color.TRANSPARENT;

    public SearchRoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Type 0 resolves a color-state-list resource to its default color and type 2 is a literal
        // color; any other type or no style leaves bgColor transparent, which later means white.
        ThemeStyle style = SearchThemeHelper.getInstance().getStyle(ResStyleable.SearchThemeAttr_search_edit_text_bg);
        if (style != null) {
            if (style.type == 0) {
                bgColor = getResources().getColorStateList(style.value).getDefaultColor();
            } else if (style.type == 2) {
                bgColor = style.value;
            }
        }
        paint.setColor(bgColor != Color.TRANSPARENT ? bgColor : (getResources().getColor(ResColor.white)));
    }

    /**
     * Acts only when collapsed and a themed color exists: white while keyboardStatus is true, the
     * theme color otherwise.
     */
    public void updateBackground(boolean keyboardStatus){
        if(!isExpanded() && bgColor != Color.TRANSPARENT){
            setBackgroundColor(keyboardStatus ? getResources().getColor(ResColor.white) : bgColor);
        }
    }

    protected abstract boolean isExpanded();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isExpanded()) {
            canvas.save();
            canvas.clipRect(bounds);
            // Once circleRadius reaches roundThreshold the rounded rect filling bounds is drawn;
            // below it a circle centred in the view is drawn, clipped to the bounds.
            if (circleRadius >= roundThreshold) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawCircle(centerX, centerY, circleRadius, paint);
            }
            canvas.restore();
        }
    }


    protected void measureBounds() {
        int width = getWidth();
        int height = getHeight();

        cornerRadius = getResources().getDimensionPixelSize(ResDimen.search_bar_bg_cornor_radius);
        this.assistRadius = getResources().getDimensionPixelSize(ResDimen.search_bar_circle_redius_assit);
        // Radii derive from the longer side, e.g. a 600x120 view with assistRadius 20 gives
        // baseRadius 300, outerRadius 320, minRadius 124 and innerRadius 195.
        baseRadius = Math.max(width, height) / 2;
        outerRadius = baseRadius + assistRadius;
        minRadius = (int) (0.39f * outerRadius);
        innerRadius = (int) (0.61f * outerRadius);
        centerX = width / 2.0f;
        centerY = height / 2.0f;
        bounds = new RectF(0, 0, width, height);
    }

    /**
     * Clamps to 0..255, e.g. 300 becomes 255 and -5 becomes 0, and applies the result to the
     * paint.
     */
    protected void setAlphaValue(int value) {
        if (value > 255) {
            value = 255;
        }
        if (value < 0) {
            value = 0;
        }
        alpha = value;
        paint.setAlpha(value);
    }

    /**
     * Casts the background to GradientDrawable, so search_edit_bg must inflate to that type; the
     * color follows the same themed-or-white rule as the paint.
     */
    public void applyBackground() {
        setBackgroundResource(ResDrawable.search_edit_bg);
        ((GradientDrawable) getBackground()).setColor(bgColor != Color.TRANSPARENT ? bgColor : (getResources().getColor(ResColor.white)));
    }

}
