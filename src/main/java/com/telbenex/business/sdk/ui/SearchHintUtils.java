/*
 * Reads the search_hint string from the SDK's context, so BusinessSdk must hold a context before
 * this is called.
 */
package com.telbenex.business.sdk.ui;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResString;

/**
 * The search box's hint when no trending word is shown.
 */
public class SearchHintUtils {
    public static String getDefaultHint() {
        return BusinessSdk.getInstance().getContext().getString(ResString.search_hint);
    }
}
