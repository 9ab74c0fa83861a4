package com.cmcm.gl.engine.c3dengine.easing;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.gl.engine.c3dengine.easing.holder.TweenChildHolder;
import com.cmcm.gl.engine.c3dengine.easing.tween.Tween;
import com.cmcm.gl.engine.c3dengine.easing.tween.TweenAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GL engine's tween runner. The engine advanced its tweens once per rendered
 * frame; here they are advanced on the main looper every frame time (16 ms) until each has
 * reached its end, so their targets get their progress and end calls.
 */
public final class TweenRunner {
    static final long FRAME_MILLIS = 16;

    private static final List<Tween> running = new ArrayList<Tween>();
    private static Handler handler;

    private static final Runnable FRAME = new Runnable() {
        @Override
        public void run() {
            // update() may remove the tween (at its end) or start others, so a copy is walked.
            for (Tween tween : new ArrayList<Tween>(running)) {
                if (running.contains(tween)) {
                    tween.update();
                }
            }
            schedule();
        }
    };

    private TweenRunner() {
    }

    /**
     * Runs target on holder for duration ms, after the target's delay. The new tween becomes the
     * holder's tween at once, so a cancel during the delay drops it.
     */
    public static Tween start(final TweenChildHolder holder, int duration, TweenTarget target) {
        final TweenAnimation tween = new TweenAnimation(holder, duration, target);
        if (target.getDelay() > 0) {
            handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (holder.getTweenChild() == tween) {
                        add(tween);
                    }
                }
            }, target.getDelay());
        } else {
            add(tween);
        }
        return tween;
    }

    /** Stops the holder's tween where it is, without its end or cancel actions. */
    public static void stop(TweenChildHolder holder) {
        Tween tween = holder.getTweenChild();
        if (tween != null) {
            remove(tween);
            holder.setTweenChild(null);
        }
    }

    /** Stops the holder's tween where it is and runs its cancel action. */
    public static void cancel(TweenChildHolder holder) {
        Tween tween = holder.getTweenChild();
        stop(holder);
        if (tween != null) {
            tween.getTarget().onCancel();
        }
    }

    public static void pause(TweenChildHolder holder) {
        Tween tween = holder.getTweenChild();
        if (tween != null) {
            tween.pause();
        }
    }

    public static void resume(TweenChildHolder holder) {
        Tween tween = holder.getTweenChild();
        if (tween != null) {
            tween.resume();
        }
    }

    public static void remove(Tween tween) {
        running.remove(tween);
    }

    private static void add(Tween tween) {
        if (!running.contains(tween)) {
            running.add(tween);
        }
        schedule();
    }

    private static void schedule() {
        handler().removeCallbacks(FRAME);
        if (!running.isEmpty()) {
            handler().postDelayed(FRAME, FRAME_MILLIS);
        }
    }

    private static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
