/*
 * Click handler that shares the current article by passing one fixed app package name to the
 * detail fragment's shareTo.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class TwitterClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;

    TwitterClickListener(NewsOnePageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareTo("com.twitter.android");
    }
}
