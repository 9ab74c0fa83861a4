/*
 * Watches system broadcasts and setting values for the quick switches and passes changes on to
 * Observable observers. register installs one SwitchStateReceiver for the Wi-Fi, ringer, vibrate,
 * Bluetooth, location and hotspot actions, plus five setting observers on the main looper;
 * unregister removes them all. The registered flag makes a repeated call to either method a no-op.
 * The receiver calls setChanged and then notifyObservers with a list of changed SwitchType values.
 */
package com.telbenex.launcher.switchpanel;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public class SwitchStateMonitor extends Observable {

    /**
     * Guards register and unregister so the receiver and observers are not added twice or removed
     * when they were never added.
     */
    private boolean registered = false;
    /**
     * Shared with SwitchStateReceiver, which reads audio and GPS state through it.
     */
    Context context;
    private BroadcastReceiver receiver;
    /**
     * Holds the SettingObserver instances created in register, so unregister can remove those same
     * objects.
     */
    private ArrayList observers;

    public SwitchStateMonitor(Context context) {
        this.context = context;
        observers = new ArrayList(5);
    }

    public void register() {
        if (!registered) {
            IntentFilter intentFilter =
                    new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            intentFilter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            // hidden WifiManager action for hotspot state changes
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

            receiver = new SwitchStateReceiver(this);
            context.registerReceiver(receiver, intentFilter);

            // A main-looper handler makes the content observer callbacks run on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            ContentResolver resolver = context.getContentResolver();
            // Ids 0 to 4 must match the cases in getSettingUri, which throws for any other id.
            for (int id = 0; id <= 4; id++) {
                Uri uri = getSettingUri(id);
                SettingObserver observer = new SettingObserver(this, handler, id);
                resolver.registerContentObserver(uri, false, observer);
                observers.add(observer);
            }

            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);

            ContentResolver resolver = context.getContentResolver();
            Iterator iterator = observers.iterator();
            while (iterator.hasNext()) {
                SettingObserver observer = (SettingObserver) iterator.next();
                resolver.unregisterContentObserver(observer);
            }
            // Cleared so that a later register does not keep a second copy of each observer.
            observers.clear();

            registered = false;
        }
    }

    // re-declared so the receiver in this package can mark changes
    @Override
    protected synchronized void setChanged() {
        // Observable.notifyObservers delivers nothing unless this flag is set, and it clears the
        // flag after delivering.
        super.setChanged();
    }

    /**
     * Maps ids to setting URIs: 0 airplane mode, 1 mobile data, 2 auto-rotate, 3 brightness mode,
     * 4 brightness. From API 17 onward, the first two are read from Settings.Global instead of
     * System or Secure.
     */
    private static Uri getSettingUri(int settingId) {
        Uri uri;
        switch (settingId) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    uri = Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON);
                } else {
                    uri = Settings.System.getUriFor(Settings.System.AIRPLANE_MODE_ON);
                }
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    uri = Settings.Global.getUriFor("mobile_data");
                } else {
                    uri = Settings.Secure.getUriFor("mobile_data");
                }
                break;
            case 2:
                uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
                break;
            case 3:
                uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
                break;
            case 4:
                uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
                break;
            default:
                throw new RuntimeException("wrong setting id: " + settingId);
        }

        return uri;
    }

    /**
     * True when currentState is 1, or when it is 2 and oldState is 1. For example, (1, 0) and (2,
     * 1) give true, while (2, 0) and (0, 1) give false. The receiver passes in ringer mode and
     * vibrate setting.
     */
    static boolean isEnabledState(int currentState, int oldState) {
        return currentState == 1 || (currentState == 2 && oldState == 1);
    }

}
