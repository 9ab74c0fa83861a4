/*
 * Launches the access guide again with the arguments 1 and 0 and finishes the current instance, so
 * the new guide screen replaces the old one instead of stacking on it.
 */
package com.pelvinex.core.util.notification;

/** After the guide opened the settings page itself (request 2), it shows its layer over the page. */
class ReturnToSettingsRunnable implements Runnable {

    final KNoticationAccessGuideActivity activity;

    ReturnToSettingsRunnable(KNoticationAccessGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KNoticationAccessGuideActivity.launch(activity, 1, 0);
        activity.finish();
    }
}
