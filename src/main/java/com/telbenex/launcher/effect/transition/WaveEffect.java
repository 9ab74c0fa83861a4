/*
 * One shape draws every page. onFrame scales the page about its centre by its offset and moves it
 * up or down along a sine of the offset.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages shrink as they leave the middle and ride a wave up and down.
 */
public class WaveEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(width / 2);
            setOriginY(height / 2);
            // The page shrinks by a fifth per page of offset: scale 0.9 at |t| = 0.5 and 0.8 at
            // |t| = 1.
            float scale = 1f - 0.2f * Math.abs(t);
            scale().x = scale().y = scale;
            // The vertical move follows sin(πt): +0.1 of the height at t = 0.5, -0.1 at t = -0.5,
            // and back to 0 at t = ±1 and at rest.
            position().y = (float) Math.sin(t * Math.PI) * height * 0.1f;
        }
    };

    public WaveEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
