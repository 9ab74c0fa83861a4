/*
 * Routes ImageCacheManager's answer for one GL icon request back to its view, reporting failure
 * through the owner and success through the view itself.
 */
package com.telbenex.business.sdk.bitmapcache;

import java.lang.ref.WeakReference;

/**
 * GLAppIconImageView's load callback, as AppIconLoadCallback is AppIconImageView's: a failure is
 * told to the owner's listener as state 2, a picture fades in on the view if it is still there.
 */
class GLImageLoadCallback implements ImageLoadListener {
    final GLAppIconImageView owner;
    /**
     * The reference is weak, so a view dropped before its load finishes is not kept alive and
     * simply gets nothing.
     */
    private final WeakReference viewRef;
    private final String url;
    private final int requestId;

    GLImageLoadCallback(GLAppIconImageView owner, GLAppIconImageView host, String url, int requestId) {
        this.owner = owner;
        this.viewRef = new WeakReference(host);
        this.url = url;
        this.requestId = requestId;
    }

    @Override
    public void imageLoaded(SharedBitmap sharedBitmap) {
        if (sharedBitmap == null) {
            // With no listener set, a failure is silently ignored, and the view itself is left
            // untouched.
            if (owner.loadListener != null) {
                owner.loadListener.onLoadState(2);
            }
        } else {
            GLAppIconImageView view = (GLAppIconImageView) viewRef.get();
            if (view != null) {
                view.fadeIn();
                view.notifyLoaded(url, sharedBitmap, requestId);
            }
        }
    }
}
