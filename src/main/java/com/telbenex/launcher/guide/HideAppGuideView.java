/*
 * Inflates the hide-app gesture layout and adds it to the controller's container so it fills it,
 * with the gesture view in guide mode. It also pads the hint label's bottom by a share of the
 * screen height and sets a font loaded from assets. When no live launcher exists, the constructor
 * returns before inflating, leaving root, gestureView and hintText null. setCallback and
 * setGestureActive skip their work in that case.
 */
package com.telbenex.launcher.guide;

import android.graphics.Typeface;

import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLRelativeLayout;
import com.cmcm.gl.widget.GLTextView;
import com.telbenex.launcher.GestureCallback;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.view.HideappGuideGestureView;
import com.pelvinex.core.util.DensityUtil;
import com.launcher.Halloween.phone.os.R;

class HideAppGuideView {

	private final HideAppGuide controller;
    private Typeface typeface;

    // shares of the screen height used as the hint label's bottom padding
    final float ratioNarrow;
    final float ratioWide;

    HideappGuideGestureView gestureView;
	GLRelativeLayout root;
	GLTextView hintText;

	HideAppGuideView(HideAppGuide controller) {
		this.controller = controller;
		ratioWide = 1.0f / 5.0f;
		ratioNarrow = 1.0f / 9.0f;
		Launcher launcher = LauncherApplication.getInstance().getLauncher();
		if (launcher == null || launcher.isDestroyed()) {
			return;
		}
		LayoutInflater layoutInflater = launcher.getGLLayoutInflater();
		root = (GLRelativeLayout) layoutInflater
                .inflate(R.layout.hideapp_gesture_navigator, null);

		gestureView = (HideappGuideGestureView) root.findViewById(R.id.gesture_container);
		gestureView.setGuideMode(true);
        hintText = (GLTextView) root.findViewById(R.id.hideapp_gesture_nav_hint);
        int padding;
        // With a navigation bar the padding is a fifth of the screen height, otherwise a ninth: an
        // 1800 px screen gives 360 or 200.
        if (DensityUtil.getNavigationBarHeight() > 0) {
            padding = (int) (DensityUtil.getScreenHeight() * ratioWide);
        } else {
            padding = (int) (DensityUtil.getScreenHeight() * ratioNarrow);
        }
		hintText.setPadding(0, 0, 0, padding);
        // Loads the font through FontCache from the launcher's assets.
        typeface = com.pelvinex.ad.config.FontCache.loadTypeface(launcher.getAssets(),
                "fonts/OpenSans-Light-bold.ttf");
        hintText.setTypeface(typeface);
		GLFrameLayout container = controller.getContainer();
        GLFrameLayout.LayoutParams params = new
                GLFrameLayout.LayoutParams(GLFrameLayout.LayoutParams.MATCH_PARENT, GLFrameLayout.LayoutParams.MATCH_PARENT);
		// Fills the container.
		container.addView(root, params);
	}

	public void startGesture() {
		gestureView.startGesture();
	}

	public void stopGesture() {
		gestureView.stopGesture();
	}

	public void setCallback(GestureCallback cb) {
		if (gestureView != null) {
			gestureView.setCallback(cb);
		}
	}

	public void setGestureActive(boolean active) {
		if (gestureView != null) {
			gestureView.setGestureActive(active);
		}
	}
}
