/*
 * A stateless part that reacts only in onStart; every other lifecycle call keeps its empty
 * default.
 */
package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.ui.cover.widget.WidgetLifecycle;
import com.pelvinex.core.util.InfoCounter;

/** The centre page's content as a whole: each time it is shown counts as one screen on. */
class ContentView implements WidgetLifecycle {

    @Override
    public void onStart() {
        InfoCounter.getInstance().setAllScreenOnCount(1);
    }
}
