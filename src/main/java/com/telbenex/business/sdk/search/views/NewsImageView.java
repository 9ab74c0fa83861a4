/*
 * Sizes one of three images shown side by side. When the height spec is zero, onMeasure discards
 * the measured width and uses a third of the screen width minus 48 dp. It derives the height from
 * the ratio (attribute app_image_ratio, default about 0.6976) and writes both values into the
 * layout params, so all three images match. A non-zero height spec is used as given, together with
 * the spec width. The context-only constructor leaves the ratio at 0.0.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.imageload.AppIconImageView;
import com.telbenex.business.sdk.utils.DensityUtils;
import com.telbenex.business.sdk.utils.ScreenMetrics;

/**新闻图片 等比例 符合app图标规格
 *
 */
public class NewsImageView extends AppIconImageView {
    private double aspectRatio;

    public NewsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public NewsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public NewsImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Measure Width
        int width = measureSize(widthMeasureSpec);
        //Measure Height
        int height = measureSize(heightMeasureSpec);

        if (height == 0) {
            width = getImageWidth();
            // Example: if the screen is 1080 px wide and 48 dp is 144 px, the width is (1080 -
            // 144) / 3 = 312 and the height is (int)(312 * 0.69756...) = 217.
            height = (int) (width * aspectRatio);

            // 由于是三张图并排，所以如果ratio不对的时候，图片的高度会撑大另外两张图的高度。
            // 这里强制设定二者大小一致
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = width;
            params.height = height;
        }
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResStyleable.AppIconMatchImageViewAttr);
        if (a != null && a.length() > 0) {
            aspectRatio = a.getFloat(
                    ResStyleable.AppIconMatchImageViewAttr_app_image_ratio
                    , 0.69756097f);
            a.recycle();
        } else {
            aspectRatio = 0.697560975609756;
        }
    }

    /**
     * 新闻(三张图)的固定宽,保证每张图的高度都一样
     */
    private int getImageWidth() {
        // The screen width is used, not the parent's width, and integer division drops any
        // remainder.
        int maxLength = ScreenMetrics.getScreenWidth();
        return (maxLength - DensityUtils
                .dpToPx(48)) / 3;
    }
}
