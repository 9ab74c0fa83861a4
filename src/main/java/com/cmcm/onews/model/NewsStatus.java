/*
 * Wraps one int status value and holds nothing else; of makes a new instance on every call.
 */
package com.cmcm.onews.model;

import java.io.Serializable;

/**
 * What became of an article on its way to the reader; the flux detail page sets 2 when it leaves
 * the article's own page for the one-page detail.
 */
public final class NewsStatus implements Serializable {
    private final int value;

    private NewsStatus(int value) {
        this.value = value;
    }

    public static NewsStatus of(int value) {
        return new NewsStatus(value);
    }

    public int getValue() {
        return value;
    }
}
