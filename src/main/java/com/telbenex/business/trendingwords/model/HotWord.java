package com.telbenex.business.trendingwords.model;

/**
 * A word of the hot list.
 */
public class HotWord extends TrendingWord {
}
