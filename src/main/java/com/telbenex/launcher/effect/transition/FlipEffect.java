/*
 * One shape draws every page. onFrame turns the page about its centre and shifts it against its
 * offset, and hides it once the turn passes a right angle.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages flip over about their vertical centre line; the back half of the turn is hidden.
 */
public class FlipEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(width / 2);
            setOriginY(height / 2);
            // t = 0.25 shifts the page a quarter width left and turns it 45 degrees. Past |t| =
            // 0.5 the turn passes 90 degrees, so alpha drops to 0 and the back is never drawn.
            position().x = -t * width;
            rotation().y = t * 180f;
            if (Math.abs(t) > 0.5f) {
                alpha(0f);
            }
        }
    };

    public FlipEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
