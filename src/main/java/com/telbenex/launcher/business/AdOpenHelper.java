/*
 * Reports a batch of ads as viewed, one MarketUtils call per map value, all sharing the same
 * position id and path. The keys are never read, and each value must be an Ad.
 */
package com.telbenex.launcher.business;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.MarketUtils;

import java.util.Map;

/**
 * The launcher's side of the market's reports on the ads its slots show.
 */
public class AdOpenHelper {

	/** Reports each ad of the map (its values) as viewed at posid to the market server. */
	public static void doBuinessDataViewReport(Map ads, String posid, String path) {
		for (Object ad : ads.values()) {
			MarketUtils.doBuinessDataViewReport((Ad) ad, posid, path);
		}
	}
}
