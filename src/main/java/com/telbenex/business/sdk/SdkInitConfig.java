/*
 * Mutable parameter bag the host fills and passes to BusinessSdk.init, which copies the views,
 * adapters and providers into fields and hands the remaining values to singletons.
 */
package com.telbenex.business.sdk;

import android.content.Context;

import com.telbenex.business.sdk.config.AdRequestHub;
import com.telbenex.business.sdk.config.FontProvider;
import com.telbenex.business.sdk.config.ProductInfo;
import com.telbenex.business.sdk.search.model.HistoryModel;
import com.telbenex.business.sdk.search.model.TrendingModel;

public class SdkInitConfig {
    public int mode;

    public Context context;

    public SearchWidget searchView;

    public SearchBar mainView;

    public SearchStyle searchStyle;

    public CardAdapter rightAdapter;

    public CardAdapter leftAdapter;

    public AdRequestHub keyboardHandler;

    public FontProvider fontProvider;

    /**
     * Its code becomes the trending language and, when it parses as an int, the stats channel.
     */
    public ProductInfo cardProvider;

    public PageConfig pageConfig;

    public ViewConfig viewConfig;

    public TrackingConfig trackingConfig;

    public HistoryModel historyModel;

    public TrendingModel trendingModel;

    public WeatherSource analyticsConfig;

    public SdkComponents components;

    /**
     * Left null, init falls back to a DefaultSearchSettings built on context.
     */
    public SearchSettings settings;
    /**
     * True makes configureStats use fixed product and channel ids instead of the components'
     * package name, version name and the card provider's code.
     */
    public boolean useDefaultConfig;
}
