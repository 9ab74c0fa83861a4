/*
 * Orders Folder objects for sorting: first by container id, then, inside the same container other
 * than -101, by the screen's position in the screen order list given to the constructor, then by
 * row and finally by column.
 */
package com.telbenex.launcher.folder;

import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.Folder;

import java.util.Comparator;
import java.util.List;

class FolderComparator implements Comparator {
	private final List screenOrder;

	@Override
	public int compare(Object o1, Object o2) {
		return compareFolders((Folder) o1, (Folder) o2);
	}

	FolderComparator(List screenOrder) {
		this.screenOrder = screenOrder;
	}

	public int compareFolders(Folder f1, Folder f2) {
		AppItemInfo info1 = f1.getInfo();
		AppItemInfo info2 = f2.getInfo();
		if (info1.container != info2.container) {
			return (int) (info1.container - info2.container);
		}

		if (info1.container == -101L) {
			return info1.cellX == info2.cellX ? 1 : info1.cellX - info2.cellX;
		}

		// A screen id not found in screenOrder gets index -1, so it sorts before every listed
		// screen.
		int index1 = screenOrder.indexOf(info1.screenId);
		int index2 = screenOrder.indexOf(info2.screenId);
		if (index1 != index2) {
			return index1 - index2;
		}

		return info1.cellY != info2.cellY ? info1.cellY - info2.cellY : info1.cellX
				- info2.cellX;
	}
}
