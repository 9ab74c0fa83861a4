/*
 * Click handler that runs the widget's callback, if one is set, on each tap of the style.
 */
package com.pelvinex.core.ui.cover.style;

import android.view.View;

/** A tap on the style runs the task the page gave it. */
class StyleClickListener implements View.OnClickListener {

    final BaseStyleWidget widget;

    StyleClickListener(BaseStyleWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at tap time, so one set after this listener was made still runs. A
        // null callback makes the tap do nothing.
        if (widget.callback != null) {
            widget.callback.run();
        }
    }
}
