/*
 * Dismisses the tip window held in TouchFrameLayout's static field if it is still showing, then
 * clears the field in every case so a later tip starts fresh.
 */
package com.pelvinex.core.ui.widget;

/** Closes the "opened" tip after its time. */
class TipDismissRunnable implements Runnable {

    final OpenedTipRunnable owner;

    TipDismissRunnable(OpenedTipRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (TouchFrameLayout.tipWindow != null && TouchFrameLayout.tipWindow.isShowing()) {
            TouchFrameLayout.tipWindow.dismiss();
        }
        TouchFrameLayout.tipWindow = null;
    }
}
