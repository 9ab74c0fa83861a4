/*
 * Callback told that the folder item at a given position now holds new item info.
 */
package com.telbenex.launcher.folder;

import com.telbenex.launcher.AppItemInfo;

public interface FolderItemCallback {
	void onItemChanged(int index, AppItemInfo info);
}
