/*
 * Image-load listener used by BigAdViewHolder. It retries a failed load a bounded number of times
 * with the holder's imageOptions. The same instance is passed again on each retry, so its counter
 * covers the whole chain.
 */
package com.pelvinex.core.ui.cover.message;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Only the callback taking a FailReason argument acts. It reissues the same load into the
 * same view.
 */
class RetryImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * Supplies the display options used for each retry.
     */
    final BigAdViewHolder bigAdHolder;

    /**
     * The URL given at construction. Retries use it rather than the URL reported in the callback.
     */
    private String imageUrl;
    /**
     * Starts at 0 and persists across retries because the listener reuses itself.
     */
    private int retryCount;

    public RetryImageLoadListener(BigAdViewHolder bigAdHolder, String imageUrl) {
        this.bigAdHolder = bigAdHolder;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
        // The check comes before the increment, so failures seen at counts 0 through 4 each
        // trigger a retry. That gives 5 retries in total, and the sixth failure stops the chain.
        if (retryCount <= 4) {
            retryCount++;
            // The view from the callback is cast to ImageView, so this listener only suits loads
            // into ImageViews.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, (ImageView) arg1, bigAdHolder.imageOptions, this);
        }
    }
}
