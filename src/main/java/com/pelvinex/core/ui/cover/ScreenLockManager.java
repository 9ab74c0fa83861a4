/*
 * A singleton that receives cover intent, screen and timeout events and owns one bright-screen
 * wake lock. acquireWakeLock only builds the lock once: it is not reference-counted, wakes the
 * screen when acquired and keeps it lit briefly after release. Screen-off and timeout both go
 * through releaseWakeLock. releaseWakeLock builds the lock if needed and releases it only when it
 * is held. Listeners are kept in a plain list through addListener and removeListener.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.ui.cover.widget.CoverIntentListener;
import com.pelvinex.core.ui.cover.widget.CoverScreenListener;
import com.pelvinex.core.ui.cover.widget.CoverTimeoutListener;
import com.pelvinex.core.util.Reporter;

import java.util.ArrayList;
import java.util.List;

public class ScreenLockManager
        implements CoverIntentListener, CoverScreenListener, CoverTimeoutListener {

    private static ScreenLockManager instance;
    /**
     * A raw list with no synchronisation; duplicates are allowed, and remove drops one matching
     * entry.
     */
    private List listeners = new ArrayList();
    private PowerManager.WakeLock screenWakeLock;

    public static ScreenLockManager getInstance() {
        if (instance == null) {
            instance = new ScreenLockManager();
        }
        return instance;
    }

    private ScreenLockManager() {
    }

    public void addListener(ScreenLockListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ScreenLockListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onIntentReceived(Intent intent) {
    }

    public void onLockStateChanged(boolean fullock) {
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        releaseWakeLock();
    }

    @Override
    public void onTimeout(int timeout) {
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        // Makes sure the lock object exists so the isHeld check below cannot hit null.
        acquireWakeLock();
        if (this.screenWakeLock.isHeld()) {
            this.screenWakeLock.release();
            Reporter.logInfo("bright", "release wake lock" + this.screenWakeLock.toString());
        }
    }

    public void acquireWakeLock() {
        if (this.screenWakeLock == null) {
            PowerManager pm = ((PowerManager) AppContextHolder.getInstance().getContext()
                    .getSystemService(Context.POWER_SERVICE));

            // Bright screen, wake on acquire, and stay on for a short time after release.
            int screenflag = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE;
            screenWakeLock = pm.newWakeLock(screenflag, "mScreenLock");
            // Not reference-counted, so a single release cancels any number of earlier acquires.
            screenWakeLock.setReferenceCounted(false);
        }
    }
}
