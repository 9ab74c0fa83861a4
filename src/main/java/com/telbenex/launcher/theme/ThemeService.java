/*
 * Opens a private preference file when the service is created and hands every binding client a new
 * ThemePreferenceStub built on this service.
 */
package com.telbenex.launcher.theme;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * The service the theme packages bind to (ThemePreferenceStub): they read the launcher's theme
 * banner and store addresses and its current theme, and keep preferences of their own here.
 */
public class ThemeService extends Service {

    SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, which runs before any onBind, so the field is ready before a stub is
        // handed out.
        preferences = getSharedPreferences("theme_service", MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ThemePreferenceStub(this);
    }
}
