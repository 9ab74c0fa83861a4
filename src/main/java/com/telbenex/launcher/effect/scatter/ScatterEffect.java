/*
 * Base for preview effects that scatter a container's cells and gather them back. Subclasses
 * supply playScatter; playStaggered tweens each child back to the slot in
 * EffectPreview.gridPositions with the same index, at full scale and zero rotation, over 500 ms.
 * It then hangs done on the tween that ends last, and if the container has no children done runs
 * at once.
 */
package com.telbenex.launcher.effect.scatter;

import com.cmcm.gl.engine.c3dengine.easing.Interpolators;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.scene.SceneObject;
import com.cmcm.gl.engine.math.Vector2;
import com.telbenex.launcher.effect.preview.EffectPreview;
import com.telbenex.launcher.effect.preview.PreviewEffect;

public abstract class ScatterEffect implements PreviewEffect {
	
	private int offset;

    public ScatterEffect(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
	
	@Override
	public void playStaggered(ObjectContainer target, Runnable done) {
        // Math.random() times the count gives an index from 0 to count minus 1, so one child is
        // picked at random.
        SceneObject chosenView = target.getChildAt((int) (Math.random() * target.getChildCount()));
        TweenTarget t = null;
        // when staggered, the callbacks go on the chosen cell's tween, which has the longest delay
        TweenTarget callbackTarget = null;
        for (int i = 0; i < target.getChildCount(); i++) {
            SceneObject cell = target.getChildAt(i);

            t = new TweenTarget();
            // The chosen cell waits the full 300 ms and the others wait 0 to 299 ms; since every
            // tween lasts 500 ms, the chosen one ends last, at 800 ms.
            if (isStaggered()) {
                if (cell == chosenView) {
                    t.setDelay(300);
                    callbackTarget = t;
                } else {
                    t.setDelay((int)(Math.random() * 300));
                }
            }
            Vector2 position = (Vector2) EffectPreview.gridPositions.get(i);
            t.setX(position.x);
            t.setY(position.y);
            t.setScaleX(1);
            t.setScaleY(1);
            t.setRotationX(0);
            t.setRotationY(0);
            t.setRotationZ(0);
            t.setInterpolator(Interpolators.DEFAULT);

            TweenRunner.cancel(cell);
            TweenRunner.start(cell, 500, t);

            // Without staggering all tweens end together, so the last one carries the callbacks.
            if (!isStaggered()) {
                callbackTarget = t;
            }
 		}

        if (callbackTarget != null) {
        	callbackTarget.setOnComplete(done);
        	callbackTarget.setOnCancel(done);
        } else if (done != null) {
        	done.run();
        }
    }
	
	public boolean isStaggered() {
        return true;
    }

    /**
     * Returns a value in (-magnitude, magnitude]: with magnitude 50, a random draw of 0.25 gives
     * 50 - 25 = 25.
     */
    protected float randomOffset(int magnitude) {
        return (float) (magnitude - magnitude * 2 * Math.random());
    }
	
}
