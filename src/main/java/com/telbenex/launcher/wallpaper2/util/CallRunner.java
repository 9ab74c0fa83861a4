/*
 * Runs a Callable and turns any Throwable, errors included, into a null result. A null answer
 * therefore means either a failure or a genuine null.
 */
package com.telbenex.launcher.wallpaper2.util;

import java.util.concurrent.Callable;

/**
 * Runs a call that may fail, giving null instead of its exception.
 */
public class CallRunner {

    public static Object call(Callable callable) {
        try {
            return callable.call();
        } catch (Throwable e) {
            return null;
        }
    }
}
