/*
 * Callback receiving the event number and the data and extra objects given to post.
 */
package com.telbenex.business.sdk.utils;

/**
 * Told of an EventCenter event it registered for.
 */
public interface EventListener2 {
    void onEvent(int event, Object data, Object extra);
}
