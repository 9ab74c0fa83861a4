package com.pelvinex.common.ad.bigcard;

import com.pelvinex.common.ad.AdInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK (not rebuilt): a big ad card and the lines it shows. */
public class BigAdHolder {

    private final List items = new ArrayList();
    private AdInfo adInfo;
    private int placeId;
    private boolean available = true;

    public List getItems() {
        return items;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setTime(long time) {
    }

    public int getAdCount() {
        return adInfo == null ? 0 : 1;
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDismissed(boolean dismissed) {
    }
}
