/*
 * Draws a 34 by 32 dp textured rectangle for the locker icon and tests touches against an area
 * around the rope. hitTest builds a quad that runs from the anchor's start point to the card
 * object, 125 dp to each side of that line and reaching 150 dp past the card. It then checks the
 * touch point against the quad's two triangles. The texture starts with id 0, and onDrawStart
 * decodes and uploads the locker bitmap while that id is still 0.
 */
package com.telbenex.business.sdk.rope;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.vector.Vector3;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.cmcm.gl.engine.utils.BitmapUtils;
import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.gl.AdScene;
import com.telbenex.business.sdk.gl.StyleAdapter;

public class LockerHook  extends ShaderRectangle {
    private StyleAdapter anchor;
    private AdScene container;
    private Texture texture;

    public LockerHook(AdScene container, StyleAdapter anchor) {
        super(ScreenConfig.dpToPx(34), ScreenConfig.dpToPx(32));
        this.anchor = anchor;
        this.container = container;
        this.texture = new Texture(0, false);
        // Moves every vertex down by half the height, so the icon is offset below its position.
        this.moveAllPoints(0, -height()/2.0f, 0);
        texture(texture);
    }

    public boolean hitTest(float x, float y){
        float startX = anchor.getStartX();
        float startY = anchor.getStartObject().position().y;
        float endX = container.getCardHolder().getCardObject().position().x;
        float endY = container.getCardHolder().getCardObject().position().y;
        Vec3f leftOffset = new Vec3f();
        Vec3f rightOffset = new Vec3f();
        Matrix4 leftRot = new Matrix4();
        leftRot.setRotationZ((float) Math.toRadians(90));
        Matrix4 rightRot = new Matrix4();
        rightRot.setRotationZ((float) Math.toRadians(-90));
        // Unit direction from start to card. It is first scaled to 125 dp to make the side
        // offsets, then reused at 150 dp as the extension past the card. For a vertical line from
        // (0,0) to (0,-300), in dp, the quad spans x from -125 to 125 and y from 0 to -450.
        Vec3f baseDir = new Vec3f(endX - startX, endY - startY, 0);
        baseDir.normalize();
        baseDir.scale(ScreenConfig.dpToPx(125));
        // Rotating by -90 and +90 degrees gives the two perpendicular offsets on either side of
        // the line.
        rightRot.transformVector(baseDir, leftOffset);
        leftRot.transformVector(baseDir, rightOffset);
        baseDir.normalize();
        baseDir.scale(ScreenConfig.dpToPx(150));
        float v1x = startX + leftOffset.x;
        float v1y = startY + leftOffset.y;
        float v2x = startX + rightOffset.x;
        float v2y = startY + rightOffset.y;
        float v3x = endX + baseDir.x + leftOffset.x;
        float v3y = endY + baseDir.y + leftOffset.y;
        float v4x = endX + baseDir.x + rightOffset.x;
        float v4y = endY + baseDir.y + rightOffset.y;

        // The touch area is the quad v1-v2-v3-v4, tested as two triangles.
        AABB_P1.set(x - v1x, y - v1y);
        AABB_P2.set(x - v2x, y - v2y);
        AABB_P3.set(x - v3x, y - v3y);
        AABB_P4.set(x - v4x, y - v4y);
        float res1 = Vector3.cross(AABB_P1, AABB_P2);
        float res2 = Vector3.cross(AABB_P2, AABB_P3);
        float res3 = Vector3.cross(AABB_P3, AABB_P1);
        // The point is inside triangle v1-v2-v3 when all three cross values share a sign; a zero,
        // on an edge or vertex, counts as outside.
        if ( res1 < 0 &&  res2 < 0 && res3 < 0 ||
                res1 > 0 && res2 > 0 && res3 > 0){
            return true;
        }
        // Second triangle v2-v3-v4, checked by the same sign rule; res4 equals res2.
        float res4 = Vector3.cross(AABB_P2, AABB_P3);
        float res5 = Vector3.cross(AABB_P3, AABB_P4);
        float res6 = Vector3.cross(AABB_P4, AABB_P2);

        return (res4 > 0 && res5 > 0 && res6 > 0) || (res4 < 0 && res5 < 0 && res6 < 0);
    }


    @Override
    public void onDrawStart() {
        if(texture.id() == 0){
            Bitmap bitmap = BitmapUtils.decodeResource(EngineHost.resources(), ResDrawable.ad_gl_locker);
            TextureLoader.upload(texture, bitmap);
            bitmap.recycle();
        }
    }
}
