package com.telbenex.launcher.promotion;

import com.telbenex.launcher.promotion.handler.BaseHandler;

/**
 * Hands the callback the current item of the type's handler (null when there is none).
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
        callback.onResult(handler instanceof BaseHandler ? ((BaseHandler) handler).getItem() : null);
    }
}
