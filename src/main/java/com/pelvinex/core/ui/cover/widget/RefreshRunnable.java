/*
 * Posted work that asks the widget's CoverAdapter to rebind its rows when it runs.
 */
package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.animationlist.CoverAdapter;

/** Shows the list's rows anew once the list has moved. */
class RefreshRunnable implements Runnable {

    final MessageWidget widget;

    RefreshRunnable(MessageWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        CoverAdapter adapter = widget.getCoverAdapter();
        // When the runnable runs, the widget may have no adapter yet or no longer have one, and
        // then nothing happens.
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }
}
