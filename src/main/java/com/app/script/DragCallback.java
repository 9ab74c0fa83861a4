/*
 * Abstract hook pair that HookManager calls from its onDragStart and onDragEnd.
 */
package com.app.script;

/**
 * Told when the launcher picks an icon up to drag it and when it lets it go.
 */
public abstract class DragCallback {
    public abstract void onDragStart();

    public abstract void onDragEnd();
}
