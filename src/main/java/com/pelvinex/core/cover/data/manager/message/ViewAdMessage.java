/*
 * Wraps an ad holder as a dismissable message at a settable position, 0 unless changed. It reports
 * exposure once, forwards actions and dismissal to the holder, and matches any view or big ad. A
 * null holder is tolerated: the ad count is 0, the view is null and holder calls are skipped.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.view.View;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.common.ad.AdHolder;
import com.pelvinex.core.stats.report.ReportManager;
import com.pelvinex.core.report.data.ReportPageEvent;
import com.pelvinex.core.ui.cover.CoverDisplayHelper;

public class ViewAdMessage extends BaseMessage implements DismissableMessage {
    /**
     * Re-entry guard set by ViewAdActionListener during a show.
     */
    static boolean inDispatch;
    AdHolder adHolder;
    boolean exposed;
    int position;

    public void setAdPosition(int position) {
        this.position = position;
    }

    public int getAdPosition() {
        return this.position;
    }

    /**
     * Both the action listener and the holder listener point back at this message.
     */
    public ViewAdMessage(AdHolder holder) {
        this.adHolder = holder;
        setCallback(new ViewAdActionListener(this));
        if (this.adHolder != null) {
            this.adHolder.setListener(new ViewAdListener(this));
        }
    }

    public void markExposed() {
        if (!this.exposed) {
            this.exposed = true;
            ReportManager.reportShow();
            ReportManager.reportAction((byte) 1);
        }
    }

    public AdHolder getAdHolder() {
        return this.adHolder;
    }

    public int getAdCount() {
        if (this.adHolder != null) {
            return this.adHolder.getAdCount();
        }
        return 0;
    }

    /**
     * Each call sends a page event while the cover is showing, so callers such as isSameMessage
     * add events.
     */
    public View getAdView() {
        if (this.adHolder == null) {
            return null;
        }
        if (CoverDisplayHelper.isCoverShowing()) {
            new ReportPageEvent().send(true);
        }
        return this.adHolder.getAdView();
    }

    @Override
    public boolean matches(NotificationInfo other) {
        return isViewMessage(other);
    }

    private boolean isViewMessage(NotificationInfo other) {
        return (other instanceof ViewAdMessage) || (other instanceof BigAdMessage);
    }

    @Override
    public boolean isSameMessage(NotificationInfo other) {
        // Same when both return the identical view object, so two messages without a holder also
        // compare equal.
        if ((other instanceof ViewAdMessage) && ((ViewAdMessage) other).getAdView() == getAdView()) {
            return true;
        }
        return false;
    }

    @Override
    public void handleAction(int action) {
        if (this.adHolder != null) {
            this.adHolder.handleAction(action);
        }
        ReportManager.reportShow();
        ReportManager.reportAction((byte) 2);
    }

    @Override
    public void dismiss() {
        if (this.adHolder != null) {
            this.adHolder.release();
        }
    }

    @Override
    protected void onMessageAdd(NotificationInfo info) {
    }

    /**
     * A leaving child releases the whole holder.
     */
    @Override
    protected void onMessageRemove(NotificationInfo info) {
        if (this.adHolder != null) {
            this.adHolder.release();
        }
    }
}
