/*
 * Uses the default Bluetooth adapter both to read the state and to switch it.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.bluetooth.BluetoothAdapter;

/**
 * The Bluetooth switch, through the device's adapter; off on a device without one.
 */
public class BluetoothSwitch {

    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void toggle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the tap does nothing, which matches isEnabled reporting off. Otherwise
        // it calls disable when the adapter is on and enable when it is off.
        if (adapter == null) {
            return;
        }
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
    }
}
