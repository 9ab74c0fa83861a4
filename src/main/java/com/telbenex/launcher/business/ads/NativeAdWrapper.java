/*
 * Static helpers over a market Ad: an availability test that treats null as unavailable, and the
 * raw type number.
 */
package com.telbenex.launcher.business.ads;

import com.alterel.ui.app.market.Ad;

/**
 * What the launcher's reports read of an ad that a slot shows: its kind (the market's type of it,
 * 1 an app, 2 a game) and whether it still offers an install.
 */
public class NativeAdWrapper {

    /** An ad whose app isn't installed yet, so a click on it may lead to an install. */
    public static boolean isAvailable(Ad ad) {
        return ad != null && !ad.isInstalled();
    }

    public static int getAdType(Ad ad) {
        // Unlike isAvailable, this throws NullPointerException on a null ad.
        return ad.getType();
    }
}
