/*
 * Singleton whose screen and trickle hooks have empty bodies, so callers can invoke them at any
 * time and in any order with no effect.
 */
package com.pelvinex.screensaver.base;

/**
 * The battery receiver's hooks around the trickle phase. The receiver itself counts the phase's
 * minutes and keeps its stage, so nothing more is kept here.
 */
class TrickleManager {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final TrickleManager instance = new TrickleManager();

    static TrickleManager getInstance() {
        return instance;
    }

    void onScreenOn() {
    }

    void onScreenOff() {
    }

    void refresh() {
    }

    void startTrickle() {
    }

    void stopTrickle() {
    }
}
