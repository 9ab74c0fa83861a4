/*
 * Lets an object own the one tween currently running on it.
 */
package com.cmcm.gl.engine.c3dengine.easing.holder;

import com.cmcm.gl.engine.c3dengine.easing.tween.Tween;

public interface TweenChildHolder
{
    Tween getTweenChild();
    
    void setTweenChild(final Tween tweenChild);
}
