/*
 * Tweens the plane from wherever it is now to a fixed rest position. The constructor captures the
 * current y and z as the start, stops any tween on the plane, then runs this one for 400 ms.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.easing.Interpolators;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;

/**
 * The end of the intro (ClockIntroAnimation): the plane, landed low behind the subject, rises
 * back to its place in front of it (y 175, z 0 in design units) in 400 ms.
 */
class ClockSettleAnimation extends TweenTarget {
    private final BitmapPlane target;
    private final float fromY;
    private final float fromZ;

    ClockSettleAnimation(BitmapPlane target, RenderState subject) {
        this.target = target;
        fromY = target.position().y;
        fromZ = target.position().z;
        setInterpolator(Interpolators.DEFAULT);
        // Stopping first keeps an earlier tween on the same plane from fighting this one over
        // position.
        TweenRunner.stop(target);
        TweenRunner.start(target, 400, this);
    }

    @Override
    public void onUpdate(float t) {
        // At interpolated t, y moves from fromY to toPixels(175) and z from fromZ to 0. For
        // example, with fromZ 100 and t 0.5, z is 50.
        target.position().y = fromY + (ScreenConfig.toPixels(175f) - fromY) * t;
        target.position().z = fromZ * (1f - t);
        target.invalidate();
    }
}
