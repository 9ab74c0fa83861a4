/*
 * hideSettings doubles as the test: when it returns false, nothing was open, so the container is
 * made visible before its animation starts and the animation runs on a shown view.
 */
package com.pelvinex.core.ui.cover;

import android.view.View;

/** The settings button opens the menu with its scale-in, or closes an open one. */
class SettingsToggleClickListener implements View.OnClickListener {

    final SettingsLayout layout;

    SettingsToggleClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!layout.hideSettings()) {
            layout.settingsContainer.setVisibility(View.VISIBLE);
            layout.settingsContainer.startAnimation(layout.scaleInAnimation);
        }
    }
}
