/*
 * A Runnable holding the ScreenSaver2Activity until it runs, when it passes that activity to
 * ScreenSaver2Activity.clearInputMethodViews.
 */
package com.drarivik.screensavernew;

/** After ScreenSaver2Activity is destroyed, drops the input method's views that still point at it. */
class StyleAdapter implements Runnable {

    final ScreenSaver2Activity activity;

    StyleAdapter(ScreenSaver2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenSaver2Activity.clearInputMethodViews(activity);
    }
}
