/*
 * Stores the time of each refresh request in SettingsProvider and answers the callback at once, on
 * the caller's thread and before request returns.
 */
package com.pelvinex.core.func.request;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.settings.SettingsProvider;

/**
 * The cover's refresh of its functions. It asks no server; a request records its time, which
 * keeps the next one 30 minutes away, and tells the caller.
 */
public class FuncManager {

    private static final FuncManager instance = new FuncManager();

    public static FuncManager getInstance() {
        return instance;
    }

    public void request(RequestCallback callback) {
        SettingsProvider.getInstance(AppContextHolder.getInstance().getContext())
                .setLastRequestTime(System.currentTimeMillis());
        // The callback must not be null. It runs only after the time is stored, so it already sees
        // the new time.
        callback.onRequestDone();
    }

    /** Told when a request is done. */
    public interface RequestCallback {
        void onRequestDone();
    }
}
