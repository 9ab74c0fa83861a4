/*
 * Sizes an image view whose height follows its width. onMeasure takes the sizes from the measure
 * specs, and when the height is zero it sets the height to width times aspectRatio and writes that
 * height into the layout params as well. The two constructors that take attributes read the ratio
 * from app_image_ratio, with 0.5225 as the default. The context-only constructor leaves
 * aspectRatio at 0.0, so a zero height stays zero.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.imageload.AppIconImageView;

/**
 * 图片保持比例的ImageView,固定高度
 *
 */
public class FixAspectRatioImageView extends AppIconImageView {
    private double aspectRatio;

    public FixAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public FixAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public FixAspectRatioImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Measure Width
        int width = measureSize(widthMeasureSpec);
        //Measure Height
        int height = measureSize(heightMeasureSpec);

        // Example with the default ratio: a 400 px width gives (int)(400 * 0.5225) = 209 px of
        // height.
        if (height == 0) {
            height = (int) (width * aspectRatio);
            getLayoutParams().height = height;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Only the size part of the spec is used and the mode is ignored, so an UNSPECIFIED height
     * spec of size 0 also takes the ratio path.
     */
    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResStyleable.AppIconMatchImageViewAttr);
        if (a != null && a.length() > 0) {
            aspectRatio = a.getFloat(
                    ResStyleable.AppIconMatchImageViewAttr_app_image_ratio
                    ,0.5225f);
            a.recycle();
        } else {
            aspectRatio = 0.5225;
        }
    }
}
