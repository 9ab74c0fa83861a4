package com.telbenex.business.sdk.imageload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenex.launcher.util.ServerUrls;

/**
 * An image loaded from an address (a news picture, a game icon), showing its default image until
 * it arrives or when it can't be had.
 */
public class AppIconImageView extends ImageView {
    private int defaultImageResId;

    public AppIconImageView(Context context) {
        super(context);
    }

    public AppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        setImageResource(resId);
    }

    /**
     * cacheDuration 0 keeps the default time; cached keeps the picture in memory and on disk.
     */
    public void loadImage(String url, int cacheDuration, boolean cached) {
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageResId)
                .showImageOnFail(defaultImageResId)
                .cacheInMemory(cached)
                .cacheOnDisk(cached)
                .build();
        ImageLoader.getInstance().displayImage(ServerUrls.of(url), this, options);
    }

    public void loadIcon(String url, int cacheDuration, boolean cached) {
        loadImage(url, cacheDuration, cached);
    }
}
