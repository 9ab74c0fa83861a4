/*
 * Lazily created singleton that holds two values between boost screens: whether to play the
 * animation and the percentage left in use. Only instance creation is synchronized.
 */
package com.telbenex.launcher.customitem;

/**
 * What the boost's result screen shows next: whether to play the boost animation, and the
 * memory left in use (percent).
 */
class MemoryManager {
    private static MemoryManager instance;

    private boolean needShowAnim;
    /**
     * Stays 0 until it is set.
     */
    private int remainPercent;

    /**
     * Synchronized so that first calls made at the same time create only one instance.
     */
    static synchronized MemoryManager getInstance() {
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }

    void setNeedShowAnim(boolean show) {
        needShowAnim = show;
    }

    boolean isNeedShowAnim() {
        return needShowAnim;
    }

    void setRemainPercent(int percent) {
        remainPercent = percent;
    }

    int getRemainPercent() {
        return remainPercent;
    }
}
