/*
 * A plain holder for one grid cell's tinted icon and its name, together with the adapter the cell
 * belongs to; the view fields are filled after construction.
 */
package com.telbenex.launcher.switchpanel.view.adapter;

import android.widget.TextView;

import com.telbenex.launcher.widget.ColorImageView;

/**
 * The views of one switch in the panel's grid.
 */
class ViewHolder {
    final SwitchGridAdapter adapter;
    ColorImageView imageView;
    TextView nameView;

    ViewHolder(SwitchGridAdapter adapter) {
        this.adapter = adapter;
    }
}
