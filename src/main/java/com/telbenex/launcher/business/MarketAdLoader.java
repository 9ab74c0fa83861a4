/*
 * Merges two asynchronous ad sources into one ordered slot. load empties both buffers and sets a
 * countdown of two. Each source answers through onAdsLoaded, and only the last answer rebuilds the
 * shown list, saves it with the checker and notifies the listener. refreshIfStale starts a load
 * only when the countdown is zero, so it does not overlap a load in flight.
 */
package com.telbenex.launcher.business;

import android.content.Context;

import com.alterel.ui.app.market.Ad;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ads of the market slot 1911137, the recommended icons: asked of the ad network
 * (FbAdCallback) and of the market's picks (PicksAppLoader) at once. When both have answered,
 * the network's ads come first, then the picks, one per package, up to the count; the first is
 * the reserve ad, which stays alone in the slot when a later load brings none. The listener gets
 * them; once they have shown unchanged for the promotion interval (ReplaceHashChecker),
 * refreshIfStale asks again.
 */
public class MarketAdLoader implements ReplaceHashProvider {

	public static final String POS_ID = "1911137";

	/** Hears the slot's ads, in order, each time both sources have answered. */
	public interface Listener {
		void onAdsLoaded(List<Ad> ads);
	}

	/**
	 * Once set, this method never clears it. An empty merge falls back to it, and it is then
	 * reassigned to itself.
	 */
	Ad								reserveAd;

	private final int				count;
	private final Listener			listener;
	private final FbAdCallback		fbCallback		= new FbAdCallback(this);
	private final ReplaceHashChecker	checker;
	private final List<Ad>			fbAds			= new ArrayList<Ad>();
	private final List<Ad>			picksAds		= new ArrayList<Ad>();
	private final List<Ad>			ads				= new ArrayList<Ad>();
	/**
	 * Counts the sources still to answer in the current load; zero means idle.
	 */
	private int						pendingSources;

	public MarketAdLoader(int count, Listener listener) {
		this.count = count;
		this.listener = listener;
		checker = new ReplaceHashChecker(this, "promotion", "promotion_replace_interval_ms");
	}

	public void load(Context context) {
		fbAds.clear();
		picksAds.clear();
		pendingSources = 2;
		fbCallback.request(POS_ID, count);
		new PicksAppLoader(this, count, 0, POS_ID).load(context);
	}

	/** Asks again when the ads shown have stayed the same for the interval. */
	public void refreshIfStale(Context context) {
		if (pendingSources == 0 && checker.shouldRefresh(ads, 0)) {
			load(context);
		}
	}

	void onAdsLoaded(List<Ad> loaded, AdSource source) {
		(source == AdSource.FB ? fbAds : picksAds).addAll(loaded);
		// The first answer is only buffered; the merge runs when the countdown reaches zero.
		if (--pendingSources > 0) {
			return;
		}
		ads.clear();
		Set<String> pkgs = new HashSet<String>();
		List<Ad> all = new ArrayList<Ad>(fbAds);
		all.addAll(picksAds);
		for (Ad ad : all) {
			// The size check comes first, so a full list takes no more ads. pkgs.add is false for
			// a package already taken. For example, with count 3 and packages A, B, A, C, the kept
			// ads are A, B and C in that order.
			if (ads.size() < count && pkgs.add(ad.getPkg())) {
				ads.add(ad);
			}
		}
		if (ads.isEmpty() && reserveAd != null) {
			ads.add(reserveAd);
		}
		reserveAd = ads.isEmpty() ? null : ads.get(0);
		// This saved state is what refreshIfStale later compares against.
		checker.saveState(ads, 0);
		// The listener gets a copy, so changes it makes cannot alter the list that getAdPosition
		// searches.
		listener.onAdsLoaded(new ArrayList<Ad>(ads));
	}

	/** The ad's place in the slot, from 1; 0 for one it doesn't show. */
	int getAdPosition(Ad ad) {
		// indexOf gives -1 for an absent ad, and the +1 turns that into 0.
		return ads.indexOf(ad) + 1;
	}

	/** A tap on one of the slot's ads: reported (FbAdCallback.onAdClick). */
	public void onAdClick(Ad ad) {
		fbCallback.onAdClick(POS_ID, ad);
	}
}
