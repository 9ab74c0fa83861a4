/*
 * Runnable that requests a new layout of its owning FolderRefreshConfig when run.
 */
package com.telbenex.launcher.folder.refresh;

class RequestLayoutRunnable implements Runnable {
	final FolderRefreshConfig owner;

	RequestLayoutRunnable(FolderRefreshConfig mine) {
		owner = mine;
	}

	@Override
	public void run() {
		owner.requestLayout();
	}
}
