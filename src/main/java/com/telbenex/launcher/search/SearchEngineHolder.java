/*
 * Holds the adapter that made the row, plus the row's icon and checked text, which stay null until
 * set.
 */
package com.telbenex.launcher.search;

import android.widget.CheckedTextView;
import android.widget.ImageView;

/**
 * Views of one SearchEngineAdapter row, kept in the row view's tag.
 */
class SearchEngineHolder {
    final SearchEngineAdapter adapter;
    ImageView icon;
    CheckedTextView text;

    SearchEngineHolder(SearchEngineAdapter adapter) {
        this.adapter = adapter;
    }
}
