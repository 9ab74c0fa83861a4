/*
 * Implemented by an object that accepts a StateListener through setStateListener.
 */
package com.telbenex.launcher;

/**
 * What tells a guide when to show and hide (the hide-app gesture's host).
 */
public interface ListenerHost {
    void setStateListener(StateListener listener);
}
