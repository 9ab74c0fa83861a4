/*
 * Animates one grid cell's view for a named effect: it always fades the view, the "scale" effect
 * also shrinks or grows it, and the two zoom effects slide it by whole cell sizes toward the
 * grid's centre or top row. start() takes the view from the target, gathers alpha, scale and
 * translation animators into one list and plays them together. reset() cancels that set and
 * returns the view to rest. The reversed flag swaps each animator's start and end values, and the
 * duration comes from the owning group.
 */
package com.telbenex.launcher.effect.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.AnimationUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AnimatedEffect extends Effect2 {

	private AnimatorSet animatorSet = null;
	private GLView view;
	private List animators = new ArrayList();
	
	public AnimatedEffect(String name, boolean reversed, int gridWidth, int gridHeight) {
		super(name, reversed, gridWidth, gridHeight);
	}

	@Override
	public void start() {
		view = getTarget().view;
		
		if (view == null) {
			return;
		}
		
		final Random r = new Random();
		// One delay of 0 to 149 ms per cell, so cells start at slightly different times; the scale
		// animators use it, but the translations use it only when reversed.
		int delay = r.nextInt(150);
		animatorSet = new AnimatorSet();
		
		// alpha animation
		addAlphaAnimator (delay);
		
		// scale animation
		addScaleAnimators(delay);
		
		// translation animation
		addTranslateAnimators(delay);
		
		// When an AnimatorSet starts, its own interpolator is applied to every child, so the
		// per-animator interpolators set below are overridden.
		animatorSet.setInterpolator(new DecelerateInterpolator());
		animatorSet.playTogether(animators);
		AnimationUtils2.start(animatorSet, view);
	}

	@Override
	public void reset() {
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		
		if (view == null) {
			return;
		}
		
		// Each property is written only if it is off its rest value of scale 1, offset 0, rotation
		// 0 and alpha 1.
		if (view.getScaleX() != 1) {
			view.setScaleX(1f);
		}
		
		if (view.getScaleY() != 1) {
			view.setScaleY(1f);
		}
		
		if (view.getTranslationX() != 0f) {
			view.setTranslationX(0f);
			
		}
		
		if (view.getTranslationY() != 0f) {
			view.setTranslationY(0f);
		}
		
		if (view.getRotationY() != 0f) {
			view.setRotationY(0f);
		}
		
		if (view.getRotationX() != 0f) {
			view.setRotationX(0f);
		}
		
		if (view.getAlpha() != 1) {
			view.setAlpha(1f);
		}
		
	}

	/**
	 * Fades the view in when reversed, out otherwise.
	 */
	private void addAlphaAnimator(int delay) {
		float fromAlpha = isReversed() ? 0f : 1f;
		float toAlpha = isReversed() ? 1f : 0f;
		ObjectAnimator oaAlpha = null;
		oaAlpha = ObjectAnimator.ofFloat(getTarget().view, "alpha", fromAlpha, toAlpha);
		// The fade gets no start delay, so it begins at once even when the other animators wait.
		oaAlpha.setDuration(getGroup().getDuration());
		oaAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
		animators.add(oaAlpha);
	}
	
	private void addScaleAnimators (int delay) {
		ObjectAnimator oaX = null;
		ObjectAnimator oaY = null;
		
		// Only the plain "scale" effect resizes, and both axes share the same delay.
		if ("scale".equals(getName())) {
			float scaleFrom = isReversed() ? 0f : 1f;
			float scaleTo = isReversed() ? 1f : 0f;
			
			oaX = ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, scaleTo);
			oaX.setDuration(getGroup().getDuration());
			oaX.setStartDelay(delay);
			oaX.setInterpolator(new AccelerateDecelerateInterpolator());
			animators.add(oaX);
			oaY = ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, scaleTo);
			oaY.setDuration(getGroup().getDuration());
			oaY.setInterpolator(new AccelerateDecelerateInterpolator());
			oaY.setStartDelay(delay);
			animators.add(oaY);
		}
	}
	
	/**
	 * Translation for the zoom effects, in grid cells scaled by the view's size.
	 */
	private void addTranslateAnimators(int delay) {
 
		float fromX = 0f;
		float fromY = 0f;
		float toX = 0f;
		float toY = 0f;
		
		// for Default animation, return here.
		if ("scale".equals(getName())) {
			return;
		}
		
		EffectTarget info = getTarget();
		int col = info.x;
		int row = info.y;
		int width = view.getWidth();
		int height = view.getHeight();
		int gridWidth = getWidth();
		int gridHeight = getHeight();
		
		
		// For a 4-wide grid halfWidth is 1.5, so column 0 gets +1.5 and column 3 gets -1.5; both
		// branches below give halfWidth minus the column, moving each cell onto the centre.
		float halfWidth = (gridWidth - 1)/ 2.0f;
		float halfHeight = (gridHeight - 1) / 2.0f;
		float targetX = col;
		float targetY = row;
		
		
		if ("scale_zoom_center".equals(getName())) {
			if (!isReversed()) {
				// out
				if (targetX < halfWidth) {
					toX = halfWidth - targetX;
				} else {
					toX = -(targetX - halfWidth);
				}
				
				if (targetY < halfHeight) {
					toY = halfHeight - targetY;
				} else {
					toY = -(targetY - halfHeight);
				}
				
			} else {
				// in
				if (targetX < halfWidth) {
					fromX = halfWidth - targetX;
				} else {
					fromX = -(targetX - halfWidth);
				}
				
				if (targetY < halfHeight) {
					fromY = halfHeight - targetY;
				} else {
					fromY = -(targetY - halfHeight);
				}
			}
		} else if ("scale_zoom_up".equals(getName())) {
			// zoom up
			if (!isReversed()) {
				// out
				toY = -(targetY + 0);
				// For row 2 with a 100 px view height, toY is -2 and ends as translationY -200,
				// level with row 0, while x still goes to the centre column.
				if (targetX < halfWidth) {
					toX = halfWidth - targetX;
				} else {
					toX = -(targetX - halfWidth);
				}
			} else {
				// in
				fromY = -(targetY + 0);
				if (targetX < halfWidth) {
					fromX = halfWidth - targetX;
				} else {
					fromX = -(targetX - halfWidth);
				}
			}
			
		}
		
		// Cell offsets become pixels through this view's own width and height; for any other name
		// all four offsets stay 0.
		ObjectAnimator translateAnimationX = ObjectAnimator.ofFloat(view, "translationX", fromX * width, toX * width);
		translateAnimationX.setDuration(getGroup().getDuration());
		translateAnimationX.setTarget(view);
		translateAnimationX.setStartDelay(isReversed() ? delay : 0);

		ObjectAnimator translateAnimationY = ObjectAnimator.ofFloat(view, "translationY", fromY * height, toY * height);
		translateAnimationY.setTarget(view);
		translateAnimationY.setDuration(getGroup().getDuration());
		translateAnimationY.setStartDelay(isReversed() ? delay : 0);
			
		animators.add(translateAnimationX);
		animators.add(translateAnimationY);
	}


}
