package com.cmcm.gl.engine.c3dengine.easing.tween;

import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;

/**
 * Stand-in for the GL engine's tween base: one running animation, advanced by
 * {@link #update()} once a frame. {@code state} is 0 running, 1 paused, 2 resumed.
 */
public abstract class Tween {
    protected int state;

    public abstract TweenTarget getTarget();

    public abstract void update();

    public abstract void setCallback(Runnable callback);

    public abstract Runnable getCallback();

    public abstract void pause();

    public abstract void resume();
}
