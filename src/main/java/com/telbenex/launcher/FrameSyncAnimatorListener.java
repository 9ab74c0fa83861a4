/*
 * Holds an animation at its start until the UI actually draws a frame, so its visible progress
 * begins when drawing does. A static pre-draw listener counts drawn frames for every instance. On
 * its first update, each listener notes that count and the time, then pins play time to 0 while no
 * frame has passed (for up to one second). After the first frame it moves play time to 16 ms once,
 * and after the second it detaches. installFrameCounter must run first, because it sets enabled
 * and feeds frameCount.
 */
package com.telbenex.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewPropertyAnimator;
import com.cmcm.gl.view.GLViewTreeObserver;

public class FrameSyncAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener{
	/**
	 * Only one counter listener is kept at a time; installing again removes the old one from the
	 * given view's observer.
	 */
	private static GLViewTreeObserver.OnPreDrawListener preDrawListener;
	static long frameCount;
	private static boolean enabled;
	private long startFrame;
	private long startTime = -1;
	private boolean updating;
	private GLView view;
	private boolean speedAdjusted;

	public FrameSyncAnimatorListener(ValueAnimator animator, GLView view) {
		this.view = view;
		animator.addUpdateListener(this);
	}

	public FrameSyncAnimatorListener(GLViewPropertyAnimator animator, GLView view) {
		this.view = view;
		animator.setListener(this);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The animation passed in must be a ValueAnimator, or the cast throws ClassCastException.
		final ValueAnimator animator = (ValueAnimator) animation;
		animator.addUpdateListener(this);
		onAnimationUpdate(animator);
	}

	public static void setEnabled(boolean enabled1) {
		enabled = enabled1;
	}

	public static void installFrameCounter(GLView view) {
		if(preDrawListener !=null){
			view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		}
		preDrawListener = new GLViewTreeObserver.OnPreDrawListener() {
			private long createdTime = System.currentTimeMillis();
			@Override
			public boolean onPreDraw() {
				frameCount ++;
				return true;
			}
		};
		view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		enabled = true;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animator) {
		long time = System.currentTimeMillis();

		// The first update records the baseline that later updates compare against.
		if(startTime==-1){
			startFrame = frameCount;
			startTime = time;
		}

		// Skip re-entrant calls, a disabled counter and finished animations
		if (updating || !enabled || animator.getCurrentPlayTime() >= animator.getDuration()) {
			return;
		}

		// Guard against re-entrant updates
		updating = true;
		// Frames drawn since the first update
		long framesSince = frameCount - startFrame;
		// While no frame has been drawn, the root view is invalidated to force one and the clock
		// is held at 0, but only within one second of the first update.
		if (framesSince == 0 && time < startTime + 1000) {

			view.getRootView().invalidate();
			// Pause animation by setting current play time to 0
			animator.setCurrentPlayTime(0);
		} else if (framesSince == 1 && time < startTime + 1000
				&& !speedAdjusted && time > startTime + 16) {
			// One frame in and more than 16 ms elapsed, play time jumps to one frame's worth, and
			// only once.
			animator.setCurrentPlayTime(16);
			speedAdjusted = true;
		}
		else if(framesSince > 1){
			// Removal is posted to the view's queue rather than done inside this update callback.
			view.post(new Runnable() {
				@Override
				public void run() {
					animator.removeUpdateListener(FrameSyncAnimatorListener.this);
				}
			});
		}
		updating = false;
	}
}
