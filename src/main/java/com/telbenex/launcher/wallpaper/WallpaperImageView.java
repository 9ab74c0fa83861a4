/*
 * Decouples thumbnail loading from list binding. The view keeps the URL it should show and
 * notifies its listener on attach, on detach, and whenever a different URL arrives while attached.
 * The listener does the actual loading and must check that the URL is still current before setting
 * a late bitmap.
 */
package com.telbenex.launcher.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A wallpaper's thumbnail: tells its listener when it comes on screen (to load the image of its
 * URL) and when it leaves.
 */
public class WallpaperImageView extends ImageView {
    private WallpaperImageListener listener;
    private String url;

    public WallpaperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageListener(WallpaperImageListener listener) {
        this.listener = listener;
    }

    /** The thumbnail to show; a new one is loaded at once when the view is on screen. */
    public void setUrl(String url) {
        // A null-safe comparison, so setting the same URL again, including null twice, keeps the
        // current image and triggers no reload.
        if (url == null ? this.url != null : !url.equals(this.url)) {
            this.url = url;
            // Clears the previous row's thumbnail at once, so a reused view does not show the
            // wrong wallpaper while the new one loads.
            setImageDrawable(null);
            // When the view is detached, no load starts here; onAttachedToWindow asks for the
            // image once the view is on screen.
            if (listener != null && isAttachedToWindow()) {
                listener.onImageAttached(this);
            }
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onImageAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onImageDetached(this);
        }
    }
}
