/*
 * On every click, hands a fixed package name to the fragment's shareTo; nothing here checks
 * whether that package is installed.
 */
package com.cmcm.onews.fragment;

import android.view.View;

/**
 * Shares through the WhatsApp package checked before this icon was shown.
 */
class WhatsAppClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;

    WhatsAppClickListener(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareTo("com.whatsapp");
    }
}
