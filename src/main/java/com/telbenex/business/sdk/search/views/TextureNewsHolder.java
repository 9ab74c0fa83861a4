/*
 * NewsHolder that adds no views of its own.
 */
package com.telbenex.business.sdk.search.views;

/**
 * A news row of text only.
 */
class TextureNewsHolder extends NewsHolder {
    TextureNewsHolder(SearchNewsAdapter adapter) {
        super(adapter);
    }
}
