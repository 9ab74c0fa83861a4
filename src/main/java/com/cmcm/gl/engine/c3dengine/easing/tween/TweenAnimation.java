/*
 * Runs a timed tween driven by repeated update calls. The first call records the start time and
 * fires onStart, each later call turns elapsed time into progress, eases it and passes both to the
 * target. The call that reaches the duration applies 1, unregisters from TweenRunner, clears the
 * holder and fires the end hooks. The state field gates this: 0 runs, 1 pauses, 2 resumes on the
 * next update.
 */
package com.cmcm.gl.engine.c3dengine.easing.tween;

import android.os.SystemClock;

import com.cmcm.gl.engine.c3dengine.easing.Interpolator2;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.easing.holder.TweenChildHolder;

public class TweenAnimation extends Tween {
    private Runnable callback;
    private long elapsedTime;
    private int duration;
    private Interpolator2 interpolator;
    private TweenTarget target;
    private TweenChildHolder tweenChildHolder;
    private long startTime;

    public TweenAnimation(TweenChildHolder tweenChildHolder, int duration, TweenTarget target) {
        super();
        this.tweenChildHolder = tweenChildHolder;
        target.setHolder(tweenChildHolder);
        // Registering here replaces any tween the holder held before.
        tweenChildHolder.setTweenChild(this);
        this.duration = duration;
        this.target = target;
        // The curve is read once, so changing the target's interpolator later does not affect this
        // tween.
        this.interpolator = target.getInterpolator();
    }

    @Override
    public TweenTarget getTarget() {
        return this.target;
    }

    @Override
    public void update() {
        if (this.state != 0 && this.state != 2) {
            return;
        } else {
            // resumed after a pause: shift the start time by the time already elapsed
            if (this.state == 2) {
                this.startTime = SystemClock.uptimeMillis() - this.elapsedTime;
                this.state = 0;
            }

            // A start time of 0 means the tween has not started yet.
            if (this.startTime == 0) {
                this.startTime = SystemClock.uptimeMillis();
                this.target.onStart();
            }

            this.elapsedTime = (int) (SystemClock.uptimeMillis() - this.startTime);

            // A duration of 0 finishes on the first update with value 1, so progress is never
            // computed by dividing by 0.
            if (this.elapsedTime >= this.duration) {
                this.elapsedTime = this.duration;
                TweenRunner.remove(this);
                this.target.setProgress(1.0f);
                this.target.applyValue(1.0f);
                // The holder is cleared before onEnd and the end action run, so a tween they start
                // in the same holder is not wiped out afterwards.
                this.tweenChildHolder.setTweenChild(null);
                this.target.onEnd();
                if (this.target.getEndAction() != null) {
                    this.target.getEndAction().run();
                }
            } else {
                // For example 250 ms into a 500 ms tween gives progress 0.5; the target receives
                // both the raw progress and the eased value.
                float progress = ((float) this.elapsedTime) / ((float) this.duration);
                float value = this.interpolator.interpolate(progress);
                this.target.setProgress(progress);
                this.target.applyValue(value);
            }
        }
    }

    @Override
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public Runnable getCallback() {
        return this.callback;
    }

    @Override
    public void pause() {
        // While paused, update returns at once, so elapsedTime keeps the value reached at the
        // pause.
        this.state = 1;
    }

    @Override
    public void resume() {
        this.state = 2;
    }
}
