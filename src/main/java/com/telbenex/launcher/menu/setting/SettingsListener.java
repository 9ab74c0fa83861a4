/*
 * Registration contract: putSetting returns false for a key already held by this listener, so
 * callers can tell a new key from a repeated one.
 */
package com.telbenex.launcher.menu.setting;

/**
 * A settings owner that registers its setting keys with MessageDispatcher.
 */
public interface SettingsListener {

    void setEnabled(boolean enabled);

    /**
     * @return false if the key was already registered for this listener
     */
    boolean putSetting(SettingKey key);

    boolean clearSetting(SettingKey key);
}
