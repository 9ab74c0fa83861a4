/*
 * Closes the menu before calling the listener, so the menu goes away even when no
 * OnSettingsClickListener is set and the tap does nothing else.
 */
package com.pelvinex.core.ui.cover;

import android.view.View;

/** The disable item (smart locker or boost charge, as it says) closes the menu and turns it off. */
class FaqClickListener implements View.OnClickListener {

    final SettingsLayout layout;

    FaqClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.hideSettings();
        if (layout.clickListener != null) {
            layout.clickListener.onDisableClicked();
        }
    }
}
