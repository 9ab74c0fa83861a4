/*
 * Adds a validity flag, false until setValid, to every trending result; each subclass decides
 * freshness itself.
 */
package com.telbenex.business.trendingwords.model;

/**
 * What a trending request loads. Valid data may be kept; fresh data needs no new load.
 */
public abstract class TrendingData {
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public abstract boolean isFresh();
}
