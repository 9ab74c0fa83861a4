/*
 * Handles vertical swipes of the whole message list. Swiping in animates translationY back to 0
 * over 400 ms and shows the bottom bar. Swiping out pushes the list down only when its sole row is
 * a fixed item. Each animator is stored under tag_animator so MessageWidget can cancel it before
 * it sets the translation directly.
 */
package com.pelvinex.core.ui.cover.widget;

import android.view.View;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeListener;

class SwipeCallback implements SwipeListener {

    final MessageWidget widget;

    SwipeCallback(MessageWidget messageWidget) {
        this.widget = messageWidget;
    }

    @Override
    public boolean canSwipe() {

        return true;
    }

    @Override
    public void onSwipeIn(View view) {
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(widget.listView, "translationY", new float[]{0f});
        animator.setDuration(400L);
        animator.addListener(new TranslationEndListener(this));
        // Make sure we can cancel the animation when needed
        widget.listView.setTag(ViewIds.tag_animator, animator);
        animator.start();
        widget.bottomBar.show();
    }

    @Override
    public void onSwipeOut(View view) {
        if (widget.isOnlySpecial()) {
            // Uses the same offset as moveToBottom: the message height minus the space above the
            // bottom bar, never below 0.
            int y = ((View) widget.listView.getParent()).getHeight() - DensityUtil.dipToPx(15f) - widget.bottomBar.getHeight();
            if (DensityUtil.getDensityDpi(widget.context) < 480) {
                y += widget.bottomBar.getHeight();
            }
            int trans = widget.getMessageHeight();
            trans = Math.max(trans - y, 0);
            com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(widget.listView, "translationY", new float[]{trans});
            animator.setDuration(400L);
            animator.addListener(new SwipeHideEndListener(this, trans));
            // Make sure we can cancel the animation when needed
            widget.listView.setTag(ViewIds.tag_animator, animator);
            animator.start();
            widget.bottomBar.hide();
        } else {
            // With ordinary rows the list is not moved; it only gets setUp(false).
            widget.listView.setUp(false);
        }
    }
}
