/*
 * Receives ad load results for one place id and passes them to AdManager. An IAB ad holder goes to
 * addIabAd, and a native ad goes to addNativeAd with the stored place id. Each outcome sends a
 * success or failure report.
 */
package com.pelvinex.core.cover.data.provider;

import com.pelvinex.common.ad.AdHolder;
import com.pelvinex.common.ad.AdInfo;
import com.pelvinex.common.ad.AdLoadListener;
import com.pelvinex.core.report.data.ReportAdLoadFail;
import com.pelvinex.core.report.data.ReportAdLoadSuccess;

class AdLoadCallback implements AdLoadListener {
	final AdManager manager;
	private int placeId;

	public AdLoadCallback(final AdManager owner, final int placeId) {
		manager = owner;
		this.placeId = placeId;
	}

	@Override
	public void onIabLoaded(final AdHolder adHolder) {
		manager.log("load iab ad succeed");

		new ReportAdLoadSuccess().setStatus(2).send(true);
		manager.addIabAd(adHolder);
	}

	@Override
	public void onNativeLoaded(final AdInfo adInfo) {
		manager.log("load native ad succeed");
		new ReportAdLoadSuccess().setStatus(2).send(true);

		manager.addNativeAd(placeId, adInfo);
	}

	@Override
	public void onLoadFailed(final int errorCode, final String message) {
		// Failures only report and log, and nothing is handed to the manager.
		new ReportAdLoadFail().setErrorCode(errorCode).send(true);
		manager.log("load ad fail : " + message);
	}
}
