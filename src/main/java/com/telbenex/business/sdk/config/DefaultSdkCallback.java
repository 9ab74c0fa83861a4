/*
 * No-op SdkCallback: item actions, clicks and refreshes are received and dropped until the host
 * sets its own.
 */
package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.AdType;
import com.telbenex.business.sdk.SdkCallback;

/**
 * BusinessSdk's listener until the host gives its own: it does nothing.
 */
public class DefaultSdkCallback implements SdkCallback {
    @Override
    public void onItemAction(AdType action, AdItem item) {
    }

    @Override
    public void onItemClick(AdType item) {
    }

    @Override
    public void onRefresh() {
    }
}
