/*
 * Forwards the end-of-animation callback to its owning FolderRefreshConfig's handleAnimationEnd.
 */
package com.telbenex.launcher.folder.refresh;

class AnimationEndHandler implements AnimationEndListener {
	final FolderRefreshConfig owner;

	AnimationEndHandler(FolderRefreshConfig mine) {
		owner = mine;
	}

	@Override
	public void onAnimationEnd() {
		owner.handleAnimationEnd();
	}

}
