/*
 * Carries the options for one preset and hot word load, with defaults set where the fields are
 * declared: both parts and preloading enabled, limits of 10, one request, and seven-day preset and
 * cache periods. Only the enable flags, the limits and the request count have setters, so the
 * other values keep their defaults unless copyOf copies them. copyOf gives each load task its own
 * instance, so a task that narrows what it fetches does not change the caller's object.
 */
package com.telbenex.business.trendingwords.core;

public class WordsConfig {
    private boolean preloadEnabled = true;

    private int requestCount = 1;

    private boolean presetEnabled = true;
    private int presetLimit = 10;

    private boolean hotWordsEnabled = true;
    private int hotLimit = 10;

    private int presetDays = 7;
    private int hotPages = 1;
    private int hotCount = 1;
    private int hotRefresh = 1;
    private int cacheDays = 7;
    /**
     * Initialized from cacheDays when the object is built, so both start at 7; copyOf then copies
     * each of them separately.
     */
    private int cacheDaysLimit = cacheDays;

    public WordsConfig() {
        super();
    }

    public int getRequestCount() {
        return this.requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }

    public boolean isPresetEnabled() {
        return this.presetEnabled;
    }

    public int getPresetDays() {
        return this.presetDays;
    }

    public int getHotPages() {
        return this.hotPages;
    }

    public int getPresetLimit() {
        return this.presetLimit;
    }

    public boolean isHotWordsEnabled() {
        return this.hotWordsEnabled;
    }

    public int getHotCount() {
        return this.hotCount;
    }

    public int getHotRefresh() {
        return this.hotRefresh;
    }

    public int getHotLimit() {
        return this.hotLimit;
    }

    public void setPresetEnabled(boolean presetEnabled) {
        this.presetEnabled = presetEnabled;
    }

    public void setHotWordsEnabled(boolean hotWordsEnabled) {
        this.hotWordsEnabled = hotWordsEnabled;
    }

    public void setPresetLimit(int presetLimit) {
        this.presetLimit = presetLimit;
    }

    public void setHotLimit(int hotLimit) {
        this.hotLimit = hotLimit;
    }

    public int getCacheDays() {
        return this.cacheDays;
    }

    public int getCacheDaysLimit() {
        return this.cacheDaysLimit;
    }

    /**
     * Copies each of the twelve fields in turn; source must not be null, or the first field read
     * throws NullPointerException.
     */
    public static WordsConfig copyOf(WordsConfig source) {
        WordsConfig config = new WordsConfig();

        config.requestCount = source.requestCount;

        config.presetEnabled = source.presetEnabled;
        config.presetDays = source.presetDays;
        config.hotPages = source.hotPages;
        config.presetLimit = source.presetLimit;

        config.hotWordsEnabled = source.hotWordsEnabled;
        config.hotCount = source.hotCount;
        config.hotRefresh = source.hotRefresh;
        config.hotLimit = source.hotLimit;

        config.preloadEnabled = source.preloadEnabled;

        config.cacheDays = source.cacheDays;
        config.cacheDaysLimit = source.cacheDaysLimit;

        return config;
    }
}
