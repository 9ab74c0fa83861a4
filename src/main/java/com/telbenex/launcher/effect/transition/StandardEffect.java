/*
 * Draws each page in the shape's resting placement. onFrame changes nothing, so draw keeps no
 * offset, no rotation, scale 1 and alpha 255, and PageTarget receives the same values.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages slide flat, side by side: the page stays as the pager places it.
 */
public class StandardEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            // nothing to add to the pager's own slide
        }
    };

    public StandardEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
