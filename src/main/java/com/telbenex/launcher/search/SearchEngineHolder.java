package com.telbenex.launcher.search;

import android.widget.CheckedTextView;
import android.widget.ImageView;

/**
 * The views of one row of the search engine choice, kept in the row's tag.
 */
class SearchEngineHolder {
    final SearchEngineAdapter adapter;
    ImageView icon;
    CheckedTextView text;

    SearchEngineHolder(SearchEngineAdapter adapter) {
        this.adapter = adapter;
    }
}
