package com.pelvinex.common.ad;

import android.view.View;

/**
 * Stand-in for the ad SDK (not rebuilt): a loaded view ad. The stand-in loads none, so no holder
 * is ever handed out; an empty one has no view and no ads.
 */
public class AdHolder {

    public int getType() {
        return 0;
    }

    public int getAdCount() {
        return 0;
    }

    public View getAdView() {
        return null;
    }

    public void setListener(AdActionCallback listener) {
    }

    public void handleAction(int action) {
    }

    public void show() {
    }

    public void markShown() {
    }

    public void release() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
