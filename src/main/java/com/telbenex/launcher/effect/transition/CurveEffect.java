/*
 * One shape draws every page. onFrame pivots the page at its bottom centre, drops it by the square
 * of its offset and tilts it against the offset.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages run along a curve: a page leaving the middle sinks and tilts away from it.
 */
public class CurveEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(width / 2);
            setOriginY(height);
            // The drop is the same on both sides. t = ±0.5 drops the page 0.05 of its height and t
            // = ±1 drops it 0.2. The tilt is 10 degrees at |t| = 0.5 and 20 at |t| = 1, opposite
            // in sign to t.
            position().y = t * t * height * 0.2f;
            rotation().z = -t * 20f;
        }
    };

    public CurveEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
