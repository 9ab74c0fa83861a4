/*
 * Each setter writes its switch to LockerSettings2, and then updateService starts LockerService if
 * either switch is on or stops it otherwise. The charging screen switch also goes to BatteryLevel
 * and MutualSwitch before that check.
 */
package com.pelvinex.common.control;

import android.content.Context;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.mutual.MutualSwitch;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.screensaver.base.BatteryLevel;

/**
 * The two switches of the cover: the smart locker and the charging screen (screen saver). A
 * switch is stored, and LockerService runs while either is on.
 */
public class LockerSwitchController {

    private static final LockerSwitchController instance = new LockerSwitchController();

    /**
     * One StatusManager is created with the controller and handed out to every caller.
     */
    private final StatusManager statusManager = new StatusManager();

    public static LockerSwitchController getInstance() {
        return instance;
    }

    public StatusManager getStatusManager() {
        return statusManager;
    }

    public void setLockerOn(boolean on) {
        LockerSettings2.getInstance().setLockerEnabled(on);
        updateService();
    }

    public void setScreenSaverOn(boolean on) {
        LockerSettings2.getInstance().setScreenSaverEnabled(on);
        BatteryLevel.setScreenSaverEnabled(on);
        MutualSwitch.getInstance().setEnabled(on);
        updateService();
    }

    /**
     * Reads both switches back after the write, so turning one off while the other is on keeps the
     * service running.
     */
    private void updateService() {
        Context context = AppContextHolder.getInstance().getContext();
        LockerSettings2 settings = LockerSettings2.getInstance();
        if (settings.isLockerEnabled() || settings.isScreenSaverEnabled()) {
            LockerService.startLocker(context);
        } else {
            LockerService.stopLocker(context);
        }
    }
}
