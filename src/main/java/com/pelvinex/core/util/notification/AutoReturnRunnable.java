/*
 * Relaunches the guide activity from the held activity with arguments 1 and 0 each time it runs;
 * the delay comes from whoever posts it.
 */
package com.pelvinex.core.util.notification;

/** Half a second after the settings page opened, the guide layer shows over it. */
class AutoReturnRunnable implements Runnable {

    final KNoticationAccessGuideActivity activity;

    AutoReturnRunnable(KNoticationAccessGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KNoticationAccessGuideActivity.launch(activity, 1, 0);
    }
}
