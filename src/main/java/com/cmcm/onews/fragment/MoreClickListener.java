/*
 * A click handler that forwards every click on its view to the fragment's shareTo, always with the
 * same fixed argument, whichever view was clicked.
 */
package com.cmcm.onews.fragment;

import android.view.View;

/**
 * Shares through any app, picked in the chooser.
 */
class MoreClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;

    MoreClickListener(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareTo("");
    }
}
