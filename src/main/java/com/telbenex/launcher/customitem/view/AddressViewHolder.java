/*
 * Keeps the two text views of one city-search row together with the AddressAdapter that made it.
 */
package com.telbenex.launcher.customitem.view;

import android.widget.TextView;

/**
 * The two lines of a row of the city search's list.
 */
class AddressViewHolder {
    final AddressAdapter owner;
    TextView level1Text;
    TextView level2Text;

    AddressViewHolder(AddressAdapter owner) {
        this.owner = owner;
    }
}
