/*
 * Creates one value lazily under the object's lock. If createInstance returns null, it is called
 * again on the next get.
 */
package com.telbenex.launcher.wallpaper2.util;

/**
 * A value made once, on first use, by the subclass's createInstance.
 */
public abstract class ValueProvider {

    private Object instance;

    protected abstract Object createInstance();

    public final synchronized Object get() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }
}
