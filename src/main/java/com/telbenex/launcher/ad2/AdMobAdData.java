/*
 * Holds one loaded native ad for a placement, with its text, image state and shown flag, so
 * AdManager can hand it out again until it expires.
 */
package com.telbenex.launcher.ad2;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * An AdMob native ad of a placement, kept by AdManager for reuse: the ad, its headline, call to
 * action and image address, when it was loaded, whether its image has loaded and whether it was
 * shown. It expires EXPIRE_MS after loading.
 */
public class AdMobAdData {
    /**
     * One hour in milliseconds; the long literal keeps the product in long arithmetic.
     */
    static final long EXPIRE_MS = 3600 * 1000L;

    private final String placementId;
    private NativeAd nativeAd;
    private String title;
    private String callToAction;
    private String imageUrl;
    /**
     * Stays 0 until setAd, so an object that was never filled always counts as expired.
     */
    private long loadTime;
    private boolean imageLoaded;
    private boolean shown;

    public AdMobAdData(String placementId) {
        this.placementId = placementId;
    }

    /** Fills it with a loaded ad. */
    void setAd(NativeAd nativeAd, CharSequence title, CharSequence callToAction, String imageUrl) {
        this.nativeAd = nativeAd;
        // The text values are copied into Strings, and null stays null.
        this.title = title == null ? null : title.toString();
        this.callToAction = callToAction == null ? null : callToAction.toString();
        this.imageUrl = imageUrl;
        // Each fill restarts the one-hour expiry clock.
        this.loadTime = System.currentTimeMillis();
    }

    public String getPlacementId() {
        return placementId;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getTitle() {
        return title;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isExpired() {
        // Strictly greater, so an ad exactly EXPIRE_MS old still counts as valid.
        return System.currentTimeMillis() - loadTime > EXPIRE_MS;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public void setImageLoaded(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
