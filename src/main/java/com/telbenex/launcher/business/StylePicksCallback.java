/*
 * Routes PICKS market results to StyleAdapter tagged AdSource.PICKS, with an empty list for
 * offline results and failures.
 */
package com.telbenex.launcher.business;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.ctrl.MarketShowPolicy;
import com.alterel.ui.app.market.data.MarketResponse;

import java.util.ArrayList;
import java.util.List;

class StylePicksCallback extends MarketCallback {

	final StyleAdapter	adapter;

	StylePicksCallback(StyleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(MarketResponse ret, String error) {
		// The response list goes through filterByType with 8 before it is split.
		MarketShowPolicy.filterByType(ret.ads(), 8);
		List<Ad> privateAds = new ArrayList<Ad>();
		List<Ad> highRisks = new ArrayList<Ad>();
		// splitAds fills the two new lists; only privateAds are forwarded, and highRisks is
		// dropped when the method returns.
		adapter.splitAds(ret.ads(), privateAds, highRisks);
		adapter.onAdsLoaded(privateAds, AdSource.PICKS);
	}

	@Override
	public void onOfflineResult(MarketResponse offline, String error) {
		adapter.onAdsLoaded(new ArrayList<Ad>(), AdSource.PICKS);
	}

	@Override
	public void onFailed() {
		adapter.onAdsLoaded(new ArrayList<Ad>(), AdSource.PICKS);
	}

}
