/*
 * Checks tween playback on a scene object by advancing the main looper in fixed time slices. A
 * TweenRunner started on an object moves it toward a TweenTarget over a duration, through the
 * target's interpolator. The runner can pause and resume the tween and runs the completion
 * callback at the end.
 */
package com.cmcm.gl.engine.c3dengine.easing.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cmcm.gl.engine.c3dengine.easing.Interpolators;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.scene.SceneObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TweenAnimationTest {

    @Test
    public void easesTargetPastItsEndAndSettlesThereWithOneCompletion() {
        SceneObject cell = new SceneObject();
        // A one-element array lets the anonymous Runnable count its calls.
        final int[] completions = new int[1];
        TweenTarget target = new TweenTarget();
        target.setX(100f);
        target.setInterpolator(Interpolators.EASE_OUT_BACK);
        target.setOnComplete(new Runnable() {
            @Override
            public void run() {
                completions[0]++;
            }
        });

        TweenRunner.start(cell, 500, target);
        float highest = 0f;
        // 40 frames of 16 ms make 640 ms, past the 500 ms duration, so the tween must be finished.
        // The highest x seen along the way checks the overshoot.
        for (int frame = 0; frame < 40; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            highest = Math.max(highest, cell.position().x);
        }

        assertTrue("back easing overshoots the end value", highest > 100f);
        assertEquals(100f, cell.position().x, 0f);
        assertEquals(1, completions[0]);
        // Once complete, the object no longer holds a tween child.
        assertNull(cell.getTweenChild());
    }

    @Test
    public void pausedTweenHoldsItsValueUntilResumed() {
        SceneObject cell = new SceneObject();
        TweenTarget target = new TweenTarget();
        target.setScaleX(3f);
        target.setInterpolator(Interpolators.LINEAR);
        TweenRunner.start(cell, 320, target);
        // Half of 320 ms with linear easing leaves the scale strictly between its start and 3.
        ShadowLooper.idleMainLooper(160, TimeUnit.MILLISECONDS);

        TweenRunner.pause(cell);
        float held = cell.scale().x;
        // Idling 400 ms would more than cover the remaining 160 ms, so an unchanged value shows
        // that the pause holds.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(held, cell.scale().x, 0f);
        assertTrue(held > 1f && held < 3f);

        TweenRunner.resume(cell);
        // 400 ms after resuming covers the remaining 160 ms, so the end value of 3 is reached
        // exactly.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(3f, cell.scale().x, 0f);
    }
}
