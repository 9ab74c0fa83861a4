/*
 * Turns switch-related broadcasts into a list of changed SwitchType values and hands it to the
 * monitor. Each action goes to its own handler. Wi-Fi, Bluetooth and hotspot compare the new and
 * previous states carried in the intent, while ringer, vibrate and GPS compare against state this
 * object has kept since construction. Observers are notified only when at least one type changed,
 * and setChanged is called first so that notifyObservers actually delivers.
 */
package com.telbenex.launcher.switchpanel;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.telbenex.launcher.notification.config.SwitchType;
import com.telbenex.launcher.notification.shortcutbar.GpsSwitch;

import java.util.ArrayList;
import java.util.List;

class SwitchStateReceiver extends BroadcastReceiver {

    final SwitchStateMonitor monitor;
    private int ringerMode;
    private int vibrateSetting;
    private boolean vibrateOn;
    private boolean gpsOn;

    /**
     * Snapshots ringer mode, vibrate setting, the derived vibrate-on value and GPS state as the
     * baseline for later change checks.
     */
    public SwitchStateReceiver(SwitchStateMonitor monitor) {
        this.monitor = monitor;
        AudioManager audioManager = (AudioManager) monitor.context
                .getSystemService(Context.AUDIO_SERVICE);
        ringerMode = audioManager.getRingerMode();
        vibrateSetting = audioManager
                .getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        vibrateOn = SwitchStateMonitor.isEnabledState(ringerMode, vibrateSetting);
        gpsOn = GpsSwitch.isEnabled(monitor.context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh list is made for each broadcast, and one broadcast can add more than one type: a
        // ringer change may add both Ring and Vibrate.
        List changeList = new ArrayList();
        String action = intent.getAction();

        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            handleWifiState(intent, changeList);
        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            handleWifiConnection(intent, changeList);
        } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            handleRingerMode(intent, changeList);
        } else if (action.equals(AudioManager.VIBRATE_SETTING_CHANGED_ACTION)) {
            handleVibrateSetting(intent, changeList);
        } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            handleBluetoothState(intent, changeList);
        } else if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            handleLocationState(intent, changeList);
        } else if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
            handleHotspotState(intent, changeList);
        }

        if (!changeList.isEmpty()) {
            monitor.setChanged();
            monitor.notifyObservers(changeList);
        }
    }

    private void handleWifiState(Intent intent, List changeList) {
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                WifiManager.WIFI_STATE_UNKNOWN);
        int preWifiState = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE,
                WifiManager.WIFI_STATE_UNKNOWN);

        // Enabling and enabled both count as on, so ENABLING to ENABLED adds nothing, while
        // DISABLED to ENABLING adds WifiOn. A missing extra reads as UNKNOWN, which counts as off.
        if (isWifiActive(wifiState) != isWifiActive(preWifiState)) {
            changeList.add(SwitchType.WifiOn);
       }
    }

    private boolean isWifiActive(int state) {
        return state == WifiManager.WIFI_STATE_ENABLED
                || state == WifiManager.WIFI_STATE_ENABLING;
    }

    private void handleWifiConnection(Intent intent, List changeList) {
        NetworkInfo info = intent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // No earlier state is compared here: every broadcast that reports a connected network adds
        // WifiOn, even when Wi-Fi was already connected.
        if (info != null && info.isConnected()) {
            changeList.add(SwitchType.WifiOn);
        }
    }

    private void handleRingerMode(Intent intent, List changeList) {
        int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE,
                AudioManager.RINGER_MODE_NORMAL);
        // Ring changes only when the mode crosses between normal and non-normal; a move between
        // two non-normal modes adds nothing for Ring but can still change Vibrate.
        boolean bNormal = (ringerMode == AudioManager.RINGER_MODE_NORMAL);
        boolean changed = bNormal
                != (mode == AudioManager.RINGER_MODE_NORMAL);
        if (changed) {
            changeList.add(SwitchType.Ring);
        }

        // The stored mode must be updated before notifyVibrateChange, because that method reads
        // it.
        ringerMode = mode;
        notifyVibrateChange(changeList);
    }

    private void handleVibrateSetting(Intent intent, List changeList) {
        int vibrateType = intent.getIntExtra(AudioManager.EXTRA_VIBRATE_TYPE,
                AudioManager.VIBRATE_TYPE_RINGER);
        // Only the ringer vibrate type is tracked; other types leave the stored setting untouched.
        // A missing setting extra reads as off.
        if (vibrateType == AudioManager.VIBRATE_TYPE_RINGER) {
            vibrateSetting = intent.getIntExtra(
                    AudioManager.EXTRA_VIBRATE_SETTING, AudioManager.VIBRATE_SETTING_OFF);
            notifyVibrateChange(changeList);
        }
    }

    /**
     * Adds Vibrate only when the recomputed on/off value differs from the remembered one, and then
     * stores the new value.
     */
    private void notifyVibrateChange(List changeList) {
        boolean vibrateOn = SwitchStateMonitor.isEnabledState(ringerMode, vibrateSetting);
        boolean changed = this.vibrateOn != vibrateOn;
        if (changed) {
            this.vibrateOn = vibrateOn;
            changeList.add(SwitchType.Vibrate);
        }
    }

    private void handleBluetoothState(Intent intent, List changeList) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.STATE_OFF);
        int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE,
                BluetoothAdapter.STATE_OFF);

        // Turning on counts as on, so TURNING_ON to ON adds nothing; missing extras read as
        // STATE_OFF.
        if (isBluetoothOn(state) != isBluetoothOn(preState)) {
            changeList.add(SwitchType.Bluetooth);
        }
    }

    private boolean isBluetoothOn(int state) {
        return state == BluetoothAdapter.STATE_ON
                || state == BluetoothAdapter.STATE_TURNING_ON;
    }

    private void handleLocationState(Intent intent, List changeList) {
        // The intent's extras are not used; GPS state is read again and compared with the
        // remembered value.
        boolean gpsOn = GpsSwitch.isEnabled(monitor.context);
        boolean changed = this.gpsOn != gpsOn;
        if (changed) {
            this.gpsOn = gpsOn;
            changeList.add(SwitchType.GPS);
        }
    }

    private void handleHotspotState(Intent intent, List changeList) {
        // hidden hotspot states: 12 enabling, 13 enabled, 14 failed
        int state = intent.getIntExtra("wifi_state", 14);
        int preState = intent.getIntExtra("previous_wifi_state", 14);
        if (isHotspotOn(state) != isHotspotOn(preState)) {
            changeList.add(SwitchType.HotSpot);
        }
    }

    private boolean isHotspotOn(int state) {
        return state == 12 || state == 13;
    }

}
