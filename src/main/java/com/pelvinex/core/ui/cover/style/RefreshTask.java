/*
 * Runnable that starts a style widget and then plays its entrance, in that order.
 */
package com.pelvinex.core.ui.cover.style;

/** Once the style is laid out: it starts and makes its entrance. */
class RefreshTask implements Runnable {

    final BaseStyleWidget widget;

    RefreshTask(BaseStyleWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.onStyleStart();
        // Runs after onStyleStart, so the entrance plays on a started style.
        widget.beginEntrance(true);
    }
}
