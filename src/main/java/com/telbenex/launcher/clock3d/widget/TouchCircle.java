/*
 * Square plane, 416 world-converted units on a side, that hit-tests as a circle in screen space
 * and records whether a touch landed in its inner part. calTouchCollision projects two anchors on
 * the circle's left and right edge through the AABB matrix to find the circle's diameter on
 * screen, then compares the touch distance with it. RotateTouchListener reads isPressed to choose
 * a dial. The circle registers as a Refreshable with its owner, so a theme change reapplies its
 * double-sided flag.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.math.Vector2;

public class TouchCircle extends ShaderRectangle implements Refreshable {

    /**
     * Homogeneous points with w equal to 1, at radius 208 on either side of the centre.
     */
    float[] leftAnchor = { -ScreenConfig.toWorld(208), 0, 0, 1 };
    float[] rightAnchor = { ScreenConfig.toWorld(208), 0, 0, 1 };
    float[] leftScreen = new float[4];
    float[] rightScreen = new float[4];
    float hitRatio = 1f / 1.3f; // inner circle to outer circle, 10:13
    private final AlarmWidget owner;
    private boolean pressed = false;

    public TouchCircle(AlarmWidget owner) {
        super(ScreenConfig.toWorld(208 * 2),
                ScreenConfig.toWorld(208 * 2));

        this.owner = owner;
        this.owner.addRefreshable(this);
    }

    // Hits inside the projected circle; pressed marks a hit on its inner part.
    @Override
    public boolean calTouchCollision(float x, float y) {
        Vector2 local = globalToLocal(new Vector2(x, y, 0));
        double dist = Math.sqrt(local.x * local.x + local.y * local.y);
        // The local distance is multiplied by the owner's baseScale, the scale AlarmWidget gives
        // clockRoot.
        dist = dist * this.owner.baseScale;
        float[] globalMat = getAABBMatrix();
        android.opengl.Matrix.multiplyMV(leftScreen, 0, globalMat, 0,
                leftAnchor, 0);

        android.opengl.Matrix.multiplyMV(rightScreen, 0, globalMat, 0,
                rightAnchor, 0);

        float halfWidth = ScreenConfig.screenWidth / 2;
        float halfHeight = ScreenConfig.screenHeight / 2;
        // Dividing by w gives normalized device coordinates, and multiplying by half the screen
        // size turns them into pixels from the screen centre.
        float leftX = halfWidth * (leftScreen[0] / leftScreen[3]);
        float leftY = halfHeight * (leftScreen[1] / leftScreen[3]);
        float rightX = halfWidth * (rightScreen[0] / rightScreen[3]);
        float rightY = halfHeight * (rightScreen[1] / rightScreen[3]);
        float diffX = Math.abs(leftX - rightX);
        float diffY = Math.abs(leftY - rightY);
        double diameter = Math.sqrt(diffX * diffX + diffY * diffY);
        // Example: anchors projecting to x -300 and 300 give a diameter of 600, so the inner part
        // ends at about 230.8; a distance of 200 hits and is pressed, 250 hits but is not pressed,
        // and 310 misses.
        if (dist > diameter / 2) {
            // A miss returns before pressed is updated, so the previous value stays in place.
            return false;
        }
        if (dist < diameter / 2 * hitRatio) {
            pressed = true;
        } else {
            pressed = false;
        }
        return true;
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void applyDoubleSide() {
       this.doubleSidedEnabled(ClockColors.colors.doubleSided);
    }


}
