package com.telbenex.launcher.business;

import com.cmcm.adsdk.nativead.NativeAdManager;

class NativeAdManagerListener implements com.cmcm.b.a.f_2 {
	final NativeAdOwner owner;
	NativeAdManager nativeAdManager;
	public NativeAdManagerListener(NativeAdOwner owner, NativeAdManager nativeAdManager) {
		this.owner = owner;
		this.nativeAdManager = nativeAdManager;
	}

	/**
	 * Called once an ad has loaded; the ad is then taken from getAd().
	 */
	@Override
	public void a() {
			owner.onRspAdLoaded(NativeAdOwner.toAdItem(nativeAdManager.getAd()));
	}

	/**
	 * Called when no ad could be delivered.
	 */
	@Override
	public void a(int errorCode) {
		// The error code is ignored; null still gives the owner an answer.
		owner.onRspAdLoaded(null);
	}

	/**
	 * Passes a single ad on to the listener under the first position id.
	 */
	@Override
	public void a(com.cmcm.ads.base.INativeAd adObject) {
		if (owner.listener != null) {
			// posIds must hold at least one entry, or get(0) throws.
			owner.listener.onAdClicked((String) owner.posIds.get(0), NativeAdOwner.toAdItem(adObject));
		}
	}
}
