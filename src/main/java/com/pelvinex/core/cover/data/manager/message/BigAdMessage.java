/*
 * Wraps a big-card ad holder as a dismissable message with fixed id 3006. It reports exposure
 * once, shows the ad on click when the holder is ready, and marks the holder dismissed or not as
 * the ad is dismissed or shown. Any big or view ad matches it for list placement, while
 * isSameMessage compares placement and ad ids.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.common.ad.AdInfo;
import com.pelvinex.common.ad.bigcard.BigAdHolder;
import com.pelvinex.core.stats.report.ReportManager;
import com.pelvinex.core.report.data.ReportPageEvent;
import com.pelvinex.core.ui.cover.CoverDisplayHelper;

public class BigAdMessage extends BaseMessage implements DismissableMessage {
    /**
     * Re-entry guard shared with BigAdActionListener while an ad click is dispatched.
     */
    static boolean inDispatch;
    BigAdHolder adHolder = null;
    private AdInfo adData = null;
    boolean exposed;

    /**
     * A null holder is rejected; adData is read from the holder only here.
     */
    public BigAdMessage(BigAdHolder holder) {
        if (holder == null) {
            throw new IllegalArgumentException("KBigAdMessage arguments can't be null!!!");
        }
        setId(3006);
        setTime(System.currentTimeMillis());
        this.adData = holder.getAdInfo();
        this.adHolder = holder;
    }

    /**
     * The exposed flag makes repeated calls report only the first showing.
     */
    public void markExposed() {
        if (!this.exposed) {
            this.exposed = true;
            ReportManager.reportShow();
            ReportManager.reportAction((byte) 1);
        }
    }

    /**
     * Does nothing without ad info. The ad is shown and marked only when the holder is ready, but
     * the page event is sent whenever the cover is showing.
     */
    public void handleAdClick(View v, Runnable startAppRunnable) {
        if (this.adData != null) {
            if (this.adHolder.isReady()) {
                this.adData.show(v, startAppRunnable);
                this.adData.markShown();
                this.adHolder.setDismissed(false);
            }
            if (CoverDisplayHelper.isCoverShowing()) {
                new ReportPageEvent().send(true);
            }
        }
    }

    public void dismissAd() {
        if (this.adData != null) {
            this.adData.dismiss();
            if (this.adHolder != null) {
                this.adHolder.setDismissed(true);
            }
        }
    }

    public AdInfo getAdData() {
        return this.adData;
    }

    @Override
    public boolean matches(NotificationInfo other) {
        // Any big or view ad matches, so an incoming ad of either kind is paired with an existing
        // ad entry.
        return (other instanceof BigAdMessage) || (other instanceof ViewAdMessage);
    }

    /**
     * Links both ways: the listener gets this message for dismissals and becomes its callback.
     */
    public void attachListener(BigAdActionListener listener) {
        listener.bindMessage(this);
        setCallback(listener);
    }

    @Override
    public boolean isSameMessage(NotificationInfo other) {
        return isSameAd(other);
    }

    /**
     * Equal only when both hold ad info and the other's non-empty placement id and ad id equal
     * this one's.
     */
    private boolean isSameAd(NotificationInfo other) {
        if (!(other instanceof BigAdMessage)) {
            return false;
        }
        BigAdMessage otherMessage = (BigAdMessage) other;
        if (otherMessage.getAdData() == null || TextUtils.isEmpty(otherMessage.getAdData().getPlacementId()) || TextUtils.isEmpty(otherMessage.getAdData().getAdId()) || this.adData == null) {
            return false;
        }
        return otherMessage.getAdData().getPlacementId().equals(this.adData.getPlacementId()) && otherMessage.getAdData().getAdId().equals(this.adData.getAdId());
    }

    /**
     * Passes the action to the ad and always reports it as action 2.
     */
    @Override
    public void handleAction(int action) {
        if (this.adData != null) {
            this.adData.handleAction(action);
        }
        ReportManager.reportShow();
        ReportManager.reportAction((byte) 2);
    }

    @Override
    public void dismiss() {
        dismissAd();
    }

    @Override
    protected void onMessageAdd(NotificationInfo info) {
    }

    /**
     * When a child leaves, the first remaining child becomes the display item; an empty group
     * keeps its current one.
     */
    @Override
    protected void onMessageRemove(NotificationInfo info) {
        if (getGroupSize() > 0) {
            setDisplayItem((NotificationInfo) getChildren().get(0));
        }
    }
}
