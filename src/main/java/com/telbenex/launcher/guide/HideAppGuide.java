/*
 * Receives show and hide requests through a StateListener registered on the host. Showing builds a
 * HideAppGuideView with the given gesture callback, stops its gesture, marks the guide shown,
 * prepares a pending hide and notifies the launcher. Hiding hides the container, clears the shown
 * state and calls dismiss. dismiss stores the flag, shows the folder balloon callback again
 * through GuideManager, notifies the launcher, restarts the gesture and drops the pending hide.
 */
package com.telbenex.launcher.guide;

import android.view.View;

import com.telbenex.launcher.GestureCallback;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.ListenerHost;
import com.telbenex.launcher.StateListener;
import com.telbenex.launcher.util.LauncherSettings;

public class HideAppGuide extends BaseGuide {
	private StateListener listener = new StateListener() {
		@Override
		public void showGuide(GestureCallback cb) {
			HideAppGuide.this.showGuide(cb);
		}

		@Override
		public void hideGuide(boolean forced) {
			HideAppGuide.this.hideGuide(forced);
		}
	};
	HideAppGuideView navigator;
	private boolean shown;
	private Runnable pendingHide;

	public HideAppGuide(ListenerHost host) {
		host.setStateListener(listener);
	}

	/**
	 * Passes the stored flag, so dismiss finds no change and writes nothing.
	 */
	public void onShow() {
		hideGuide(LauncherSettings.getInstance().isKeyHideappGestureNavigator());
	}

	public void runPending() {
		if (pendingHide != null) {
			pendingHide.run();
		}
	}
	public boolean isShown() {
		return shown;
	}

	final void hideGuide(boolean forced) {
		if (getContainer() != null) {
			getContainer().setVisibility(View.GONE);
		}
		shown = false;
		dismiss(forced);
	}

	private void showGuide(GestureCallback cb) {
		navigator = new HideAppGuideView(HideAppGuide.this);
		navigator.setCallback(cb);
		navigator.stopGesture();
		shown = true;
		// Deactivates the gesture, then hides with true, which stores the setting as true.
		pendingHide = new Runnable() {
			@Override
			public void run() {
				if (navigator != null) {
					navigator.setGestureActive(false);
				}
	            hideGuide(true);
	        }
		};
		Launcher launcher = LauncherApplication.getInstance().getLauncher();
		if (launcher != null) {
			launcher.onHideAppGuideShown();
		}
	}

	public void dismiss(boolean flag) {
		// Writes the setting only when it differs from the flag.
		if (LauncherSettings.getInstance().isKeyHideappGestureNavigator() != flag) {
			LauncherSettings.getInstance().setKeyHideappGestureNavigator(flag);
		}
		Launcher mLauncher = LauncherApplication.getInstance().getLauncher();
		// Skipped when there is no launcher or it is destroyed, so neither the balloon nor the
		// launcher is told.
		if (mLauncher != null && !mLauncher.isDestroyed()) {
			GuideManager guideMgr = mLauncher.getGuideManager();
			if (guideMgr != null) {
				guideMgr.updateFolderCallback(false);
			}
			if (mLauncher != null) {
	            mLauncher.onHideAppGuideHidden();
			}
		}

		if (navigator != null) {
			navigator.startGesture();
		}
		pendingHide = null;
	}
}
