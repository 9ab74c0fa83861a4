/*
 * One shape draws every page. onFrame hinges the page on its left edge and moves only pages with a
 * negative offset.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages turn like the leaves of a book, about their left edge.
 */
public class PageTurnEffect2 extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(0);
            setOriginY(height / 2);
            // t = -0.5 shifts the page half a width right and turns it -90 degrees, edge-on. At t
            // = 0 or more the page stays at rest.
            if (t < 0) {
                position().x = -t * width;
                rotation().y = t * 180f;
            }
        }
    };

    public PageTurnEffect2(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
