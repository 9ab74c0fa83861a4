/*
 * Posted so the show happens later; when it runs, it reports the widget's unread state at that
 * moment, not the state when it was posted, with true as the second argument.
 */
package com.pelvinex.core.ui.cover.widget;

/** The delayed show of the message list: its page is told that the list has messages. */
class ShowRunnable implements Runnable {

    final MessageWidget widget;

    ShowRunnable(MessageWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.notifyListener(widget.hasUnreadMessages(), true);
    }
}
