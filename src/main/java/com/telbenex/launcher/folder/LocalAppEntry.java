/*
 * Pairs an app with its list index; state starts equal to index, and AddLocalAppItem reads its bit
 * 0 as selection.
 */
package com.telbenex.launcher.folder;

import com.telbenex.launcher.AppInfo;

public class LocalAppEntry {
    public AppInfo appInfo;
    public int index;
    public int state;

    public LocalAppEntry(AppInfo appInfo, int index) {
        this.appInfo = appInfo;
        this.index = index;
        this.state = index;
    }
}
