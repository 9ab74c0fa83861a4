/*
 * Builds the provider authority and the three table URIs from a package name, then fills the
 * provider's matcher with the same authority. Until init runs with a non-empty name, the URIs stay
 * null and the authority stays empty, and TrendingCache skips its work when a URI is null.
 */
package com.telbenex.business.trendingwords.provider;

import android.net.Uri;
import android.text.TextUtils;

public class TrendingUris {

    public static Uri contentUri;
    public static Uri presetHeaderUri;
    public static Uri presetWordsUri;
    public static Uri hotWordsUri;
    public static String authority = "";

    public static void init(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            authority = packageName + ".TrendingContentProvider";
            contentUri = Uri.parse("content://" + authority);
            presetHeaderUri =
                    Uri.withAppendedPath(contentUri, TrendingDbHelper.TRENDING_PRESET_HEADER_TABLE);
            presetWordsUri =
                    Uri.withAppendedPath(contentUri, TrendingDbHelper.TRENDING_PRESET_WORDS_TABLE);
            hotWordsUri =
                    Uri.withAppendedPath(contentUri, TrendingDbHelper.TRENDING_HOT_WORDS_TABLE);
            // Called last, because registerUris reads the authority just assigned above.
            TrendingContentProvider.registerUris();
        }
    }
}
