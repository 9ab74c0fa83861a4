/*
 * An animation listener that completes a popup menu's exit: when the exit animation ends it hides
 * the menu, clears its exiting flag and passes the stored response code and arguments to the
 * menu's state listener, if one is set.
 */
package com.pelvinex.core.settings.ui;

import android.view.View;
import android.view.animation.Animation;

/** When the menu's exit animation ended, the menu is gone and its listener gets the response. */
class PopMenuExitAnimationListener implements Animation.AnimationListener {

    final KPopupMenu menu;
    final int response;
    final Object[] args;

    PopMenuExitAnimationListener(KPopupMenu menu, int response, Object[] args) {
        this.menu = menu;
        this.response = response;
        this.args = args;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.setVisibility(View.GONE);
        // exiting is reset before the listener runs, so the menu is no longer marked as leaving
        // when the response arrives.
        menu.exiting = false;
        if (menu.popMenuStateListener != null) {
            menu.popMenuStateListener.onTrackedEvent(response, args);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
