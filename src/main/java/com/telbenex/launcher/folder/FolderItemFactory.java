/*
 * Creates an AppItemInfo from an AppInfo2 and a list of functional icons.
 */
package com.telbenex.launcher.folder;

import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.AppItemInfo;

import java.util.List;

public interface FolderItemFactory {
    AppItemInfo create(AppInfo2 appInfo, List functionalIcons);
}
