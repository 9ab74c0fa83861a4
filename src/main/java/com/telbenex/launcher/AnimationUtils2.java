/*
 * Wraps AnimatorSet.start so every direct ValueAnimator child is tied to the view's frame drawing
 * before the set runs.
 */
package com.telbenex.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.cmcm.gl.view.GLView;

/**
 * Starts animations on launcher views.
 */
public class AnimationUtils2 {

    /**
     * Starts the set; each of its animations waits at its start until view's frames are being
     * drawn (FrameSyncAnimatorListener), so a slow first frame does not use up its time.
     */
    public static void start(AnimatorSet set, GLView view) {
        for (Animator child : set.getChildAnimations()) {
            if (child instanceof ValueAnimator) {
                // The listener is created only for its effect on the animator; no reference to it
                // is kept. Children that are not ValueAnimators, such as nested sets, get no frame
                // sync.
                new FrameSyncAnimatorListener((ValueAnimator) child, view);
            }
        }
        // Started only after every listener is attached, so none misses the first frame.
        set.start();
    }
}
