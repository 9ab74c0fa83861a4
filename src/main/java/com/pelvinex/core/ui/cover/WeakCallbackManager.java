/*
 * A process-wide holder for a single CoverCallback, kept only through a weak reference so it does
 * not keep the callback alive. setCallback clears and replaces the previous reference. Each
 * notifyCallback overload wraps its arguments in a CoverInfo and passes it to the callback if it
 * is still reachable. If the reference has been cleared or collected, the call is dropped without
 * error.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.callback.CoverCallback;

import java.lang.ref.WeakReference;

public class WeakCallbackManager {
    private static WeakCallbackManager instance;
    private WeakReference callbackRef;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static WeakCallbackManager getInstance() {
        if (instance == null) {
            synchronized (WeakCallbackManager.class) {
                if (instance == null) {
                    instance = new WeakCallbackManager();
                }
            }
        }

        return instance;
    }

    private WeakCallbackManager() {}

    public void setCallback(CoverCallback callback) {
        if (callbackRef != null) {
            callbackRef.clear();
        }
        callbackRef = new WeakReference(callback);
    }

    /**
     * Clears the referent but keeps the reference object, so later notify calls see get() return
     * null and do nothing.
     */
    public void clearCallback() {
        if (callbackRef != null) {
            callbackRef.clear();
        }
    }

    public void notifyCallback(int flag, Runnable callback, boolean isDoing, boolean isUnlock) {
        if (callbackRef != null && callbackRef.get() != null) {
            ((CoverCallback)callbackRef.get()).handle(new CoverInfo(flag, callback, isDoing, isUnlock));
        }
    }
    
    public void notifyCallback(int flag, boolean isDoing, boolean isUnlock) {
        notifyCallback(flag, null, isDoing, isUnlock);
    }
    
    /**
     * Same as the four-argument form with isDoing and isUnlock both false.
     */
    public void notifyCallback(int flag, Runnable callback) {
        if (callbackRef != null && callbackRef.get() != null) {
            ((CoverCallback)callbackRef.get()).handle(new CoverInfo(flag, callback, false, false));
        }
    }
}
