/*
 * Shows a balloon ad inside a BalloonLayout's list. show builds the listener, then the ad view,
 * then asks the keyboard handler for an ad. insertIntoList adds the view only once the layout
 * allows it and the ad has loaded. hide removes the view and drops both references, so a later
 * insertIntoList does nothing.
 */
package com.telbenex.business.sdk.ads;

import android.content.Context;
import android.widget.ListView;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.balloon.BalloonAdMobView;
import com.telbenex.business.sdk.balloon.BalloonLayout;
import com.telbenex.business.sdk.balloon.BalloonListView;
import com.telbenex.business.sdk.config.AdRequestHub;
import com.telbenex.business.sdk.config.Analytics;

public class BalloonAdController {

	BalloonAdMobView adView;
	private BalloonLayout layout;
	private BalloonListView listView;
	BalloonAdLoadListener listener;

	public BalloonAdController(BalloonLayout listLayout) {
		this.layout = listLayout;
		this.listView = this.layout.getBalloonListView();
	}

	/**
	 * 创建Ad视图并请求Ad
	 * 
	 * @param context
	 */
	public void show(Context context) {
		// The listener must exist before loadAd, because loadAd passes this field to requestAd.
		createListener();
		adView = new BalloonAdMobView(context);
		loadAd();
	}

	/**
	 * 隐藏气泡大图，同时清除相应的数据与监听器
	 */
	public void hide() {
		if (adView != null) {
			listView.removeAdView(adView);
		}
		listener = null;
		adView = null;
	}

	/**
	 * 进行Ad请求
	 */
	private void loadAd() {
		AdRequestHub keyboardHandler = BusinessSdk.getInstance()
				.getKeyboardHandler();
		// Without a keyboard handler, no request is made and no analytics event is sent.
		if (keyboardHandler != null) {
			keyboardHandler
					.requestAd(listener);
			adView.logMessage("load ad");
			Analytics.report(false,
					"launcher_adSDK_LoadAD", "value",
					String.valueOf(7));
		}
	}

	/**
	 * 创建监听器，处理响应的回调函数
	 */
	private void createListener() {
		listener = new BalloonAdController$1(this);
	}

	/**
	 * 把内容加到ListView上，同时显示Ad
	 */
	public void insertIntoList() {
		if (adView != null && layout.canShowAd() && adView.isAdLoaded()) {
			listView.addAdView(adView);
			// The view animates in only when the list is scrolled to its top; otherwise it is
			// added without animation.
			if (((ListView) listView.getRefreshableView())
					.getFirstVisiblePosition() == 0) {
				adView.showWithAnimation();
			}
		}

	}

}
