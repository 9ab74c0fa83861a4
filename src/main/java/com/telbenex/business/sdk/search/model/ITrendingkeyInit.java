/*
 * A single-method callback, so a lambda or anonymous class can serve; how to read the list depends
 * on code.
 */
package com.telbenex.business.sdk.search.model;

import java.util.List;

/**
 * Told on the main thread when trending words came: code TrendingSearchManager.CODE_*, and the
 * words (preset first, then hot).
 */
public interface ITrendingkeyInit {
    void onTrendingkeyInit(int code, List<TrendingSearchData> list);
}
