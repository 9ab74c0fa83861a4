/*
 * An event that carries the name of the added package, fixed at creation.
 */
package com.alterel.functionevent.event;

import com.alterel.model.Event;

/**
 * A package was installed.
 */
public class EventAddPackage extends Event {
    private final String packageName;

    public EventAddPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
