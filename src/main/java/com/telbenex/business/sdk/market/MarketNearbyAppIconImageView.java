/*
 * A cached app icon view that applies a loaded bitmap only while it still matches the URL the view
 * shows. It reports the outcome to an optional listener set with setCB: state 2 for a null bitmap
 * and state 1 after a bitmap has been applied.
 */
package com.telbenex.business.sdk.market;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.telbenex.business.sdk.bitmapcache.AppIconImageView;
import com.telbenex.business.sdk.bitmapcache.LoadStateListener;
import com.telbenex.business.sdk.bitmapcache.SharedBitmap;

public class MarketNearbyAppIconImageView extends AppIconImageView {
    private LoadStateListener loadListener2;

    public MarketNearbyAppIconImageView(Context context) {
        super(context);
    }

    public MarketNearbyAppIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarketNearbyAppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public synchronized void notifyLoaded(String url, SharedBitmap sharedBitmap, int seq) {

        if (sharedBitmap == null) {
            // 加载失败了
            if (loadListener2 != null) {
                loadListener2.onLoadState(2);
            }
            return;
        }

        // A result for a URL the view no longer shows, or a recycled bitmap, is dropped without
        // any listener call.
        if (TextUtils.isEmpty(url) || !url.equals(getUrl())
                || sharedBitmap == null || sharedBitmap.isRecycled()) {
            return;
        }

        // The sequence number is passed through to the bitmap's applyTo unchanged.
        sharedBitmap.applyTo(this, seq);

        if (loadListener2 != null) {
            loadListener2.onLoadState(1);
        }
    }

    public void setCB(LoadStateListener cb) {
        this.loadListener2 = cb;
    }
}
