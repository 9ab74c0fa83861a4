/*
 * NewsHolder for a row with one small image, kept in iconView, and built for a SearchNewsAdapter.
 */
package com.telbenex.business.sdk.search.views;

import com.telbenex.business.sdk.imageload.AppIconImageView;

/**
 * A news row with a small picture.
 */
class SmallImageNewsHolder extends NewsHolder {
    AppIconImageView iconView;

    SmallImageNewsHolder(SearchNewsAdapter adapter) {
        super(adapter);
    }
}
