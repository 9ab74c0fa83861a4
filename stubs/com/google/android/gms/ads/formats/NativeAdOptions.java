package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad options: the image orientation and whether image
 * assets come as addresses. Kept, though the stand-in loads nothing.
 */
public class NativeAdOptions {
    private final int imageOrientation;
    private final boolean returnUrlsForImageAssets;

    NativeAdOptions(int imageOrientation, boolean returnUrlsForImageAssets) {
        this.imageOrientation = imageOrientation;
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    }

    public static class Builder {
        private int imageOrientation;
        private boolean returnUrls;

        public Builder setImageOrientation(int orientation) {
            imageOrientation = orientation;
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrls = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(imageOrientation, returnUrls);
        }
    }
}
