/*
 * Turns each user action on a big ad card into one report event. Actions 0, 1 and 2 also release
 * the owning KBigAdMessage, and action 3 may notify a callback when the ad is not ready. Every
 * event is filled with the ad's place, slot position, session key and remaining message count
 * before it is sent.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.view.View;

import com.cmcm.notificationlib.filter.ActionListener;
import com.pelvinex.common.ad.AdSettingsManager;
import com.pelvinex.core.report.data.ReportCoverEvent;
import com.pelvinex.core.report.data.ReportEvent;
import com.pelvinex.core.report.data.ReportUtils;
import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.pelvinex.core.ui.cover.WeakCallbackManager;

public class ClickListener implements ActionListener {

	public View view;
	private KBigAdMessage owner;

	public ClickListener(final View view) {
		this.view = view;
	}

	/**
	 * KBigAdMessage.attachListener calls this. onAction reads the owner for every action, so it
	 * must be set before the first action arrives.
	 */
	public void setOwner(final KBigAdMessage message) {
		this.owner = message;
	}

	@Override
	public int onAction(final int action) {
		ReportEvent evt = new ReportEvent();
		switch (action) {
		case 2:
			if (view != null) {
				view.performClick();
			}
			evt.setAction(3);
			this.owner.release();
			break;
		case 1:
			AdSettingsManager.getInstance()
			.setCloseSystemLockByPermission(false);
			evt.setAction(4);
			this.owner.release();
			break;
		case 3:
			evt.setAction(2);
			if (!this.owner.isAdReady())
				WeakCallbackManager.getInstance().notifyCallback(
						53,
						null, false, false);
			break;
		case 0:
			evt.setAction(5);
			this.owner.release();
			break;
		}
		if (owner.adData != null) {
			evt.setPlaceId(owner.adData.getPlaceId());
			if (owner.adData.getAdInfo() != null) {
				evt.setPosition(owner.adData.getAdInfo().getSlotType() + 1);
			}
		}
		evt.setKey(ReportUtils.getSessionId());

		int remaining = MessageManagerWrapper.getInstance().getMessageCount();
		// A positive count is lowered by one, so 3 messages report 2 remaining, while 0 stays 0.
		evt.setRemaining(remaining > 0 ? remaining - 1 : remaining);

		evt.send(true);
		if (action == 3) {
			ReportCoverEvent.report(1);
		}
		return action;
	}

}
