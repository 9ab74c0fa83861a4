/*
 * An ImageView that loads its picture by address through ImageCacheManager. load records the
 * address, asks the cache for the bitmap (kept on disk, or direct) and shows it at once when it is
 * at hand; otherwise it shows the default image, and the listener shows the bitmap later only if
 * the view still wants that address. loadImage and loadIcon are plain aliases of load.
 */
package com.telbenex.business.sdk.imageload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telbenex.business.sdk.bitmapcache.ImageCacheManager;
import com.telbenex.business.sdk.bitmapcache.ImageLoadListener;
import com.telbenex.business.sdk.bitmapcache.SharedBitmap;

/**
 * An image loaded from an address (a news picture, a game icon, a balloon card), showing its
 * default image until it arrives or when it can't be had. Pictures come from the SDK's bitmap
 * cache (bitmapcache.ImageCacheManager), as bitmapcache.AppIconImageView's do: each address is
 * loaded once and the views showing it share its bitmap.
 */
public class AppIconImageView extends ImageView {
    /**
     * 0 means no default, and then the old picture stays while a load is pending.
     */
    private int defaultImageResId;
    private String url;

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
     * cacheDuration is the days a kept file stays fresh (0: the cache's own time); cached keeps
     * the picture's file. A picture in memory shows at once, else the default image until it has
     * loaded, unless the view was given another address meanwhile.
     */
    public void load(final String url, int cacheDuration, boolean cached) {
        // Stored before the empty check, so an empty address also makes a pending callback for an
        // older address be ignored.
        this.url = url;
        // An empty or null address leaves the current picture in place and starts no load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The context's hash tags both the request and the shown bitmap, so views of one context
        // share the id.
        final int requestId = getContext().hashCode();
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void imageLoaded(SharedBitmap sharedBitmap) {
                // Drops a result for an address the view no longer shows, so a slow load can't
                // overwrite a newer picture.
                if (sharedBitmap != null && url.equals(AppIconImageView.this.url)) {
                    ImageCacheManager.getInstance().showBitmap(AppIconImageView.this, sharedBitmap, requestId);
                }
            }
        };
        // A cacheDuration of 0 or less becomes 20 days for the kept file; direct loads take no
        // duration.
        SharedBitmap shared = cached
                ? ImageCacheManager.getInstance().loadBitmap(requestId, url, listener, true, cacheDuration > 0 ? cacheDuration : 20)
                : ImageCacheManager.getInstance().loadBitmapDirect(requestId, url, listener);
        // A non-null result means the bitmap was at hand and shows now; otherwise the listener
        // shows it when it arrives.
        if (shared != null) {
            ImageCacheManager.getInstance().showBitmap(this, shared, requestId);
        } else if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
    }

    public void loadImage(String url, int cacheDuration, boolean cached) {
        load(url, cacheDuration, cached);
    }

    public void loadIcon(String url, int cacheDuration, boolean cached) {
        load(url, cacheDuration, cached);
    }
}
