/*
 * One shape draws every page: draw sizes it and passes the page's offset, and onFrame hinges the
 * page on one vertical edge and turns it about the vertical axis.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

/**
 * Pages are the inner walls of a cube that the viewer stands in.
 */
public class CubeInsideEffect extends AbstractEffect {

    private TexturedShape page = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(t < 0 ? width : 0);
            setOriginY(height / 2);
            // The turn runs against t. t = -0.5 gives 45 degrees about the right edge, t = 0.5
            // gives -45 degrees about the left edge, and t = ±1 gives 90 degrees, edge-on.
            rotation().y = -t * 90f;
        }
    };

    public CubeInsideEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        page.setSize(pagedWidth, pagedHeight);
        page.draw(index, progress, alpha, mRotationMatrix);
    }
}
