/*
 * An app icon view from the bitmap cache family that gets its height from its width using a ratio
 * read from XML, and records its measured box in the inherited bounds field before it sets its own
 * dimensions. It keeps the URL-matched loading and listener reporting of its parent.
 */
package com.telbenex.business.sdk.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.business.resources.R;

public class MarketAppIconImageView extends MarketNearbyAppIconImageView {
    private double widthHeightRatio;

    /**
     * This constructor skips readAttributes, so widthHeightRatio stays 0.0 and a zero height spec
     * gives a height of 0.
     */
    public MarketAppIconImageView(Context context) {
        super(context);
    }

    public MarketAppIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public MarketAppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        if (height == 0) {
            // With the default ratio, a width of 400 gives 400 × 0.5225 = 209 after truncation,
            // and that height is also stored in the layout params.
            height = (int) (width * widthHeightRatio);
            getLayoutParams().height = height;
        }

        // Bounds are set before setMeasuredDimension so they always match the size this pass
        // reports.
        bounds.set(0, 0, width, height);
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarketAppIconImageViewAttr);
        if (a != null && a.length() > 0) {
            // An attribute missing from XML falls back to 0.5225; the float is widened into the
            // double field.
            widthHeightRatio = a.getFloat(R.styleable.MarketAppIconImageViewAttr_width_height_ratio, 0.5225f);
            a.recycle();
        } else {
            widthHeightRatio = 0.5225;
        }
    }
}
