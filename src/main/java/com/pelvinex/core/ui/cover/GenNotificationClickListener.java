/*
 * Uses the app's label as the notification's title and the tapped item's own text as its body, so
 * the clicked view must be a TextView.
 */
package com.pelvinex.core.ui.cover;

import android.view.View;

/** The notification item posts a sample notification, so the cover shows a message. */
class GenNotificationClickListener implements View.OnClickListener {

    final SettingsLayout layout;

    GenNotificationClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.hideSettings();
        CharSequence app = layout.context.getApplicationInfo().loadLabel(layout.context.getPackageManager());
        layout.showNotification(1, String.valueOf(app), String.valueOf(((android.widget.TextView) v).getText()));
    }
}
