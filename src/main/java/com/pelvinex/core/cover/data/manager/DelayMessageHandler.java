/*
 * Runs deferred message changes for MessageManagerWrapper on the handler's thread. msg.what
 * carries the change code chosen in notifyMessageChange, and msg.obj carries the notification.
 * Each known code calls one update method on the wrapper, and any other code is ignored.
 */
package com.pelvinex.core.cover.data.manager;

import android.os.Handler;
import android.os.Message;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.core.util.DebugLogger;

final class DelayMessageHandler extends Handler {
    final MessageManagerWrapper manager;

    DelayMessageHandler(MessageManagerWrapper kMessageManagerWrapper) {
        this.manager = kMessageManagerWrapper;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued after release clears the flag are dropped here, so they never
        // touch the cleared list.
        if (this.manager.initialized.get()) {
            DebugLogger.log(DebugLogger.TAG, "KMessageManager Wrapper DelayMsgHandler ,type:" + msg.what);
            NotificationInfo item = (NotificationInfo) msg.obj;
            switch (msg.what) {
                case -1:
                    this.manager.removeMessage(item);
                    return;
                case 0:
                    this.manager.replaceMessage(item);
                    return;
                case 1:
                    this.manager.updateMessage(item);
                    return;
                case 2:
                    this.manager.upsertMessage(item);
                    return;
                case 3:
                    this.manager.refreshMessage(item);
                    return;
                default:
                    return;
            }
        }
    }
}
