/*
 * Posted by ScreenCenterWidget 100 ms after onStart and removed in onSwitchOut; when it runs, it
 * asks PermissionAdManager to try showing its permission prompt.
 */
package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.cover.data.provider.PermissionAdManager;

class CoverDataLoader implements Runnable {
    final ScreenCenterWidget owner;

    CoverDataLoader(ScreenCenterWidget owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PermissionAdManager.getInstance().tryShowPermission(owner.context);
    }
}
