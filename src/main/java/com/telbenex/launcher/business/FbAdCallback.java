/*
 * Feeds FB market results into MarketAdLoader tagged AdSource.FB and reports ad clicks; offline
 * results and failures deliver an empty list, so the loader still hears back from this source.
 */
package com.telbenex.launcher.business;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.data.MarketResponse;
import com.telbenex.launcher.stats.ShortcutTracker;

import java.util.ArrayList;

class FbAdCallback extends MarketCallback {

	final MarketAdLoader	loader;

	FbAdCallback(MarketAdLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onResult(MarketResponse ret, String error) {
		loader.onAdsLoaded(ret.ads(), AdSource.FB);
	}

	@Override
	public void onOfflineResult(MarketResponse offline, String error) {
		loader.onAdsLoaded(new ArrayList<Ad>(), AdSource.FB);
	}

	@Override
	public void onFailed() {
		loader.onAdsLoaded(new ArrayList<Ad>(), AdSource.FB);
	};

	@Override
	public void onAdClick(String posId, Ad ad) {
		// A click on the loader's reserve ad, matched by package name, is reported at position 1
		// with last argument "1"; any other ad uses its loader position with "5".
		if (loader.reserveAd != null && loader.reserveAd.getPkg().equals(ad.getPkg())) {
			ShortcutTracker.reportMarketAppClick("1911137", ad, 1, "1");
		} else {
			ShortcutTracker.reportMarketAppClick("1911137", ad, loader.getAdPosition(ad), "5");
		}
	};
}
