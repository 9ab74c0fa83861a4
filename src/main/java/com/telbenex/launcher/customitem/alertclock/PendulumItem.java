/*
 * Draws a pendulum as a textured rectangle that hangs from a Pivot and can swing on the z axis
 * through a SwingTween. Applying a Texture sizes the quad, moves it up by half its height so it
 * extends upward from its origin, and then sets the pivot offset from that height. startSwing
 * starts the tween on this item and the pivot's own swing together.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.BitmapTexture;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.data.TextureElement;

public class PendulumItem extends ShaderRectangle {

    private final SwingTween swing;

    private final Pivot pivot;

    public PendulumItem() {
        super(1, 1);

        swing = new SwingTween(this);
        pivot = new Pivot(this);
    }

    @Override
    public void texture(TextureElement quad) {
        super.texture(quad);
        layoutPivot();
    }

    @Override
    public void texture(Texture tex) {
        super.texture(tex);

        if (tex instanceof BitmapTexture) {
            // Bitmap textures supply their size directly. Any other texture is passed through
            // ScreenConfig.toWorld first.
            resize(tex.getWidth(), tex.getHeight());
        } else {
            resize(ScreenConfig.toWorld(tex.getWidth()), ScreenConfig.toWorld(tex.getHeight()));
        }

        // height() already holds the size from resize, so the image now spans from y = 0 up to its
        // full height.
        moveAllPoints(0, height() / 2, 0);

        layoutPivot();
    }

    // Public Logics //

    public void layoutPivot() {
        // Places the pivot 2dp below the quad's lower edge. With a height of 80 this gives -40 -
        // dpToPx(2), and x is fixed at 126dp.
        float y = -(height() / 2) - ScreenConfig.dpToPx(2);

        pivot.setOffset(ScreenConfig.dpToPx(126), y);
    }

    /**
     * The rotation moves between -10 and 10 degrees on z, and then the pivot's swing is started as
     * well.
     */
    public void startSwing() {
        swing.animate(
                TweenProperty.rotationZ,
                SwingTween.range(-10f, 10f), 300, 2000, 1, null
        );

        pivot.startSwing();
    }
}
