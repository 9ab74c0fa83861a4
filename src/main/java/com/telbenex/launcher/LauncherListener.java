/*
 * A pair of callbacks around a drag: onDragStart carries the source, the dragged object and the
 * action code, and onDragEnd follows it.
 */
package com.telbenex.launcher;

/**
 * Told when an item drag on the home screen starts and ends.
 */
public interface LauncherListener {
    void onDragStart(OnDropListener source, Object info, int dragAction);

    void onDragEnd();
}
