/*
 * Runs one native ad load. load builds a NativeAdManager for the first position id, attaches a
 * NativeAdManagerListener that holds this owner and the manager, then starts loading. The result
 * comes back through onRspAdLoaded.
 */
package com.telbenex.launcher.business;

import android.content.Context;

import com.cmcm.ads.base.INativeAd;
import com.cmcm.adsdk.nativead.NativeAdManager;
import com.telbenex.business.sdk.AdItem;

import java.util.List;

/**
 * Loads a native ad of the ad SDK for the first of its positions (NativeAdManager, heard by
 * NativeAdManagerListener) and hands the listener the ad as an AdItem (null for none) and a
 * click on it.
 */
public class NativeAdOwner {

	public interface Listener {
		void onAdLoaded(AdItem ad);

		void onAdClicked(String posId, AdItem ad);
	}

	/**
	 * This is a raw list. load reads only element 0, cast to String, so an empty list throws
	 * IndexOutOfBoundsException there.
	 */
	final List		posIds;
	final Listener	listener;

	public NativeAdOwner(List posIds, Listener listener) {
		this.posIds = posIds;
		this.listener = listener;
	}

	public void load(Context context) {
		NativeAdManager manager = new NativeAdManager(context, (String) posIds.get(0));
		manager.setNativeAdListener(new NativeAdManagerListener(this, manager));
		manager.loadAd();
	}

	void onRspAdLoaded(AdItem ad) {
		// With no listener the result is dropped silently.
		if (listener != null) {
			listener.onAdLoaded(ad);
		}
	}

	static AdItem toAdItem(INativeAd ad) {
		return NativeAdWrapperFactory.wrap(ad);
	}
}
