/*
 * Classifies a native ad: first by its type name, then, for "ab" ads, by the class of the wrapped
 * ad object.
 */
package com.telbenex.launcher.util;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdTypeUtil {
    // first check if is ab ad
    public static boolean isAbAd(com.cmcm.ads.base.INativeAd ad) {
        return "ab".equals(ad.getAdTypeName());
    }

    public static boolean isContentAd(com.cmcm.ads.base.INativeAd ad) {
        // The cast runs only after isAbAd is true, so for "ab" ads getAdObject must return a
        // NativeAd or null; a null object makes instanceof false.
        return isAbAd(ad) && (NativeAd) ad.getAdObject() instanceof NativeContentAd;
    }

    public static boolean isAppInstallAd(com.cmcm.ads.base.INativeAd ad) {
        return isAbAd(ad) && (NativeAd) ad.getAdObject() instanceof NativeAppInstallAd;
    }
}
