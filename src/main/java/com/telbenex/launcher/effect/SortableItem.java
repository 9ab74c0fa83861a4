package com.telbenex.launcher.effect;

/**
 * An item that an effect draws in an order of its own, such as back to front.
 */
public interface SortableItem {
}
