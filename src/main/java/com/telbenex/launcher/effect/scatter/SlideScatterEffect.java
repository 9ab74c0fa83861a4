/*
 * Scatter step that slides every child to x 0 and a y of 50 converted by ScreenConfig.toPixels
 * over 700 ms, keeping its scale, and with randomized set also adds random rotations. All tweens
 * share start and length, so done goes on the last child's tween, and it runs at once when there
 * are no children.
 */
package com.telbenex.launcher.effect.scatter;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.scene.SceneObject;

public class SlideScatterEffect extends ScatterEffect {
	
	private boolean flipped;
    private boolean randomized;

    public SlideScatterEffect(int offset, boolean flipped, boolean randomized) {
        super(offset);
        
        this.flipped = flipped;
        this.randomized = randomized;
    }

	@Override
	public void playScatter(ObjectContainer target, Runnable done) {

        TweenTarget t = null;
        // Worked out once outside the loop, since every cell moves to the same y.
        final float transY = ScreenConfig.toPixels(50);
        for (int i = 0; i < target.getChildCount(); i++) {
            SceneObject cell = target.getChildAt(i);

            t = new TweenTarget();
            
			t.setY(transY);
			t.setX(0);
            
            if (randomized) {
                t.setRotationX(randomOffset(50));
                t.setRotationY(randomOffset(180));
                t.setRotationZ(randomOffset(50));
            }

            TweenRunner.cancel(cell);
            TweenRunner.start(cell, 700, t);
        }

        // Completion and cancellation both fire done.
        if (t != null) {
        	t.setOnComplete(done);
        	t.setOnCancel(done);
        } else if (done != null) {
        	done.run();
        }

    }
}
