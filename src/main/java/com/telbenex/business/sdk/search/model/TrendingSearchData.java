/*
 * Wraps one TrendingWord so it can be shown as a SearchItem: each getter reads the wrapped word
 * when called, and toTrendingWord hands out a separate record for reporting.
 */
package com.telbenex.business.sdk.search.model;

import com.telbenex.business.sdk.SearchItem;
import com.telbenex.business.trendingwords.model.TrendingWord;

import java.util.List;

/**
 * A trending word as the search shows it: the keyword (the word's title) and the word it came
 * from, for where a tap goes and for the reports.
 */
public class TrendingSearchData implements SearchItem {
    private final TrendingWord word;

    public TrendingSearchData(TrendingWord word) {
        this.word = word;
    }

    public String getKeyword() {
        return word.getTitle();
    }

    @Override
    public String getTitle() {
        return word.getTitle();
    }

    @Override
    public String getUrl() {
        return word.getUrl();
    }

    @Override
    public List getSubItems() {
        // A trending word has no sub-items; this returns null, not an empty list.
        return null;
    }

    @Override
    public int getType() {
        // The item's kind is the word's display value.
        return word.getDisplay();
    }

    /** A record of the word for the reports; its source and position are the caller's to set. */
    public TrendingWord toTrendingWord() {
        // A new object, so the caller can set its source and position without changing the wrapped
        // word.
        TrendingWord record = new TrendingWord();
        record.setWordId(word.getWordId());
        record.setTitle(word.getTitle());
        record.setUrl(word.getUrl());
        record.setUpack(word.getUpack());
        record.setCpack(word.getCpack());
        return record;
    }
}
