/*
 * Keeps the three views of one list row, looked up once by the platform's standard ids.
 */
package com.telbenex.launcher.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the framework's chooser item (resolve_list_item): its two lines and
 * icon.
 */
final class ViewHolder {
    final TextView text;
    final TextView text2;
    final ImageView icon;

    ViewHolder(View view) {
        // A row view that lacks one of these ids leaves that field null.
        text = (TextView) view.findViewById(android.R.id.text1);
        text2 = (TextView) view.findViewById(android.R.id.text2);
        icon = (ImageView) view.findViewById(android.R.id.icon);
    }
}
