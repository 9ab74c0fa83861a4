/*
 * Holds one string besides the word's fields; PresetAndHotRequest fills dst from the word's "dst",
 * empty when absent.
 */
package com.telbenex.business.trendingwords.model;

/**
 * A word of the preset list; dst is where the service wants it shown.
 */
public class PresetWord extends TrendingWord {
    private String dst;

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }
}
