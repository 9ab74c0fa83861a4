/*
 * Runnable that, when posted and run, calls notifyListener on its MessageWidget with false and
 * true.
 */
package com.pelvinex.core.ui.cover.widget;

/** The delayed hide of the emptied message list: its page is told that the list has none. */
class HideRunnable implements Runnable {

    final MessageWidget widget;

    HideRunnable(MessageWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.notifyListener(false, true);
    }
}
