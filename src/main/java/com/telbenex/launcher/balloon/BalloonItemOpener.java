/*
 * Turns taps on balloon rows into ACTION_VIEW intents that the launcher starts. App rows use their
 * download URL and picture rows use an image link, each rewritten by ServerUrls.of before it is
 * parsed. Search rows do nothing.
 */
package com.telbenex.launcher.balloon;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.business.sdk.ads.AdItem;
import com.telbenex.business.sdk.balloon.ItemBindListener;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.ServerUrls;

/**
 * The launcher's side of a tap on a balloon row (BusinessSdk.setBalloon): a theme or app opens
 * its download page, a wallpaper its picture. Ads open through their network (the view they are
 * registered with), so a tap on one asks nothing of the launcher.
 */
public class BalloonItemOpener implements ItemBindListener {
    private final Launcher launcher;

    public BalloonItemOpener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void bindApp(AdItem item, int position) {
        open(item.getDownloadUrl());
    }

    @Override
    public void bindSearch(com.telbenex.business.sdk.AdItem item, int position) {
    }

    @Override
    public void showAppItem(AdItem item, int position) {
        // Prefers the source image path and falls back to the scaled image URL only when the path
        // is null or empty.
        open(TextUtils.isEmpty(item.getSourceImagePath()) ? item.getScaleImageUrl() : item.getSourceImagePath());
    }

    private void open(String url) {
        // An item with no link is ignored, so no intent with an empty URI is ever started.
        if (!TextUtils.isEmpty(url)) {
            launcher.startActivitySafely(null, new Intent(Intent.ACTION_VIEW, Uri.parse(ServerUrls.of(url))), null);
        }
    }
}
