/*
 * One-method interface for objects that can be told to refresh.
 */
package com.telbenex.launcher;

public interface Refreshable {
    void refresh();
}
