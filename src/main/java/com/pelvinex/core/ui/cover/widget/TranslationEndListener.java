/*
 * Finishes the swipe-in animation: sets translationY to exactly 0, clears the stored animator
 * under tag_animator, and then calls setUp(false) on the list.
 */
package com.pelvinex.core.ui.cover.widget;

import com.cmcm.resources.ViewIds;

class TranslationEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SwipeCallback callback;

    TranslationEndListener(SwipeCallback swipeCallback) {
        this.callback = swipeCallback;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        com.nineoldandroids.view.ViewHelper.setTranslationY(callback.widget.listView, 0f);
        // Clean up the animation
        callback.widget.listView.setTag(ViewIds.tag_animator, null);
        callback.widget.listView.setUp(false);
    }
}
