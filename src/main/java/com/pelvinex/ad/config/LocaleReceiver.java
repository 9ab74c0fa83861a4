/*
 * Keeps its LocaleProvider for as long as it lives; onReceive has no body, so a broadcast changes
 * nothing.
 */
package com.pelvinex.ad.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when the device's language changed. LocaleProvider reads the language anew on every
 * getLocale, so it keeps nothing that would need refreshing.
 */
class LocaleReceiver extends BroadcastReceiver {

    final LocaleProvider provider;

    LocaleReceiver(LocaleProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
