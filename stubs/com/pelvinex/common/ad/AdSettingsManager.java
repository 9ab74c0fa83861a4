package com.pelvinex.common.ad;

/**
 * Stand-in for the ad SDK (not rebuilt): every load answers that there is no ad.
 */
public class AdSettingsManager {

    private static final AdSettingsManager instance = new AdSettingsManager();

    public static AdSettingsManager getInstance() {
        return instance;
    }

    public void loadAd(int placeId, AdLoadListener listener) {
        listener.onLoadFailed(-1, "no ad");
    }

    public void setEnabled(boolean enabled) {
    }

    public void setCloseSystemLockByPermission(boolean close) {
    }
}
