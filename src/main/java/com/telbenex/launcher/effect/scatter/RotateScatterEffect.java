/*
 * Scatter step that shrinks every child to zero scale over 700 ms without moving it, and with
 * randomized set also spins it to random angles. All tweens start together and last equally long,
 * so done is hung on the last child's tween; with no children it runs at once.
 */
package com.telbenex.launcher.effect.scatter;

import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.scene.SceneObject;

public class RotateScatterEffect extends ScatterEffect {
	
	private boolean flipped;
    private boolean randomized;

    public RotateScatterEffect(int offset, boolean flipped, boolean randomized) {
        super(offset);
        
        this.flipped = flipped;
        this.randomized = randomized;
    }

	@Override
	public void playScatter(ObjectContainer target, Runnable done) {
        TweenTarget t = null;
        for (int i = 0; i < target.getChildCount(); i++) {
            SceneObject cell = target.getChildAt(i);

            t = new TweenTarget();
            t.setScaleX(0);
            t.setScaleY(0);
            if (randomized) {
                t.setRotationX(randomOffset(50));
                t.setRotationY(randomOffset(180));
                t.setRotationZ(randomOffset(50));
            }

            TweenRunner.cancel(cell);
            TweenRunner.start(cell, 700, t);
        }

        // Both completion and cancellation call done, so the caller hears back either way.
        if (t != null) {
        	t.setOnComplete(done);
        	t.setOnCancel(done);
        } else if (done != null) {
        	done.run();
        }

    }
}
