/*
 * Adapts an INativeAd to the launcher's AdItem interface. Each getter reads the wrapped ad on
 * every call instead of copying values, and view registration, expiry and reuse marking pass
 * straight through to it.
 */
package com.telbenex.launcher.business;

import android.view.View;

import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.CardLayoutType;

import java.util.List;

public class NativeAdWrapperFactory {
	public static AdItem wrap(final com.cmcm.ads.base.INativeAd nativeAd) {
		// A null ad yields null rather than an empty wrapper, so callers must check the result.
		if (nativeAd == null) {
			return null;
		}

		AdItem ad = new AdItem() {
			@Override
			public String getTitle() {
				return nativeAd.getAdTitle();
			}

			@Override
			public String getDescription() {
				return nativeAd.getAdBody();
			}

			@Override
			public String getIconUrl() {
				return nativeAd.getAdIconUrl();
			}

			@Override
			public String getCoverImageUrl() {
				return nativeAd.getAdCoverImageUrl();
			}

			@Override
			public String getButtonText() {
				return nativeAd.getAdCallToAction();
			}

			@Override
			public String getSubtitle() {
				// This source supplies no subtitle or image list, and the layout is always NORMAL.
				return null;
			}

			@Override
			public List getImageUrls() {
				return null;
			}

			@Override
			public CardLayoutType getLayoutType() {
				return CardLayoutType.NORMAL;
			}

			@Override
			public void registerView(View view) {
				// A null view is ignored instead of passed to the ad.
				if (view != null) {
					nativeAd.registerViewForInteraction(view);
				}
			}

			@Override
			public void unregisterView() {
				nativeAd.unregisterView();
			}

			@Override
			public boolean isValid() {
				return !nativeAd.hasExpired();
			}

			@Override
			public boolean isPreloaded() {
				return false;
			}

			@Override
			public boolean isCmAd() {
				// The ad's type name decides the source: "cm" counts as a CM ad and "ab" as AdMob;
				// any other name is neither.
				return "cm".equals(nativeAd.getAdTypeName());
			}

			@Override
			public boolean isAdMob() {
				return "ab".equals(nativeAd.getAdTypeName());
			}

			@Override
			public void markReused() {
				nativeAd.setReUseAd();
			}

			@Override
			public Object getNativeAd() {
				return nativeAd.getAdObject();
			}

		};
		return ad;
	}
}
