/*
 * Binds an AppInfo to an AppItemInfo item; implementations decide how.
 */
package com.telbenex.launcher;

public interface ItemBinder {
    public void bind(final AppInfo info, AppItemInfo item);
}
