/*
 * Two menu actions on the centre page, each ending in CoverController.switchOut with the owner's
 * currentPage as the first argument; the disable branch uses BatteryLevel.isSmartLocker to pick
 * which switch to turn off.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.ComponentName;
import android.content.Intent;

import com.pelvinex.common.control.LockerSwitchController;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.OnSettingsClickListener;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.screensaver.base.BatteryLevel;

/**
 * The centre page's answers to the settings menu: settings opens the launcher's smart locker
 * settings; disable turns off the smart locker on the locker's cover, or the boost charge screen
 * otherwise, as the item says. Both close the cover.
 */
class SettingsClickListener implements OnSettingsClickListener {

    /**
     * The fully qualified class name of the settings screen; the ComponentName pairs it with the
     * package of the owner's context.
     */
    static final String SETTINGS_ACTIVITY = "com.telbenex.launcher.menu.setting.SmartLockerSettingActivity";

    final ScreenCenterWidget owner;

    SettingsClickListener(ScreenCenterWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onSettingsClicked() {
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity.
        Intent intent = new Intent().setComponent(new ComponentName(owner.context, SETTINGS_ACTIVITY))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cover's switch-out starts before the settings activity is launched.
        CoverController.getInstance().switchOut(owner.currentPage, null, false, true);
        DensityUtil.startActivitySafely(owner.context, intent);
    }

    @Override
    public void onDisableClicked() {
        if (BatteryLevel.isSmartLocker()) {
            // Only one switch is turned off, chosen by the current mode.
            LockerSwitchController.getInstance().setLockerOn(false);
        } else {
            LockerSwitchController.getInstance().setScreenSaverOn(false);
        }
        CoverController.getInstance().switchOut(owner.currentPage, null, false, true);
    }
}
