/*
 * Opens a private preferences file once the service is created and returns a SettingBinder over
 * this service to every client that binds. Android runs onCreate before any onBind, so each binder
 * sees the preferences already open.
 */
package com.telbenex.launcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Holds the settings that the launcher shares with its other processes (the lock screen, the
 * screen saver): they bind to it and read and write through ISetting (SettingBinder).
 */
public class SettingService extends Service {

    /**
     * Package-visible, and null until onCreate opens it.
     */
    SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("setting_service_pref", Context.MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder for every bind, all sharing this service's preferences.
        return new SettingBinder(this);
    }
}
