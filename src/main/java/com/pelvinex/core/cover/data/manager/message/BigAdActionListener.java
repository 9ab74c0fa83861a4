/*
 * Turns user actions on a big-card ad into ad clicks, dismissals and report events. bindMessage,
 * normally called through BigAdMessage.attachListener, must run before handleAction, because
 * handleAction reads the bound message's holder and dismisses the ad through it.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.view.View;

import com.cmcm.notificationlib.filter.ActionCallback;
import com.pelvinex.common.ad.AdSettingsManager;
import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.pelvinex.core.report.data.ReportCoverEvent;
import com.pelvinex.core.report.data.ReportEvent;
import com.pelvinex.core.stats.report.ReportManager;
import com.pelvinex.core.report.data.ReportUtils;
import com.pelvinex.core.ui.cover.WeakCallbackManager;

public class BigAdActionListener implements ActionCallback {
    public View adView;
    private BigAdMessage bigAdMessage;

    public BigAdActionListener(View adView) {
        this.adView = adView;
    }

    public void bindMessage(BigAdMessage message) {
        this.bigAdMessage = message;
    }

    @Override
    public int handleAction(int action) {
        // The static flag is set around the click in action 2, so a call re-entered through
        // performClick returns at once instead of reporting and dismissing again.
        if (BigAdMessage.inDispatch) {
            return action;
        }
        ReportEvent event = new ReportEvent();
        // Action 2 clicks the ad view, 1 turns ads off, 3 only notifies callback 53 and 0 only
        // dismisses; any other action still builds a report with no action set.
        if (action == 2) {
            BigAdMessage.inDispatch = true;
            if (this.adView != null) {
                this.adView.performClick();
            }
            event.setAction(3);
            this.bigAdMessage.dismissAd();
            ReportManager.reportOperation(2);
            BigAdMessage.inDispatch = false;
        } else if (action == 1) {
            AdSettingsManager.getInstance().setEnabled(false);
            event.setAction(4);
            ReportManager.reportOperation(1);
            this.bigAdMessage.dismissAd();
        } else if (action == 3) {
            ReportManager.reportOperation(2);
            event.setAction(2);
            WeakCallbackManager.getInstance().notifyCallback(53, null, false, false);
        } else if (action == 0) {
            event.setAction(5);
            this.bigAdMessage.dismissAd();
        }
        if (this.bigAdMessage.adHolder != null) {
            event.setCount(this.bigAdMessage.adHolder.getAdCount());
            if (this.bigAdMessage.adHolder.getAdInfo() != null) {
                event.setSlot(this.bigAdMessage.adHolder.getAdInfo().getIndex() + 1);
            }
            event.setSlot(2);
        }
        event.setPage(ReportUtils.getPageId());
        // Rank is the message count less one, floored at zero: 4 gives 3, and 0 stays 0.
        int msgCount = MessageManagerWrapper.getInstance().getMessageCount();
        if (msgCount > 0) {
            msgCount--;
        }
        event.setRank(msgCount);
        // No event is sent here for a click; clicks and action 3 also report a cover event.
        if (action != 2) {
            event.send(true);
        }
        if (action == 2 || action == 3) {
            ReportCoverEvent.report(1);
        }
        return action;
    }
}
