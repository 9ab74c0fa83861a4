/*
 * AppLoader whose results go to MarketAdLoader tagged AdSource.PICKS; a load error delivers an
 * empty list.
 */
package com.telbenex.launcher.business;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.ctrl.MarketShowPolicy;
import com.alterel.ui.app.market.data.MarketResponse;
import com.alterel.ui.app.market.loader.AppLoader;

import java.util.ArrayList;

class PicksAppLoader extends AppLoader {

	final MarketAdLoader	loader;

	PicksAppLoader(MarketAdLoader theLoader, int scene, int pos, String posId) {
		super(scene, pos, posId);

		loader = theLoader;
	}

	@Override
	protected boolean onPreCheckContinue() {
		return super.onPreCheckContinue();
	}

	@Override
	public void onLoadSuccess(MarketResponse response) {
		super.onLoadSuccess(response);
		// A null response sends nothing to the loader; otherwise the ad list is passed through
		// MarketShowPolicy.filterByType with 8 before being forwarded.
		if (response != null) {
			MarketShowPolicy.filterByType(response.ads(), 8);
			loader.onAdsLoaded(response.ads(), AdSource.PICKS);
		}
	}

	@Override
	public void onLoadError(MarketResponse response) {
		loader.onAdsLoaded(new ArrayList<Ad>(), AdSource.PICKS);
	}

}
