/*
 * Runnable that runs a Callback each time run is called. cancel drops the callback, so any later
 * run does nothing.
 */
package com.telbenex.launcher.menu.setting.task;

import com.telbenex.launcher.menu.setting.callback.Callback;

public class CallbackTask implements Runnable {

    private Callback callback;

    public CallbackTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (null != callback) {
            callback.execute();
        }
    }

    public void cancel() {
        callback = null;
    }
}
