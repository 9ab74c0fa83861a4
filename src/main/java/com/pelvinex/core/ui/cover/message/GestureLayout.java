/*
 * Hosts an inflated guide layout whose gesture view starts hidden and is animated as a hint.
 * startHint sets the running flag and posts HintRunnable with a 200 ms delay. stopHint clears the
 * flag, clears animations on both views and removes any pending post, so a hint that has not
 * started yet is cancelled too. getAnim builds the animation set that HintAnimationListener
 * listens to.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.cmcm.resources.AnimResIds;
import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;

public class GestureLayout extends FrameLayout {

	View gestureView;

	/**
	 * A single instance is kept so that removeCallbacks in stopHint can find and cancel the exact
	 * runnable that was posted.
	 */
	Runnable hintRunnable = new HintRunnable(this);

	boolean running = false;

	public GestureLayout(Context context) {
		this(context, null);
	}

	public GestureLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public GestureLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, LayoutIds.lk_cover_guide_layout, this);
		gestureView = findViewById(ViewIds.gesture);
        final MarginLayoutParams params = (MarginLayoutParams) gestureView
                .getLayoutParams();
        gestureView.setVisibility(View.INVISIBLE);
	}

	public void startHint() {
		running = true;
		postDelayed(hintRunnable, 200);

	}

	final Animation getAnim() {
		AnimationSet animationSet = (AnimationSet) AnimationUtils
				.loadAnimation(getContext(), AnimResIds.lk_gesture_animation);

		for (final Animation anim : animationSet.getAnimations()) {
			// If any child is a translate animation, the accelerating interpolator goes on the
			// whole set, not only on that child.
			if (anim instanceof TranslateAnimation) {
				animationSet
						.setInterpolator(new AccelerateInterpolator(2.5F));
			}
		}

		animationSet.setAnimationListener(new HintAnimationListener(this));

		return animationSet;
	}

	public void stopHint() {
        running = false;
        gestureView.clearAnimation();
        clearAnimation();
        removeCallbacks(hintRunnable);
	}

}
