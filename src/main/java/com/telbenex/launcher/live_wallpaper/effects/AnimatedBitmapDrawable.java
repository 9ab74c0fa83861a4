/*
 * Draws a bitmap centered in its bounds and animates it with a ValueAnimator that runs from 0 to
 * 1. Each animated value is stored in fraction and the drawable is invalidated, so subclasses can
 * redraw through a transform built in matrix. startAnimation cancels any running animator before
 * starting a new one, so only one animator feeds this drawable at a time. On KitKat and later,
 * pause and resume use the animator's own methods. On earlier releases the play time is saved and
 * the animator is cancelled with its listeners removed, then resume reattaches them and seeks
 * back. destroy cancels the animation and then recycles the bitmap.
 */
package com.telbenex.launcher.live_wallpaper.effects;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;

public class AnimatedBitmapDrawable extends BitmapDrawable implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Effect code a subclass compares against its own constants; the two-argument constructor
     * leaves it at 0.
     */
    protected int effectType;
    /**
     * Latest animated value in the range 0 to 1, read by subclasses in draw.
     */
    protected float fraction;

    private ValueAnimator animator;
    private AnimatorListenerAdapter listener;
    /**
     * Play time in milliseconds saved by the pre-KitKat pause path and restored by resume.
     */
    private long pausedPlayTime;

    protected Matrix matrix = new Matrix();

    public AnimatedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        setGravity(Gravity.CENTER);
    }

    public AnimatedBitmapDrawable(Resources res, Bitmap bitmap, int effectType) {
        this(res, bitmap);

        this.effectType = effectType;
    }

    public void startAnimation(AnimatorListenerAdapter l, long duration) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        // Kept so the pre-KitKat resume path can reattach the caller's listener after
        // removeAllListeners.
        listener = l;
        animator.addListener(l);
        animator.start();
    }

    public void pauseAnimation() {
        if (animator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause();
            } else {
                pausedPlayTime = animator.getCurrentPlayTime();
                // Listeners are removed before cancel so that cancelling does not report a cancel
                // or end to the caller's listener.
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
        }
    }

    public void resumeAnimation() {
        if (animator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.resume();
            } else {
                animator.addUpdateListener(this);
                animator.addListener(listener);
                animator.start();
                // Seeking after start moves the restarted animator back to where it paused; e.g.
                // 2000 ms saved of a 5000 ms duration resumes at fraction 0.4.
                animator.setCurrentPlayTime(pausedPlayTime);
            }
        }
    }

    protected void cancelAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = null;
    }

    public void destroy() {
        cancelAnimation();
        if (getBitmap() != null) {
            getBitmap().recycle();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofFloat, so the animated value is a Float.
        fraction = (Float) (animation.getAnimatedValue());
        invalidateSelf();
    }
}
