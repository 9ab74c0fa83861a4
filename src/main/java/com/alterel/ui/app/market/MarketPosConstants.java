/*
 * Holds package-style string keys for market sections, plus two helpers that build an Ad from a
 * JSON string and pass it to MarketUtils click or view reporting under one fixed position id.
 */
package com.alterel.ui.app.market;

import android.text.TextUtils;

public class MarketPosConstants {

	public final static String GP_PKG = "com.launGP";
	public final static String APPS_PKG = "com.launapps";
	public final static String GAME_PKG = "com.Laungames";
	public final static String FIRSTPG_SEARCH_PKG = "com.launsou1";
	public final static String APPSEARCH_PKG = "com.launsou2";
	public final static String GAMESEARCH_PKG = "com.launsou3";

	private final static String SEARCH_POSID = "301001";

	/**
	 * A null or empty json reports nothing; both helpers use the same SEARCH_POSID.
	 */
	public static void doClickReport(String json) {
		if (!TextUtils.isEmpty(json)) {
			String posid = SEARCH_POSID;
			MarketUtils.doBuinessDataClickReport(posid,
					Ad.createAd(json), null);
		}
	}
	
	public static void doShowReport(String json) {
		if (!TextUtils.isEmpty(json)) {
			String posid = SEARCH_POSID;
			// Unlike the click report, the ad comes before the position id here.
			MarketUtils.doBuinessDataViewReport(Ad.createAd(json), posid, null);
		}
	}
}
