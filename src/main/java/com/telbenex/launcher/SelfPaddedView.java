package com.telbenex.launcher;

/**
 * Marks a cell child that sets its own padding, so CellLayout2 leaves it alone.
 */
public interface SelfPaddedView {
}
