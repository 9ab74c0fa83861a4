/*
 * Process-wide singleton that requests ads and turns the results into lock-screen messages.
 * requestAd maps a cover event type to a place id and starts a load. The load's AdLoadCallback
 * calls back into addIabAd or addNativeAd, and each of these builds a message and pushes it to the
 * registered observer through notifyMessageChange. It then sends a show report with the session
 * key and remaining message count. Native ads are wrapped in a BigAdHolder whose items and message
 * class depend on the strategy's cached state.
 */
package com.pelvinex.core.cover.data.provider;

import android.util.Log;

import com.pelvinex.common.ad.AdHolder;
import com.pelvinex.common.ad.AdInfo;
import com.pelvinex.common.ad.AdSettingsManager;
import com.pelvinex.common.ad.bigcard.BigAdHolder;
import com.pelvinex.common.ad.bigcard.BigAdItem;
import com.pelvinex.ad.config.AdStrategy;
import com.pelvinex.core.cover.data.manager.CoverEventType;
import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.pelvinex.core.cover.data.manager.message.BigAdMessage;
import com.pelvinex.core.cover.data.manager.message.KBigAdMessage;
import com.pelvinex.core.cover.data.manager.message.SecondaryViewAdMessage;
import com.pelvinex.core.cover.data.manager.message.ViewAdMessage;
import com.pelvinex.core.report.data.ReportAdShow;
import com.pelvinex.core.report.data.ReportEvent;
import com.pelvinex.core.report.data.ReportUtils;

public class AdManager extends AdProvider {
	private static final String TAG = AdManager.class.getSimpleName();
	private static final Object lock2 = new Object();
	private static AdManager instance;

	public static AdManager getInstance() {
		// Creation and lookup happen under one lock, so concurrent callers get the same instance.
		synchronized (lock2) {
			if (AdManager.instance == null) {
				AdManager.instance = new AdManager();
			}
			return AdManager.instance;
		}
	}

	private AdManager() { // this is a singleton class
	}

	private boolean requesting = false;

	public void requestAd(final CoverEventType contentType) {
		int placeId = AdStrategy.getInstance().mapAdType(contentType);
		log("bright screen ad request:  placeId: "
				+ placeId + ", type:" + contentType + "  ");
		loadAd(placeId);
	}

	void addIabAd(final AdHolder adHolder) {
		ViewAdMessage message;
		// Holders of type 17 become a SecondaryViewAdMessage, and all others a plain
		// ViewAdMessage.
		if (adHolder.getType() == 17)
			message = new SecondaryViewAdMessage(adHolder);
		else
			message = new ViewAdMessage(adHolder);
		this.notifyMessageChange(0, message);
		adHolder.markShown();
		ReportEvent evt = new ReportEvent();
		evt.setKey(ReportUtils.getSessionId());
		evt.setAction(1);
		evt.setPlaceId(0);
		evt.setPosition(4);
		evt.report();

		int remaining = MessageManagerWrapper.getInstance().getMessageCount();
		evt.setRemaining(remaining > 0 ? remaining - 1 : remaining);

		evt.setTime(System.currentTimeMillis());
		evt.setAdType(adHolder.getType());
		evt.send(true);
	}

	void addNativeAd(final int placeId, final AdInfo adInfo) {
		if (adInfo != null) {
			BigAdHolder messageHolder = null;
			// State 0 fills title and summary items from the ad. Any other state adds only a
			// type-1 item with no value set, which KBigAdMessage takes as its title item.
			if (AdStrategy.getInstance().getCachedState() == 0) {
				messageHolder = new BigAdHolder();
				BigAdItem title = new BigAdItem();
				title.setType(1);
				title.setValue(adInfo.getTitle());
				messageHolder.getItems().add(title);
				BigAdItem summary = new BigAdItem();
				summary.setType(2);
				summary.setValue(adInfo.getSummary());
				messageHolder.getItems().add(summary);
			} else
			{
				messageHolder = new BigAdHolder();

				BigAdItem title = new BigAdItem();
				title.setType(1);
				messageHolder.getItems().add(title);
			}

			messageHolder.setAdInfo(adInfo);
			messageHolder.setPlaceId(placeId);
			messageHolder.setTime(System.currentTimeMillis());

			showAd(messageHolder);
		}
	}

	private void loadAd(final int placeId) {
		if (!this.requesting) {
			AdSettingsManager.getInstance().loadAd(placeId,
					new AdLoadCallback(this, placeId));
		}
	}

	public void showAd(final BigAdHolder message) {
		if (message == null) {
			this.log("update ad to UI : ad is null");
			return;
		}

		this.log("update ad to UI :  ad title is :"
				+ message.getAdInfo().getName());
		int placeId = message.getPlaceId();
		int state = AdStrategy.getInstance().getCachedState();
		// State 0 shows a sticky BigAdMessage and state 1 a sticky KBigAdMessage. Other states
		// push no message but still send the show report below.
		if (state == 0) {
			BigAdMessage msg = new BigAdMessage(message);
			msg.setSticky(true);
			notifyMessageChange(0, msg);
			ReportAdShow.getInstance().setSource(2);
		} else if (state == 1) {
			KBigAdMessage msg = new KBigAdMessage(message);
			msg.setSticky(true);
			notifyMessageChange(0, msg);
			ReportAdShow.getInstance().setSource(1);
		}

		if (message.getAdInfo() != null) {
			ReportEvent evt = new ReportEvent();
			evt.setKey(ReportUtils.getSessionId());
			evt.setAction(1);
			evt.setPlaceId(placeId);
			evt.setTime(System.currentTimeMillis());
			switch (message.getAdInfo().getSlotType()) {
			case 0:
				evt.setPosition(1);
				break;
			case 1:
				evt.setPosition(2);
				break;
			case 2:
				evt.setPosition(3);
				break;
			default:
				break;
			}
			// The position sent is the slot type plus one, so slot 2 gives 3. This line sets it
			// for every slot type.
			evt.setPosition(message.getAdInfo().getSlotType() + 1);
			// The session key set earlier is replaced by the ad's name before reporting.
			evt.setKey(message.getAdInfo().getName());
			evt.report();

			int remaining = MessageManagerWrapper.getInstance()
					.getMessageCount();
			// As in the other reports, a positive count is reduced by one.
			evt.setRemaining(remaining > 0 ? remaining - 1 : remaining);

			evt.send(true);
		}
	}

	void log(final String msg) {
		Log.d("SS_AD_REQUEST", "START jordan: " + msg);
	}

}
