package com.telbenex.launcher.memory;

/**
 * A freed size of 0 means the scan gave no usable process result.
 */
public interface ReleaseCallback {

    /**
     * Called when a release request has finished.
     *
     * @param freeSize free memory size in KB, -1 for ignored request.
     */
    void onReleased(long freeSize);
}
