/*
 * Work queued by ActionClickListener. When run, it passes the listener's text to IntentUtil.launch
 * together with the application-wide context from AppContextHolder, not the clicked view's
 * context.
 */
package com.pelvinex.core.ui.cover.message;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.IntentUtil;

class ActionRunnable implements Runnable {
    final ActionClickListener clickListener;

    ActionRunnable(ActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run () {
        IntentUtil.launch(
                AppContextHolder.getInstance().getContext(),
                clickListener.text
        );
    }
}
