/*
 * Callback for the three outcomes of one ad load; BalloonAdRequest passes loads and failures on
 * and ignores clicks.
 */
package com.telbenex.launcher.ad2;

import android.graphics.Bitmap;

/**
 * Told how a NativeAdLoader's load ended: the ad with its image (null when not fetched), a failure
 * with its code (-1 when the loader gave none), or a click on the ad.
 */
public interface AdLoadListener {
    void onLoaded(AdMobAdData adData, Bitmap bitmap);

    void onFail(int errorCode);

    void onClick();
}
