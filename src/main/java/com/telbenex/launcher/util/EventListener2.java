/*
 * One callback for each dispatched event: the channel number and two untyped parameters.
 */
package com.telbenex.launcher.util;

/**
 * Listener of an EventDispatcher channel.
 */
public interface EventListener2 {
    void onEvent(int channel, Object param1, Object param2);
}
