/*
 * Opens the app behind an ad. With no deep link it launches the package through Commons.openApp
 * and reports success. Otherwise it fires an ACTION_VIEW intent for the deep-link URI and reports
 * whatever Commons.startActivity returns.
 */
package com.alterel.ui.app.market.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.common.Commons;
import com.alterel.ui.app.market.Ad;

/**
 * Utils for Deeplink.
 */
public class DeepLinkUtil {

    /**
     * @return true when the app or the deep link was opened
     */
    public static boolean openUriByDeeplink(Context context, Ad ad) {
        String pkg = ad.getPkg();
        String deepLink = ad.getDeepLink();
        boolean opened = false;

        // Without a context or a package name nothing is attempted and false is returned, even if
        // a deep link is present.
        if (context != null && !TextUtils.isEmpty(pkg))
            opened = openAppByDeeplink(context, pkg, deepLink);
        return opened;
    }

    static boolean openAppByDeeplink(Context context, String pkg, String deeplink) {
        boolean opened;

        if (TextUtils.isEmpty(deeplink)) {
            Commons.openApp(context, pkg);
            opened = true;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            // A context that is not an Activity has no task to start into, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            opened = Commons.startActivity(context, intent);
        }

        return opened;
    }

}
