/*
 * Receives the result of one ad request for BalloonAdController: a loaded ad fills the owner's ad
 * view and is offered to the list, while a failure is only logged on the view.
 */
package com.telbenex.business.sdk.ads;

import android.graphics.Bitmap;

/**
 * BalloonAdController's listener of its ad request: a loaded ad fills its ad view, which goes
 * into the list when it may show; with no ad the view stays hidden. A request answered after the
 * controller let go of it (hide) is dropped.
 */
class BalloonAdController$1 implements BalloonAdLoadListener {
    final BalloonAdController owner;

    BalloonAdController$1(BalloonAdController controller) {
        owner = controller;
    }

    @Override
    public void onAdLoaded(NativeAdItem ad, Bitmap image) {
        // The identity check drops answers to a request the controller no longer listens to; a
        // null adView means there is nowhere to put the ad.
        if (owner.listener == this && owner.adView != null) {
            owner.adView.populateAd(ad, image);
            owner.insertIntoList();
        }
    }

    @Override
    public void onAdFailed() {
        // A failure is logged on whatever adView the owner holds now, with no listener check.
        if (owner.adView != null) {
            owner.adView.logMessage("no ad");
        }
    }
}
