/*
 * A Runnable that keeps a reference to the activity until it runs, then calls
 * LockerActivity.clearInputMethodViews on it.
 */
package com.drarivik.screensavernew;

/** After LockerActivity is destroyed, drops the input method's views that still point at it. */
class LockerDestroyTask implements Runnable {

    final LockerActivity activity;

    LockerDestroyTask(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LockerActivity.clearInputMethodViews(activity);
    }
}
