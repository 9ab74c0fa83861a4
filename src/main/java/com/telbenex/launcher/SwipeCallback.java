/*
 * Callback run when a swipe or settle animation has completed.
 */
package com.telbenex.launcher;

public interface SwipeCallback {
    void onComplete();
}
