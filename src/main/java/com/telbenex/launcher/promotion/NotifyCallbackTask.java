/*
 * Looks up the type's handler through the manager when run. It either leaves the callback with the
 * notification handler or answers the callback at once.
 */
package com.telbenex.launcher.promotion;

import com.telbenex.launcher.promotion.handler.BaseHandler;
import com.telbenex.launcher.promotion.handler.NotificationPushHandler;

/**
 * Hands the callback the current item of the type's handler (null when there is none); the
 * notification source answers its callback itself, once it has asked the server.
 */
class NotifyCallbackTask implements Runnable {
    final int type;
    final PromotionCallback callback;

    NotifyCallbackTask(int type, PromotionCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataSourceTypes handler = PromotionManager.getInstance().getHandler(type);
        if (handler instanceof NotificationPushHandler) {
            ((NotificationPushHandler) handler).setCallback(callback);
            return;
        }
        // Any handler that is not a BaseHandler, including null for an unknown type, gives
        // onResult(null).
        callback.onResult(handler instanceof BaseHandler ? ((BaseHandler) handler).getItem() : null);
    }
}
