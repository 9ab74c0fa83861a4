/*
 * Handles actions on the permission prompt by opening the accessibility settings and setting the
 * unlock scene. It returns 0 for every action.
 */
package com.pelvinex.core.cover.data.provider;

import android.content.Context;

import com.cmcm.notificationlib.filter.ActionListener;
import com.pelvinex.core.util.accessibility.AccessibilityUtils;
import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.UnlockScene;

class PermissionCallback implements ActionListener {

	PermissionCallback(final PermissionAdManager owner, final Context ctx) {
		this.owner = owner;
		this.context = ctx;
	}

	final PermissionAdManager owner;
	final Context context;

	@Override
	public int onAction(final int type) {
		switch (type) {
		case 1:
			// Action 1 also reports the scene, then falls through to the handling shared with
			// actions 2 and 3. Other actions do nothing.
			LockerActivity.setSceneAndReport(UnlockScene.PermissonScroll);
			// falls through
		case 2:
		case 3:
			AccessibilityUtils.openAccessibilitySettings(context);
			LockerActivity.setScene(UnlockScene.PermissonScroll);
			break;

		default:
			break;
		}
		return 0;
	}

}
