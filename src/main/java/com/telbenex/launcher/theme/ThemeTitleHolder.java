/*
 * Holds the icon and title views of one header entry, tied to its owning ThemeHeaderAdapter.
 */
package com.telbenex.launcher.theme;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeTitleHolder {
    final ThemeHeaderAdapter owner;
ImageView icon;
TextView title;

ThemeTitleHolder(final ThemeHeaderAdapter owner) {
        this.owner = owner;
        }
}
