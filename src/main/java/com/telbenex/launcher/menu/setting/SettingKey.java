/*
 * A single callback that DispatchHandler calls on its looper with the message paired to this key.
 */
package com.telbenex.launcher.menu.setting;

import android.os.Message;

/**
 * One setting that a SettingsListener registers with MessageDispatcher; it is handed the
 * messages dispatched for that listener.
 */
public interface SettingKey {
    void onMessage(Message msg);
}
