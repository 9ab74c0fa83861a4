/*
 * Receives an image-load result for an AppIconImageView: a null result reports load state 2 to the
 * view's listener; otherwise the cached file is registered with DiskCache when disk options are
 * enabled, and the result is faded in and passed to the view's notifyLoaded.
 */
package com.telbenex.business.sdk.bitmapcache;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppIconLoadCallback implements ImageLoadListener {
	
	final AppIconImageView owner;
	private String url;
	private int requestId;
	private WeakReference viewRef;
	
	public AppIconLoadCallback(AppIconImageView kAppImageView, AppIconImageView pHost, String pUrl, int reqId) {
		owner = kAppImageView;
		requestId = -1;
		viewRef = new WeakReference(pHost);
		url = pUrl;
		requestId = reqId;
	}

	@Override
	public void imageLoaded(SharedBitmap sharedBitmap) {

        if (sharedBitmap == null) {
            if (owner.loadListener != null) {
                owner.loadListener.onLoadState(2);
            }
        } else {
            if (owner.diskOptions != null && owner.diskOptions.enabled) {
                File file = ImageCacheManager.getInstance().getCacheFile(url);
                if (file != null && file.exists()) {
                    DiskCache.getInstance().addFile(file.getAbsolutePath());
                }
            }
            // If the weakly held view has been collected the result is dropped; notifyLoaded still
            // discards it when the view now shows another URL.
            AppIconImageView appIconImageView = ((AppIconImageView) viewRef.get());
            if (appIconImageView != null) {
                appIconImageView.fadeIn();
                appIconImageView.notifyLoaded(url, sharedBitmap, requestId);
            }
        }
	}
}
