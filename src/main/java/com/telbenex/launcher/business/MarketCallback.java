/*
 * Adapts two ad sources to one set of abstract callbacks. request goes through the AdLoader
 * singleton with this object as its StyleAdapter. requestPicks runs an anonymous AppLoader whose
 * outcomes are forwarded the same way. Either way, a subclass hears onResult with a null error on
 * success, or onFailed.
 */
package com.telbenex.launcher.business;

import android.content.Context;

import com.adloader.AdLoader;
import com.adloader.LoadError;
import com.adloader.StyleAdapter;
import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.data.MarketResponse;
import com.alterel.ui.app.market.loader.AppLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears the answer to a request for a market slot's ads: the ads given (onResult), none because
 * there is no network (onOfflineResult) or a failure (onFailed); and a click on an ad it gave.
 * request() asks the ad network (the ad loader SDK) for the slot's ads, requestPicks the market's
 * picks.
 */
abstract class MarketCallback implements StyleAdapter {

	public abstract void onResult(MarketResponse ret, String error);

	public abstract void onOfflineResult(MarketResponse offline, String error);

	public abstract void onFailed();

	public void onAdClick(String posId, Ad ad) {
	}

	/** Asks the ad network for up to count ads of the slot posId (a number). */
	void request(String posId, int count) {
		// Integer.parseInt throws NumberFormatException for an id that is not a decimal integer.
		AdLoader.getInstance().loadAds(Integer.parseInt(posId), this, count, 0);
	}

	/** Asks the market's picks for up to count ads of the slot posId. */
	void requestPicks(Context context, String posId, int count) {
		new AppLoader(count, 0, posId) {
			@Override
			public void onLoadSuccess(MarketResponse response) {
				onResult(response, null);
			}

			@Override
			public void onLoadError(MarketResponse response) {
				onFailed();
			}
		}.load(context);
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onLoadSuccess(List ads) {
		List<Ad> given = new ArrayList<Ad>();
		// Elements that are not Ad are dropped, so a list of other objects yields an empty
		// response rather than an exception.
		for (Object ad : ads) {
			if (ad instanceof Ad) {
				given.add((Ad) ad);
			}
		}
		onResult(MarketResponse.of(given), null);
	}

	@Override
	public void onLoadError(LoadError error) {
		onFailed();
	}
}
