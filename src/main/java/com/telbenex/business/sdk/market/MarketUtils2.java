/*
 * Static helpers for ad UI. One labels a button with the ad's own text, or with a default download
 * string when that text is empty. The other removes a fixed marker prefix from an install URL.
 */
package com.telbenex.business.sdk.market;

import android.text.TextUtils;
import android.widget.Button;

import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResString;

public class MarketUtils2 {

    public static void setDownloadButtonText(Button btn, AdItem ad) {
        String redirectStatus = ad.getButtonText();
        if (!TextUtils.isEmpty(redirectStatus)) {
            btn.setText(redirectStatus);
        } else {
            btn.setText(BusinessSdk.getInstance().getContext().getString(ResString.market_download));
        }
    }

    /**
     * Null or empty input is returned as it is. For example, "CM_PLAY_RUANGUAN:abc" becomes "abc",
     * a URL that is only the prefix becomes empty, and any other URL is returned unchanged.
     */
    public static String stripPlayPrefix(String installUrl) {
        if (TextUtils.isEmpty(installUrl)) {
            return installUrl;
        }

        final String CM_PLAY_RUANGUAN_PREFIX = "CM_PLAY_RUANGUAN:";

        String url = installUrl;
        if (url.startsWith(CM_PLAY_RUANGUAN_PREFIX)) {
            url = url.substring(CM_PLAY_RUANGUAN_PREFIX.length(), url.length());
            if (!TextUtils.isEmpty(url)) {
            }
        }

        return url;
    }
}
