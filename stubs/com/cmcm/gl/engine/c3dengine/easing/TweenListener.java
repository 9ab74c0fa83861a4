package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's tween listener: a tween target that only hears each step.
 */
public abstract class TweenListener extends TweenTarget {
    @Override
    public abstract void onUpdate(float progress);
}
