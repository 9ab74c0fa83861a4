/*
 * Share-icon click handler that forwards a fixed package name to the detail fragment's shareTo
 * method.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class HikeClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;

    HikeClickListener(NewsOnePageDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.shareTo("com.bsb.hike");
    }
}
