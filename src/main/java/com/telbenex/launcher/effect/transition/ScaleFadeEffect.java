/*
 * Transition that scales and fades each page about its centre through a TexturedShape resized to
 * the paged area on every draw.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.shape.TexturedShape;
import com.telbenex.launcher.theme.Theme;

public class ScaleFadeEffect extends AbstractEffect {
    private TexturedShape effect = new TexturedShape() {

        @Override
        public void onFrame(int index, float t, float alpha, float width, float height) {
            setOriginX(width / 2);
            setOriginY(height / 2);
            // t -0.5 gives scale 0.5 and alpha 127.5; t 0 gives full size and full opacity; t 0.5
            // gives scale 1.5 and alpha 127.5.
            float scale = t + 1;
            scale().x = scale().y = scale;
            alpha((1f - Math.abs(t)) * 255f);
        }
    };


    public ScaleFadeEffect(Theme context) {
        super(context);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        effect.setSize(pagedWidth, pagedHeight);
        effect.draw(index, progress, alpha, mRotationMatrix);
    }

}
