/*
 * This is the contract through which an item's unread count is pushed to whatever shows it.
 */
package com.telbenex.launcher.badge;

/**
 * Told the number of unread notifications of the item it listens for.
 */
public interface CountListener {
    void setCount(int count);
}
