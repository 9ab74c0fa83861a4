/*
 * An ImageView that keeps a corner radius, 2dp by default and changeable through setRadius, and
 * turns itself into a 2:1 shape when its parent gives it no height.
 */
package com.telbenex.business.sdk.market;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telbenex.business.sdk.utils.DensityUtils;

public class IconAdConnerImageView extends ImageView {

    private int cornerRadius;

    public IconAdConnerImageView(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(2.0f);
    }

    public IconAdConnerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = DensityUtils.dpToPx(2.0f);
    }

    public IconAdConnerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerRadius = DensityUtils.dpToPx(2.0f);
    }

    public void setRadius(int corner) {
        this.cornerRadius = corner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        // A zero height spec size switches to half the width. For example, a width of 300 gives a
        // height of 150, and that height is also written back into the layout params so later
        // layout passes keep it.
        if (height == 0) {
            height = (int) (width * 0.5f);
            getLayoutParams().height = height;
        }
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

}
