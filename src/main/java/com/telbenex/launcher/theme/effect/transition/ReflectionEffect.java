/*
 * A page-transition effect that scales each page down about its centre and turns it about the
 * vertical axis as it moves.
 */
package com.telbenex.launcher.theme.effect.transition;

import com.telbenex.launcher.effect.transition.AbstractEffect;
import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * A theme's page effect: pages shrink back while moving and turn a little, as over a mirror floor.
 */
public class ReflectionEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(width / 2);
            setOriginY(height / 2);
            // An alpha of 0 keeps the page at full size and an alpha of 1 gives 0.85, so a page
            // shrinks by at most 15 percent.
            float scale = 1f - 0.15f * alpha;
            scale().x = scale().y = scale;
            // 60 degrees per unit of t, e.g. a t of 0.5 turns the page 30 degrees.
            rotation().y = t * 60f;
        }
    };

    public ReflectionEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
