/*
 * Click handler for one share icon. It passes a fixed package name to the detail fragment's
 * shareTo, which starts sharing.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class GooglePlusClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;

    GooglePlusClickListener(NewsOnePageDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.shareTo("com.google.android.apps.plus");
    }
}
