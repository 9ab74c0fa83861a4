/*
 * A lazily created singleton that checks for the camera flash feature and flips the torch through
 * TorchController. The torch's state lives in the controller, not here.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.pm.PackageManager;

import com.telbenex.launcher.LauncherApplication;

/**
 * The torch, through TorchController; available on a device with a camera flash.
 */
public class FlashlightSwitch {
    private static FlashlightSwitch instance;

    public static synchronized FlashlightSwitch getInstance() {
        if (instance == null) {
            instance = new FlashlightSwitch();
        }
        return instance;
    }

    private TorchController torch() {
        return TorchController.getInstance(LauncherApplication.getAppContext());
    }

    public boolean isAvailable() {
        return LauncherApplication.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isEnabled() {
        return torch().isOn();
    }

    public void toggle() {
        if (isAvailable()) {
            // Passes 0 while the torch reports on and 1 otherwise. On a device without the flash
            // feature the tap is ignored.
            torch().applyMode(isEnabled() ? 0 : 1);
        }
    }
}
