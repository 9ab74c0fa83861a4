/*
 * Callback for AdManager.loadAds, which reports either success with a has-data flag or failure.
 */
package com.telbenex.business.sdk.ads;

public interface AdLoadListener {

	public void onSucceeded(boolean hasData);

	public void onFailed();
}
