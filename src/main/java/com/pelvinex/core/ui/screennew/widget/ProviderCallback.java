/*
 * A load callback that forwards to ScreenCenterWidget.onBatteryUpdate once ProviderManager reports
 * that loading is done; it holds the owner and a context.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;

import com.pelvinex.core.provider.ProviderManager;

/** After the providers loaded on unplugging, the centre page shows the battery as it is now. */
class ProviderCallback implements ProviderManager.LoadCallback {

    final ScreenCenterWidget owner;
    final Context context;

    ProviderCallback(ScreenCenterWidget owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onLoaded() {
        owner.onBatteryUpdate();
    }
}
