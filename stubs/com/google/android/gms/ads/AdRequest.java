package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request: holds nothing, since the stand-in's loaders answer
 * no ad whatever is asked.
 */
public class AdRequest {
    /** The error a load ends with when the service has no ad for it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
