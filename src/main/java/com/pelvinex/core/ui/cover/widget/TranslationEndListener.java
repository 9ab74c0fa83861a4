package com.pelvinex.core.ui.cover.widget;

import com.cmcm.resources.ViewIds;

class TranslationEndListener extends com.e.a.c_2 {

    final SwipeCallback callback;

    TranslationEndListener(SwipeCallback swipeCallback) {
        this.callback = swipeCallback;
    }

    @Override
    public void b(com.e.a.a_2 animation) {
        super.b(animation);
        com.e.c.a_2.h(callback.widget.listView, 0f);
        // Clean up the animation
        callback.widget.listView.setTag(ViewIds.tag_animator, null);
        callback.widget.listView.setUp(false);
    }
}
