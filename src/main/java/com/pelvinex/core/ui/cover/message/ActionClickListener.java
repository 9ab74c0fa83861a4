/*
 * Turns a tap into a deferred action. It hands WeakCallbackManager an ActionRunnable wrapping this
 * listener, with the arguments 67, false and false. The runnable later reads the stored text.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

import com.pelvinex.core.ui.cover.WeakCallbackManager;

class ActionClickListener implements View.OnClickListener {
    final BigAdViewHolder bigAdHolder;
    final String text;

    ActionClickListener(BigAdViewHolder bigAdHolder, String text) {
        this.bigAdHolder = bigAdHolder;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Nothing is launched here. The launch happens only when the manager runs the
        // ActionRunnable, which reads this listener's text field at that moment.
        WeakCallbackManager.getInstance()
                                .notifyCallback(67, new ActionRunnable(this), false, false);
    }
}
