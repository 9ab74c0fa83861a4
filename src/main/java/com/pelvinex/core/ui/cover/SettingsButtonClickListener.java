/*
 * The menu is closed first, so it closes even when no OnSettingsClickListener is set; the listener
 * then opens the settings.
 */
package com.pelvinex.core.ui.cover;

import android.view.View;

/** The settings item closes the menu and opens the locker settings. */
class SettingsButtonClickListener implements View.OnClickListener {

    final SettingsLayout layout;

    SettingsButtonClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.hideSettings();
        if (layout.clickListener != null) {
            layout.clickListener.onSettingsClicked();
        }
    }
}
