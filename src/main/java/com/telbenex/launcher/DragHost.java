/*
 * Contract for the object that runs item drags and notifies LauncherListener objects.
 */
package com.telbenex.launcher;

/**
 * Runs the home screen's item drags and tells its listeners when one starts and ends.
 */
public interface DragHost {
    void addListener(LauncherListener listener);
}
