/*
 * Bundles one header with raw lists of preset and hot words; the time and ttl getters read through
 * to the header, and matches and isFresh use its validity.
 */
package com.telbenex.business.trendingwords.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset and hot words with their header, as the service sent them or the provider keeps
 * them. A list's time is when it expires.
 */
public class TrendingSnapshot extends TrendingData {
    /**
     * The parser copies the list sizes into the header's counts once; words added later leave
     * those counts as they were.
     */
    private final TrendingHeader header = new TrendingHeader();
    private final List presetWords = new ArrayList();
    private final List hotWords = new ArrayList();

    public TrendingHeader getHeader() {
        return header;
    }

    public List getPresetWords() {
        return presetWords;
    }

    public List getHotWords() {
        return hotWords;
    }

    public int getPresetCount() {
        return presetWords.size();
    }

    public int getHotCount() {
        return hotWords.size();
    }

    public long getPresetTime() {
        return header.getPresetExpiry();
    }

    public long getHotTime() {
        return header.getHotExpiry();
    }

    public long getPresetTtl() {
        return header.getPresetTtl();
    }

    public long getHotTtl() {
        return header.getHotTtl();
    }

    public String getUpack() {
        return header.getUpack();
    }

    /**
     * True with words in either list, even when both have expired.
     */
    public boolean hasData() {
        return !presetWords.isEmpty() || !hotWords.isEmpty();
    }

    /** True when each list asked for is still valid, so nothing needs loading. */
    public boolean matches(boolean preset, boolean hot) {
        // A list not asked for counts as matching, so matches(false, false) is always true.
        return (!preset || header.isPresetValid()) && (!hot || header.isHotValid());
    }

    @Override
    public boolean isFresh() {
        // Needs both lists valid: a snapshot with only hot words is never fresh.
        return matches(true, true);
    }
}
