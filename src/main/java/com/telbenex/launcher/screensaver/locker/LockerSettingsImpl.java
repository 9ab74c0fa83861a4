/*
 * Maps the locker's notification setting onto the screen saver manager's new-messages reminder, so
 * reading or writing through either side reaches the same value.
 */
package com.telbenex.launcher.screensaver.locker;

import com.pelvinex.core.util.LockerSettings2;
import com.telbenex.launcher.screensaver.ScreenSaverManager;

/**
 * The locker's settings as the launcher keeps them: the new-message reminder is the one of the
 * launcher's smart locker settings.
 */
public class LockerSettingsImpl extends LockerSettings2 {

    @Override
    public boolean isNotificationEnabled() {
        return ScreenSaverManager.getInstance().isNewMessagesReminderEnabled();
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        ScreenSaverManager.getInstance().setNewMessagesReminder(enabled);
    }
}
