/*
 * Lazily creates one process-wide manager. init fetches the plugin through BatteryPlugin.factory
 * and hands it a context, and start posts an ExternalInitTask to a ThreadUtils queue to prepare it
 * in the background. init must run before start, or start throws. Flags make each body run at most
 * once.
 */
package com.telbenex.launcher.external;

import android.content.Context;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.externals.battery.BatteryPlugin;

/**
 * Holds the external plugin and prepares it on a background thread.
 */
public class ExternalManager {

    private static ExternalManager instance;
    ExternalPlugin module;
    private boolean initialized;
    private boolean started;

    private ExternalManager() { }

    public static final ExternalManager getInstance() {
        if (instance == null) {
            synchronized(ExternalManager.class) {
                if (instance == null) {
                    instance = new ExternalManager();
                }
            }
        }
        return instance;
    }

    public final void init(Context context) {
        if (!initialized) {
            initialized = true;
            // The factory returns the BatteryPlugin singleton, cast to ExternalPlugin. module
            // stays null until this point, so getModule returns null before init.
            module = (ExternalPlugin) BatteryPlugin.factory.get();
            module.setContext(context);
        }
    }

    /**
     * started is set only after the init check passes, so a start that threw can be retried once
     * init has run.
     */
    public void start(Context context) {
        if (!started) {
            if (!initialized) {
                throw new RuntimeException("must setApplicationContext before initialize");
            }
            started = true;
            ThreadUtils.post(2, new ExternalInitTask(this, context));
        }
    }

    public ExternalPlugin getModule() {
        return module;
    }
}
