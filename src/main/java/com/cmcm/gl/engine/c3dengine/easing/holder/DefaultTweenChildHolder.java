/*
 * Keeps one tween in a single field; TweenAnimation stores itself here when built and sets null
 * when it finishes.
 */
package com.cmcm.gl.engine.c3dengine.easing.holder;

import com.cmcm.gl.engine.c3dengine.easing.tween.Tween;

public class DefaultTweenChildHolder implements TweenChildHolder
{
    private Tween tweenChild;
    
    @Override
    public Tween getTweenChild() {
        return this.tweenChild;
    }
    
    @Override
    public void setTweenChild(final Tween tweenChild) {
        this.tweenChild = tweenChild;
    }
}
