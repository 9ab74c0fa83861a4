/*
 * Setters append " name=value" to one builder, so start() logs them in call order. getAdLoader
 * returns the same FeedLoader for every placement. Each getController call makes a new tracker
 * that logs only between its start() and stop(); addCallback does nothing.
 */
package com.cm.kinfoc;

import android.content.Context;
import android.util.Log;

import com.telbenex.business.sdk.AdLoader2;
import com.telbenex.business.sdk.AdProvider;
import com.telbenex.business.sdk.ClickEvent;
import com.telbenex.business.sdk.ControllerProvider;
import com.telbenex.business.sdk.ResultController;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.TimedValue;

/**
 * Stand-in for the reporting and content SDK's client (not served): its product settings and the
 * impressions and clicks of the news it loads go to the log; its loader for every placement is the
 * news feed (FeedLoader).
 */
public class KInfocClient implements AdProvider, ControllerProvider {
    private static final String TAG = "KInfocClient";

    private final FeedLoader feed = new FeedLoader();
    private final StringBuilder settings = new StringBuilder();

    @Override
    public void init(Context context) {
        settings.append(" package=").append(context.getPackageName());
    }

    @Override
    public void setProductId(String productId) {
        settings.append(" product=").append(productId);
    }

    @Override
    public void setPlatform(int platform) {
        settings.append(" platform=").append(platform);
    }

    @Override
    public void setKeyVersion(String keyVersion) {
        settings.append(" key=").append(keyVersion);
    }

    @Override
    public void setTableVersion(String tableVersion) {
        settings.append(" table=").append(tableVersion);
    }

    @Override
    public void setChannelId(int channelId) {
        settings.append(" channel=").append(channelId);
    }

    @Override
    public void setVersionName(String versionName) {
        settings.append(" version=").append(versionName);
    }

    @Override
    public void setFlag(int flag) {
        settings.append(" flag=").append(flag);
    }

    @Override
    public void start() {
        Log.d(TAG, "start" + settings);
    }

    @Override
    public void release() {
        Log.d(TAG, "release");
    }

    @Override
    public AdLoader2 getAdLoader(RgbColor placement) {
        return feed;
    }

    /** The tracker of shown and clicked news. */
    @Override
    public ResultController getController() {
        return new ResultController() {
            private boolean started;

            @Override
            public void addCallback(AdLoader2 loader) {
            }

            @Override
            public void setData(TimedValue shown) {
                if (started) {
                    Log.d(TAG, "shown " + shown.value + " at " + shown.timestamp);
                }
            }

            @Override
            public void setResultListener(ClickEvent click) {
                if (started) {
                    Log.d(TAG, "clicked " + click.id + " at " + click.timestamp);
                }
            }

            @Override
            public void start() {
                started = true;
            }

            @Override
            public void stop() {
                started = false;
            }
        };
    }
}
