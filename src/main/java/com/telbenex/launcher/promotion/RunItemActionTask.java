/*
 * Unlike RunActionTask, uses the item captured at construction rather than the handler's current
 * item. It passes the type's name from TYPE_NAMES and null as the last argument.
 */
package com.telbenex.launcher.promotion;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.customitem.CustomItemState;

/**
 * Opens what the given item of the type's source promotes.
 */
class RunItemActionTask implements Runnable {
    final int type;
    final CustomItemState item;

    RunItemActionTask(int type, CustomItemState item) {
        this.type = type;
        this.item = item;
    }

    @Override
    public void run() {
        PromotionUtils.openPromotion(LauncherApplication.getAppContext(), item, DataSourceTypes.TYPE_NAMES[type], null);
    }
}
