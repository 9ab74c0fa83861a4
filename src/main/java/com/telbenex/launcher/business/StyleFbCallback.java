/*
 * Routes FB market results to StyleAdapter tagged AdSource.FB, with an empty list for offline
 * results and failures, and records ad clicks.
 */
package com.telbenex.launcher.business;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.data.MarketResponse;
import com.alterel.ui.app.market.widget.MarketRecommandPlayLayout;
import com.telbenex.launcher.stats.ShortcutTracker;

import java.util.ArrayList;

class StyleFbCallback extends MarketCallback {

	final StyleAdapter	adapter;

	StyleFbCallback(StyleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(MarketResponse ret, String error) {
		adapter.onAdsLoaded(ret.ads(), AdSource.FB);
	}

	@Override
	public void onOfflineResult(MarketResponse offline, String error) {
		adapter.onAdsLoaded(new ArrayList<Ad>(), AdSource.FB);
	}

	@Override
	public void onFailed() {
		adapter.onAdsLoaded(new ArrayList<Ad>(), AdSource.FB);
	}

	@Override
	public void onAdClick(String posId, Ad ad) {
		// The click is logged with position adapter.getPosition(ad) plus one, so a getPosition
		// result of 0 is reported as "1".
		MarketRecommandPlayLayout.addAction(1);

		ShortcutTracker.report("launcher_marketapp_click", "data", String.valueOf(3), "position",
				String.valueOf(adapter.getPosition(ad) + 1), "posid", posId, "class", "3");
	}
}
