/*
 * Turns user actions on a view ad into holder calls and report events tagged with the ad's
 * position.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.ActionCallback;
import com.pelvinex.common.ad.AdSettingsManager;
import com.pelvinex.core.report.data.ReportEvent;
import com.pelvinex.core.stats.report.ReportManager;

public class ViewAdActionListener implements ActionCallback {
    final ViewAdMessage message;

    public ViewAdActionListener(ViewAdMessage message) {
        this.message = message;
    }

    @Override
    public int handleAction(int action) {
        // Set during the show call in action 2, so a re-entrant call returns at once.
        if (ViewAdMessage.inDispatch) {
            return action;
        }
        ReportEvent event = new ReportEvent();
        // Action 0 reports a dismissal, 1 turns ads off and releases the holder, 2 shows the ad
        // and 3 only reports; any other action sends an event with no action set.
        switch (action) {
            case 0:
                event.setAction(5);
                break;
            case 1:
                AdSettingsManager.getInstance().setEnabled(false);
                if (this.message.adHolder != null) {
                    this.message.adHolder.release();
                }
                event.setAction(4);
                ReportManager.reportOperation(1);
                break;
            case 2:
                ViewAdMessage.inDispatch = true;
                if (this.message.adHolder != null) {
                    this.message.adHolder.show();
                }
                event.setAction(3);
                ReportManager.reportOperation(2);
                ViewAdMessage.inDispatch = false;
                break;
            case 3:
                event.setAction(2);
                ReportManager.reportOperation(2);
                break;
        }
        event.setIndex(this.message.position);
        // No event is sent here for a show in action 2.
        if (action != 2) {
            event.send(true);
        }
        return action;
    }
}
