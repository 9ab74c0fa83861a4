/*
 * Draws a lighthouse image that switches between a day texture and a night texture. Each texture
 * change rebuilds the four corner points from the texture size, moves them so the image rests on y
 * = 0, and then sets the item's position from that height. setDay only loads a texture when the
 * day/night state actually changes.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.BitmapTexture;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.launcher.Halloween.phone.os.R;

public class LighthouseItem extends ShaderRectangle {

    private boolean isDay;

    public LighthouseItem() {
        super(1, 1);

        // The flag starts as false so that setDay(true) sees a change and loads the day texture.
        // Without this, the item would begin with no texture.
        isDay = false;
        setDay(true);
    }

    /**
     * Bitmap textures give their size in world units directly. Other textures go through
     * ScreenConfig.toWorld first, then into resizePoints.
     */
    @Override
    public void texture(Texture tex) {
        super.texture(tex);
        if (tex instanceof BitmapTexture) {
            resizePoints(tex.getWidth(), tex.getHeight());
        } else {
            resizePoints(ScreenConfig.toWorld(tex.getWidth()), ScreenConfig.toWorld(tex.getHeight()));
        }
    }

    /**
     * Places the item 70dp to the right. Its y is 13dp minus half the image height, so a
     * 100-unit-tall image ends up at dpToPx(13) - 50.
     */
    public void layoutForHeight(float height) {
        position().x = ScreenConfig.dpToPx(70);
        position().y = ScreenConfig.dpToPx(13) - height / 2;
    }

    public void setDay(boolean isDay) {
        if (isDay != this.isDay) {
            this.isDay = isDay;

            if (this.isDay) {
                texture(TextureLoader.load(R.drawable.alert_clock_widget_lighthouse_day, "alert_clock_widget_lighthouse_day"));
            } else {
                texture(TextureLoader.load(R.drawable.alert_clock_widget_lighthouse_night,"alert_clock_widget_lighthouse_night"));
            }
        }
    }

    /**
     * Rebuilds the quad around its center: points 0 and 2 are on the right (+halfW), points 1 and
     * 3 on the left, and points 0 and 1 are at the bottom (-halfH). Because the corners are set to
     * absolute values before the shift, calling this again does not add up offsets.
     */
    private void resizePoints(float width, float height) {
        float halfW = width / 2, halfH = height / 2;

        points().setX(0, halfW);
        points().setX(1, -halfW);
        points().setX(2, halfW);
        points().setX(3, -halfW);

        points().setY(0, -halfH);
        points().setY(1, -halfH);
        points().setY(2, halfH);
        points().setY(3, halfH);

        // keep anchor point at y == 0
        float y = height / 2;
        moveAllPoints(0, y, 0);

        // Position depends on height, so it is recomputed on every texture change. The VBO upload
        // comes last so that the GPU receives the finished points.
        layoutForHeight(height);
        updatePointsVBO();
    }
}
