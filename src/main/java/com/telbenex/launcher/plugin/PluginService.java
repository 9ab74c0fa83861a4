/*
 * onBind builds a new PluginServiceStub around this service instance and returns it as the binder.
 */
package com.telbenex.launcher.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service a live wallpaper plugin (another package) binds to, to apply its wallpaper on the
 * home screen.
 */
public class PluginService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PluginServiceStub(this);
    }
}
