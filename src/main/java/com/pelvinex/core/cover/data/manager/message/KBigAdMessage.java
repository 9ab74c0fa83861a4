/*
 * Lock-screen message wrapping a big native ad. Its availability flag tracks whether the ad is on
 * screen: showAd draws the ad once and marks the holder unavailable, and release frees the ad and
 * marks it available again. Because every KBigAdMessage matches every other, a newer one added to
 * the group replaces the title, ad, view and holder.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.view.View;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.common.ad.AdInfo;
import com.pelvinex.common.ad.bigcard.BigAdHolder;
import com.pelvinex.common.ad.bigcard.BigAdItem;

import java.util.List;

public class KBigAdMessage extends BaseMessage {

	private View adView = null;

	private String title = "";

	private AdInfo ad = null;
	BigAdHolder adData = null;

	public KBigAdMessage(final BigAdHolder source) {
		if (source == null) {
			throw new IllegalArgumentException("KBigAdMessage arguments can't be null!!!");
		}

		// If several type-1 items exist the last one wins, and with none the title stays empty.
		for (BigAdItem item : (List<BigAdItem>) source.getItems()) {
			if (item.getType() == 1) {
				this.title = item.getValue();
			}
		}

		setType(3005);
		ad = source.getAdInfo();
		this.adData = source;
	}

	public void showAd(final View view, final Runnable clickHandler) {
		if (ad != null) {
			this.adView = view;
			// When the holder is already marked unavailable, this is skipped, so a repeat call
			// only records the view.
			if (adData.isAvailable()) {
				ad.show(view, clickHandler);
				ad.markShown();
				adData.setAvailable(false);
			}
		}
	}

	public void release() {
		if (ad != null) {
			ad.release();
			if (adData != null) {
				adData.setAvailable(true);
			}
		}
	}

	public boolean isAdReady() {
		return adData != null ? adData.isAvailable() : false;
	}

	public void attachListener(final ClickListener clickListener) {
		clickListener.setOwner(this);
		setListener(clickListener);
	}

	@Override
	public boolean matches(final NotificationInfo info) {
		return (info instanceof KBigAdMessage);
	}

	@Override
	protected void onMessageAdd(final NotificationInfo info) {
		updateBase(info);
		if (info instanceof KBigAdMessage) {
			final KBigAdMessage kinfo = (KBigAdMessage) info;
			this.title = kinfo.getTitle();
			this.ad = kinfo.getAd();
			this.adView = kinfo.getAdView();
			this.adData = kinfo.getAdData();
		}
	}

	@Override
	protected void onMessageRemove(final NotificationInfo info) {
		// After a removal, base fields are refreshed from the first remaining child, if any.
		if (getGroupSize() > 0) {
			this.updateBase((NotificationInfo) getChildren().get(0));
		}
	}

	public String getTitle() {
		return title;
	}

	public AdInfo getAd() {
		return ad;
	}

	public BigAdHolder getAdData() {
		return adData;
	}

	public View getAdView() {
		return adView;
	}
}
