/*
 * Moves a float property of a scene object with a ValueAnimator that plays from one end of a range
 * to the other and back. It handles only rotation Z and position Y. Each animate call cancels the
 * previous animator first, so one tween at a time runs per target.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.cmcm.gl.engine.c3dengine.scene.SceneObject;

/**
 * Swings a scene item's property between two values and back, on the main looper.
 */
class SwingTween {
    final SceneObject target;
    ValueAnimator animator;

    SwingTween(SceneObject target) {
        this.target = target;
    }

    /** The two ends of a swing. */
    static float[] range(float from, float to) {
        return new float[] {from, to};
    }

    /**
     * Swings property over range: each way in duration ms, after delay ms, repeat times there and
     * back (-1: for ever); the listener hears of the end.
     */
    void animate(final TweenProperty property, float[] range, int duration, int delay, int repeat,
            final Runnable onEnd) {
        // Cancels first so that an earlier animator stops writing to the target; that cancel also
        // fires the earlier end listener.
        cancel();
        animator = ValueAnimator.ofFloat(range[0], range[1]);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // In REVERSE mode, repeat times 2 makes each repeat a trip back and forth: repeat 1 gives
        // 3 runs (from to to, back, to again) and ends at the far end.
        animator.setRepeatCount(repeat < 0 ? ValueAnimator.INFINITE : repeat * 2);
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            // Any property other than rotationZ writes position Y.
            if (property == TweenProperty.rotationZ) {
                target.rotation().z = value;
            } else {
                target.position().y = value;
            }
        });
        if (onEnd != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        animator.start();
    }

    void cancel() {
        if (animator != null) {
            animator.cancel();
            // Set to null so that a second cancel does nothing.
            animator = null;
        }
    }
}
