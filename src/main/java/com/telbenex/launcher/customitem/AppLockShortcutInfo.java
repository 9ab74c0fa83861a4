/*
 * A custom shortcut whose onInit flips AppLockManager's enabled state and then redraws itself; its
 * label reads that state each time it is built, and canLaunch is false.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.applock.AppLockManager;
import com.launcher.Halloween.phone.os.R;

/**
 * Shortcut for the app lock: a tap turns the lock on or off, and the label says which.
 */
public class AppLockShortcutInfo extends CustomShortcutItem {

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        AppLockManager manager = AppLockManager.getInstance();
        // Flips the current state, so each call reverses the one before.
        manager.setAppLockEnabled(!manager.isAppLockEnabled());
        // refresh and then updateView run after the flip, so the label shows the new state.
        refresh();
        updateView();
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // There is no icon without an icon cache.
        return iconCache == null ? null : iconCache.getIcon(context.getResources(), R.drawable.locker);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(AppLockManager.getInstance().isAppLockEnabled()
                ? R.string.app_lock_on : R.string.app_lock_off);
    }

    @Override
    public String getType() {
        return "app lock";
    }

    @Override
    public String getPackageKey() {
        // A fixed key naming this item rather than an installed package.
        return "com.telbenex.launcher.customitem.AppLockShortcutInfo";
    }

    @Override
    public boolean canLaunch() {
        return false;
    }
}
