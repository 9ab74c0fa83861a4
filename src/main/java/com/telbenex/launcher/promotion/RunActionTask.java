/*
 * Fetches the type's handler only when run, so it acts on whatever item is current at that moment,
 * and passes that item with the type's name to openPromotion.
 */
package com.telbenex.launcher.promotion;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.promotion.handler.BaseHandler;

/**
 * Opens what the current item of the type's handler promotes.
 */
class RunActionTask implements Runnable {
    final int type;

    RunActionTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        DataSourceTypes handler = PromotionManager.getInstance().getHandler(type);
        // A handler that is not a BaseHandler does nothing. A BaseHandler with no showable item
        // passes null to openPromotion.
        if (handler instanceof BaseHandler) {
            PromotionUtils.openPromotion(LauncherApplication.getAppContext(), ((BaseHandler) handler).getItem(),
                    DataSourceTypes.TYPE_NAMES[type], null);
        }
    }
}
