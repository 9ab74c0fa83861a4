/*
 * An empty ScreenLockListener tied to one ScreenCenterWidget: every lock-state change, full or
 * partial, leaves the widget exactly as it was.
 */
package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.ui.cover.ScreenLockListener;

/**
 * The centre page's listener of the lock state while it shows. A full lock (long messages) keeps
 * the page where it is, so the page has nothing to change.
 */
class ViewSwitchCallback implements ScreenLockListener {

    final ScreenCenterWidget owner;

    ViewSwitchCallback(ScreenCenterWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onLockStateChanged(boolean fullLock) {
    }
}
