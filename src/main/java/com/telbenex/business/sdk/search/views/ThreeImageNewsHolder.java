/*
 * Extends SearchAppItemHolder with two more image views, imageView2 and imageView3, for the second
 * and third pictures.
 */
package com.telbenex.business.sdk.search.views;

/**
 * A news or ad row with three pictures; the first is the row's icon.
 */
class ThreeImageNewsHolder extends SearchAppItemHolder {
    NewsImageView imageView2;
    NewsImageView imageView3;

    ThreeImageNewsHolder(SearchNewsAdapter adapter) {
        super(adapter);
    }
}
