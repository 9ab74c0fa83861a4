/*
 * Plays a hint animation over an open folder. A circle image slides down and fades while the
 * folder then slides down by the same distance, and then both return. The constructor registers a
 * folder event listener in slot 1 of the launcher's folder event manager. Its beforeopen callback
 * starts the animation once setFolder has supplied a folder, and setFolder builds the circle,
 * computes hintDistance and installs the container's touch handler, so it must run first. Ending
 * the hint resets the folder's offset, hides the container and unregisters both listeners. Only a
 * non-forced end stores the single-mode setting that GuideManager reads to decide whether to
 * create this hint.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alterel.common.Commons;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewTreeObserver;
import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLImageView;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.folder.FolderEventListener;
import com.telbenex.launcher.folder.FolderLayout;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

public class FolderHintAnimator extends BaseGuide {

	private FolderLayout folderLayout;
	Launcher launcher;
	private AnimatorSet hintAnimation;
	private GLImageView clickCircle;
	GLFrameLayout container;
	private Runnable pendingHide;
	/**
	 * Number of extra runs to chain after the current one: onAnimationEnd restarts the animation
	 * and decrements while it is positive, and every end path resets it to zero.
	 */
	int pendingCount = 0;
	private boolean animating = false;
	private int cellHeight;
	private int hintDistance;

	private FolderEventListener folderListener = new FolderEventListener() {

		@Override
		public void beforeopen(boolean opened) {
			if (opened && folderLayout != null) {
				startHintAnimation();
			}
		}

		@Override
		public void open(boolean opened) {

		}

		@Override
		public void bgalpha(float alpha) {

		}
	};

	public FolderHintAnimator(Launcher launcher) {
		this.launcher = launcher;
		this.launcher.getFolderEventManager().setFolderEventListener(folderListener, 1);
	}

	public void setFolder(FolderLayout folder) {
		this.folderLayout = folder;
		container = getContainer();
		container.setOnTouchListener(new GLView.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// a touch ends a running hint animation
				if (pendingCount > 0 && animating) {
					// Zeroing the count before cancel matters because cancelling still fires
					// onAnimationEnd, which would otherwise start another run.
					pendingCount = 0;
					hintAnimation.cancel();
					endHint(false);
				}
				// Returns true, so every touch on the container is consumed, even when no
				// animation is cancelled.
				return true;
			}
		});
		clickCircle = new GLImageView(container.getContext());
		clickCircle.setImageResource(R.drawable.click_circle);

		int size = Commons.dip2px(container.getContext(), 50.0F);
		cellHeight = container.getContext().getResources().getDimensionPixelSize(R.dimen.folder_cell_height);

		GLFrameLayout.LayoutParams lp = new GLFrameLayout.LayoutParams(size, size);
		// Needs the folder's measured height. For example, height 1200 and cell height 300 give a
		// travel of 1200 - 900 = 300 px.
		hintDistance = folderLayout.getHeight() - cellHeight * 3;
		// Centres the circle at two fifths of the folder height: height 1000 and size 150 give 400
		// - 75 = 325.
		int top = (folderLayout.getHeight() * 2 / 5) - size / 2;
		int left = (folderLayout.getWidth() / 2) - size / 2;
		lp.topMargin = top;
		lp.leftMargin = left;
		container.addView(clickCircle, lp);

		container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		// Used by runPending. It forces the hint to end without writing the setting, and cleanup
		// then nulls it, so a second runPending does nothing.
		pendingHide = new Runnable() {

			@Override
			public void run() {
				pendingCount = 0;
				toggleHint(true);
			}
		};
	}

	public void runPending() {
		if (pendingHide != null) {
			pendingHide.run();
		}
	}

	/**
	 * toggleHint runs cleanup while the launcher is still set, so the folder listener is
	 * unregistered before the reference is dropped.
	 */
	public void release() {
		toggleHint(true);
		launcher = null;
	}

	private void toggleHint(boolean forced) {
		// A started or running animation is cancelled first. Then the hint ends at once;
		// forced=true leaves the stored setting untouched.
		if (hintAnimation != null
				&& (hintAnimation.isStarted() || hintAnimation.isRunning())) {
			// Cleared first so the end callback triggered by cancel does not chain a new run.
			pendingCount = 0;
			hintAnimation.cancel();
		}
		endHint(forced);
	}

	/**
	 * Registered in setFolder and removed in cleanup. Its callback does no work.
	 */
	GLViewTreeObserver.OnGlobalLayoutListener layoutListener = new GLViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
		}

	};

	/**
	 * Each call builds a fresh AnimatorSet and replaces the field, so cancel paths only reach the
	 * most recent run.
	 */
	final void startHintAnimation() {
		animating = true;
		hintAnimation = new AnimatorSet();
		AnimatorSet set1 = new AnimatorSet();
		set1.setDuration(650);
		set1.setInterpolator(new AccelerateDecelerateInterpolator());
		ObjectAnimator a1 = ObjectAnimator.ofFloat(clickCircle, "translationY",
				0, hintDistance);
		ObjectAnimator a2 = ObjectAnimator.ofFloat(clickCircle, "alpha", 0.8f, 0f);
		set1.playTogether(a1, a2);

		// folder down
		ObjectAnimator down = ObjectAnimator.ofFloat(folderLayout, "translationY", 0, hintDistance);
		down.setDuration(650).setInterpolator(new AccelerateDecelerateInterpolator());


		AnimatorSet set2 = new AnimatorSet();
		set2.setDuration(500);
		set2.setInterpolator(new AccelerateDecelerateInterpolator());
		ObjectAnimator a11 = ObjectAnimator.ofFloat(clickCircle, "translationY", hintDistance, 0);
		ObjectAnimator a12 = ObjectAnimator.ofFloat(clickCircle, "alpha", 0f, 0.8f);
		set2.playTogether(a11, a12);

		ObjectAnimator up = ObjectAnimator.ofFloat(folderLayout, "translationY", hintDistance, 0);
		up.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());

		// Runs in order: circle down and fade from 0.8 to 0 (650 ms), folder down (650 ms), circle
		// back and fade in (500 ms), folder back (500 ms), 2300 ms in all.
		hintAnimation.playSequentially(set1, down, set2, up);
		hintAnimation.start();
		// Added after start, which still works because the end callback fires only after the 2300
		// ms sequence or a cancel.
		hintAnimation.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				animating = false;
				if (pendingCount > 0) {
					startHintAnimation();
					pendingCount--;
				}
			}
		});
	}

	final void endHint(boolean forced) {
		// A cancel can stop the folder mid-slide, so its offset is put back to 0 here.
		if (folderLayout != null && folderLayout.getTranslationY() != 0) {
			folderLayout.setTranslationY(0);
		}

		if (!forced) {
			LauncherSettings.getInstance().setKeyFolderSingleModeNavigator(true);
		}
		if (container != null) {
			container.setVisibility(View.GONE);
		}
		animating = false;
		cleanup();
	}

	/**
	 * After this, the container and pending hide are gone, so setFolder is needed before the hint
	 * can run again.
	 */
	private void cleanup() {
		if (launcher != null) {
			launcher.getFolderEventManager().setFolderEventListener(null, 1);
		}
		if (container != null && layoutListener != null) {
			container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		container = null;
		pendingHide = null;
	}
}
