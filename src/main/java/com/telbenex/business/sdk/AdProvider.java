/*
 * Interface the host implements: init with a context, setters for the product's identifiers, start
 * and release to bracket its use, and getAdLoader to fetch a placement's loader by an RgbColor
 * key.
 */
package com.telbenex.business.sdk;

import android.content.Context;

/**
 * The host's reporting and content provider: set up once with the product's ids, then asked for
 * the loader of a placement.
 */
public interface AdProvider {
    void init(Context context);

    void setProductId(String productId);

    void setPlatform(int platform);

    void setKeyVersion(String keyVersion);

    void setTableVersion(String tableVersion);

    void setChannelId(int channelId);

    void setVersionName(String versionName);

    void setFlag(int flag);

    void start();

    void release();

    /** The loader of the placement, or null when the provider has none for it. */
    AdLoader2 getAdLoader(RgbColor placement);
}
