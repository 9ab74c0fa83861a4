/*
 * start builds one AnimatorSet for the target cell from the grid size, the cell's column and row,
 * and its view's size. It runs the set for the group's duration and keeps both the set and the
 * view, so reset can cancel the set and put the view back at rest. reset may be called whether or
 * not start found a view.
 */
package com.telbenex.launcher.effect.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.AnimationUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers one grid cell into the grid's centre while it shrinks and fades ("gather"), turning a
 * full circle on the way for "gather_rotation". Reversed, the cell comes out of the centre
 * instead.
 */
public class GatherEffect extends Effect2 {

    private AnimatorSet animatorSet;
    private GLView view;

    public GatherEffect(String name, boolean reversed, int gridWidth, int gridHeight) {
        super(name, reversed, gridWidth, gridHeight);
    }

    @Override
    public void start() {
        view = getTarget().view;
        // Without a view nothing is built, so animatorSet stays as it was and reset only cancels
        // that.
        if (view == null) {
            return;
        }
        // The grid's centre, in cells from this cell, times the cell's size.
        float toX = ((getWidth() - 1) / 2f - getTarget().x) * view.getWidth();
        // Example: in a 4 by 4 grid, the cell at column 0, row 3 with a 100 by 120 view gives toX
        // = (1.5 - 0) * 100 = 150 and toY = (1.5 - 3) * 120 = -180.
        float toY = ((getHeight() - 1) / 2f - getTarget().y) * view.getHeight();
        // near is the resting end: value 1 means no translation, full size and opaque. far is the
        // gathered end: value 0 means at the centre, size 0 and transparent. Forward runs from
        // near to far, and reversed runs from far to near.
        float far = isReversed() ? 1f : 0f;
        float near = isReversed() ? 0f : 1f;

        List<Animator> animators = new ArrayList<Animator>();
        animators.add(ObjectAnimator.ofFloat(view, "translationX", toX * (1 - near), toX * (1 - far)));
        animators.add(ObjectAnimator.ofFloat(view, "translationY", toY * (1 - near), toY * (1 - far)));
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", near, far));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", near, far));
        animators.add(ObjectAnimator.ofFloat(view, "alpha", near, far));
        if ("gather_rotation".equals(getName())) {
            // A forward run turns from 0 to 360 degrees, and a reversed run turns from -360 to 0,
            // so both end upright.
            animators.add(ObjectAnimator.ofFloat(view, "rotation", isReversed() ? -360f : 0f, isReversed() ? 0f : 360f));
        }
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(getGroup().getDuration());
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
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
        // All six properties are reset, rotation included, whatever name the effect has.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
        view.setRotation(0f);
    }
}
