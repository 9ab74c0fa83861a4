/*
 * Adds only the large picture's view to the views every news row has.
 */
package com.telbenex.business.sdk.search.views;

import com.telbenex.business.sdk.imageload.AppIconImageView;

/**
 * A news row with a large picture.
 */
class LargeImageNewsHolder extends NewsHolder {
    AppIconImageView iconView;

    LargeImageNewsHolder(SearchNewsAdapter adapter) {
        super(adapter);
    }
}
