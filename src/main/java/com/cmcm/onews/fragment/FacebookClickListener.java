/*
 * Click handler that asks the detail fragment to share the current article through one fixed app
 * package name.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;

    FacebookClickListener(NewsOnePageDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.shareTo("com.facebook.katana");
    }
}
