/*
 * Holds one suggested word in a public, mutable field.
 */
package com.telbenex.business.sdk.search.model;

/**
 * A suggested keyword for the text typed.
 */
public class SearchKeyword {
    public String text;

    public SearchKeyword(String text) {
        this.text = text;
    }
}
