/*
 * A view group that takes the size carried by the parent's specs and gives every child exactly
 * that size, laid out from its top-left corner.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLViewGroup;

/**
 * The home screen's layer under the pages where the live wallpaper's items put their views,
 * each filling it.
 */
public class LiveWallpaperLayer extends GLViewGroup {

    public LiveWallpaperLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec modes are ignored, so an AT_MOST or UNSPECIFIED spec still yields its size: a
        // 1080 by 1920 spec makes every child 1080 by 1920.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
