/*
 * Runs on the looper it is given. It unpacks only messages whose what is 0 and whose obj is an
 * Object[], taking the pair's first element as the SettingKey and the second as the Message handed
 * to its onMessage. Any other message is ignored.
 */
package com.telbenex.launcher.menu.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers on its looper the messages that MessageDispatcher posts as {key, message} pairs.
 */
class DispatchHandler extends Handler {
    private final MessageDispatcher dispatcher;

    DispatchHandler(MessageDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof Object[]) {
            Object[] pair = (Object[]) msg.obj;
            ((SettingKey) pair[0]).onMessage((Message) pair[1]);
        }
    }
}
