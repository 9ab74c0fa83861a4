/*
 * Listener for a nineoldandroids animation of the message list, reaching the list through the
 * SwipeCallback that holds the widget.
 */
package com.pelvinex.core.ui.cover.widget;

import com.cmcm.resources.ViewIds;

/** Ends the list's slide down: the list rests at the given offset. */
class SwipeHideEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SwipeCallback callback;
    final int translation;

    SwipeHideEndListener(SwipeCallback swipeCallback, int translation) {
        this.callback = swipeCallback;
        this.translation = translation;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        // Sets the final offset outright, so the list ends exactly at translation even if the
        // animation stopped short of it.
        com.nineoldandroids.view.ViewHelper.setTranslationY(callback.widget.listView, translation);
        // Clears the value kept on the list under tag_animator, so nothing stays stored there once
        // the slide is over.
        callback.widget.listView.setTag(ViewIds.tag_animator, null);
    }
}
