/*
 * Holds references to one app row's icon, its container and its title, together with the adapter
 * that owns the row; the view fields are filled in after construction.
 */
package com.telbenex.business.sdk.search.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one app result, kept in the row's tag.
 */
class LocalAppHolder {
    final LocalAppResultAdapter adapter;
    View iconContainer;
    ImageView iconView;
    TextView titleView;

    LocalAppHolder(LocalAppResultAdapter adapter) {
        this.adapter = adapter;
    }
}
