package com.pelvinex.common.ad;

import android.view.View;

/**
 * Stand-in for the ad SDK (not rebuilt): a loaded native ad. The stand-in loads none; an empty one
 * has no texts or pictures.
 */
public class AdInfo {

    public String getName() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getSummary() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getShortDesc() {
        return "";
    }

    public String getShortDesc2() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getPkgSize() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getImageBackupUrl() {
        return "";
    }

    public String getLogoUrl() {
        return "";
    }

    public String getLogoBackupUrl() {
        return "";
    }

    public String getPlacementId() {
        return "";
    }

    public String getAdId() {
        return "";
    }

    public int getType() {
        return 0;
    }

    public int getSlotType() {
        return 0;
    }

    public int getIndex() {
        return 0;
    }

    public void show(View view, Runnable onClick) {
    }

    public void markShown() {
    }

    public void handleAction(int action) {
    }

    public void dismiss() {
    }

    public void release() {
    }
}
