/*
 * Handles clicks on the option button: it calls initPopupMenu, then reads the activity's popupMenu
 * field and passes it to showPopupMenu.
 */
package com.pelvinex.core.util.notification;

import android.view.View;

/** The option button opens the screen's popup menu. */
class OptionButtonClickListener implements View.OnClickListener {

    final GATrackedBaseActivity activity;

    OptionButtonClickListener(GATrackedBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initPopupMenu();
        activity.showPopupMenu(activity.popupMenu);
    }
}
