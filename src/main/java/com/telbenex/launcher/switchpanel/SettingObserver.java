/*
 * Turns a change in one watched setting into a list of switch types and pushes that list through
 * the monitor, which is a java.util.Observable. setChanged must come before notifyObservers,
 * because Observable notifies only while its changed flag is set. Each observer is built with the
 * setting id it watches and the handler its callbacks run on.
 */
package com.telbenex.launcher.switchpanel;

import android.database.ContentObserver;
import android.os.Handler;

import com.telbenex.launcher.notification.config.SwitchType;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches one of the system settings SwitchStateMonitor registers (by its setting id) and tells
 * the monitor's observers which switches it shows: 0 airplane mode and 1 mobile data the mobile
 * data switch, 2 the auto-rotate switch, 3 the brightness mode both brightness entries, 4 the
 * brightness level.
 */
class SettingObserver extends ContentObserver {

    private final SwitchStateMonitor monitor;
    /**
     * Fixed for the observer's life; it alone picks which switch types onChange reports.
     */
    private final int settingId;

    SettingObserver(SwitchStateMonitor monitor, Handler handler, int settingId) {
        super(handler);
        this.monitor = monitor;
        this.settingId = settingId;
    }

    @Override
    public void onChange(boolean selfChange) {
        List<SwitchType> changeList = new ArrayList<SwitchType>();
        switch (settingId) {
            case 0:
            case 1:
                changeList.add(SwitchType.MobileData);
                break;
            case 2:
                changeList.add(SwitchType.AutoRotate);
                break;
            case 3:
                changeList.add(SwitchType.AdaptiveBrightness);
                changeList.add(SwitchType.BrightnessLevel);
                break;
            case 4:
                changeList.add(SwitchType.BrightnessLevel);
                break;
        }
        // Observers are notified even when the list is empty, as happens for any id other than 0
        // to 4.
        monitor.setChanged();
        monitor.notifyObservers(changeList);
    }
}
