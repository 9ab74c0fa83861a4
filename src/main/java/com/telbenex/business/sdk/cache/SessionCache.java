/*
 * Keeps one ViewTracker per placement color in a static map shared by all callers. getSession
 * checks the thread, looks up the "r-g-b" key, and on a miss builds a ViewSession from the SDK's
 * AdProvider and ControllerProvider and caches it.
 */
package com.telbenex.business.sdk.cache;

import com.telbenex.business.sdk.AdLoader2;
import com.telbenex.business.sdk.AdProvider;
import com.telbenex.business.sdk.ControllerProvider;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.SdkComponents;
import com.telbenex.business.sdk.config.SdkManager;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class SessionCache {
    /**
     * Raw map from "r-g-b" string keys to ViewTracker values; entries are never removed.
     */
    private static Map sessions = new HashMap();

    public static ViewTracker getSession(RgbColor placement){
        ThreadUtils.checkThread(0);
        String key = buildKey(placement);
        ViewTracker session;
        if (sessions.containsKey(key)){
            session = (ViewTracker) sessions.get(key);
        } else {
            session = createSession(placement);
            // A null session is not stored, so a later call tries to create it again once stats
            // are available.
            if (session != null){
                sessions.put(key, session);
            }
        }

        return session;
    }

    private static String buildKey(RgbColor placement){
        // Colors with equal components share one key, e.g. red 10, green 20, blue 30 gives
        // "10-20-30".
        return String.format("%d-%d-%d", placement.red, placement.green, placement.blue);
    }

    private static ViewTracker createSession(RgbColor placement){
        ViewSession session = null;

        SdkComponents components = SdkManager.getInstance().getComponents();

        AdProvider stats = components.getStats();
        ControllerProvider controllerProvider = SdkManager.getInstance().getComponents().getControllerProvider();

        // Returns null when the stats provider or the placement is missing.
        if (stats != null && placement != null){

            AdLoader2 source = stats.getAdLoader(placement);
            session = new ViewSession(controllerProvider.getController(), source);
        }
        return session;
    }
}
