package com.telbenex.launcher.menu.setting.callback;

/**
 * Unit of work run by CallbackTask; run() skips it once the task is cancelled.
 */
public interface Callback {

    /**
     * Executes the callback.
     */
    void execute();
}
