/*
 * One shape draws every page. onFrame hinges each page on one vertical edge and turns it about the
 * vertical axis in the same direction as t.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages are the outer faces of a cube that turns between them.
 */
public class CubeOutsideEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            // Each page turns about the edge it shares with its neighbour.
            setOriginX(t < 0 ? width : 0);
            setOriginY(height / 2);
            // The sign is the opposite of CubeInsideEffect: t = 0.5 gives 45 degrees, and t = -1
            // gives -90, edge-on.
            rotation().y = t * 90f;
        }
    };

    public CubeOutsideEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
