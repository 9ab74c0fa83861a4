/*
 * Checks that touch strokes on the water rectangle paint into its mask texture. A 400 by 400
 * rectangle sits at the screen centre and touches are given in screen coordinates. A draw pass
 * follows each touch, and then the mask's alpha is read at the matching cell.
 */
package com.cmcm.gl.engine.c3dengine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WipeWaterRectangleTest {

    private static int maskAlpha(WipeWaterRectangle water, float screenX, float screenY) {
        Bitmap mask = water.mMaskTexture.getBitmap();
        // The mask is read at a quarter of screen resolution: a point is offset by mMinX and
        // mMinY, truncated, then divided by 4. For example, 40 px right of the left edge is mask
        // column 10.
        int x = (int) (screenX - water.mMinX) / 4;
        int y = (int) (screenY - water.mMinY) / 4;
        return Color.alpha(mask.getPixel(x, y));
    }

    @Test
    public void wipeStrokeMarksTheMaskWhereTheFingerWent() {
        WipeWaterRectangle water = new WipeWaterRectangle();
        water.setSize(400f, 400f);
        float centreX = ScreenConfig.screenWidth / 2f;
        float centreY = ScreenConfig.screenHeight / 2f;

        water.touchDown(centreX - 40f, centreY);
        // The mask is read only after drawing, so each touch is followed by a draw pass.
        water.dispatchDraw();
        water.touchMove(centreX + 40f, centreY);
        water.dispatchDraw();

        assertTrue(maskAlpha(water, centreX, centreY) > 0);
        // A point 150 px below the horizontal stroke stays clear, which shows the stroke has a
        // limited width.
        assertEquals(0, maskAlpha(water, centreX, centreY + 150f));
    }

    @Test
    public void tapWithoutMovingStillLeavesAMark() {
        WipeWaterRectangle water = new WipeWaterRectangle();
        water.setSize(400f, 400f);
        float centreX = ScreenConfig.screenWidth / 2f;
        float centreY = ScreenConfig.screenHeight / 2f;

        water.touchDown(centreX, centreY);
        water.dispatchDraw();
        // A down and an up at the same point, with no move between them, must still mark the mask.
        water.touchUp();
        water.dispatchDraw();

        assertTrue(maskAlpha(water, centreX, centreY) > 0);
    }
}
