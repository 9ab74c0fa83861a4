/*
 * Abstract hook pair that HookManager calls from its onPause and onResume, after the sensors have
 * stopped or restarted.
 */
package com.app.script;

/**
 * Told when the home screen goes out of sight and when it comes back.
 */
public abstract class PauseCallback {
    public abstract void onPause();

    public abstract void onResume();
}
