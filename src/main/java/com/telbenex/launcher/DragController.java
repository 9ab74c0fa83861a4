/*
 * Four constants naming drop targets that a drag can end on.
 */
package com.telbenex.launcher;

public enum DragController {
    DROP_TARGET_DELETE, DROP_TARGET_HOME, DROP_TARGET_HIDE, DROP_TARGET_DISSOLVE
}
