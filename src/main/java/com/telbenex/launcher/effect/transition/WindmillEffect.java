/*
 * One shape draws every page. onFrame pivots the page far below its bottom edge and swings it in
 * the screen's plane against its offset.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages turn like windmill sails about a hub far below the screen.
 */
public class WindmillEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(width / 2);
            // The pivot is two page heights below the top, which is one height below the bottom
            // edge. t = 1 swings the page -30 degrees about it, and t = -0.5 swings it 15 degrees.
            setOriginY(height * 2);
            rotation().z = -t * 30f;
        }
    };

    public WindmillEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
