/*
 * Bends a page texture between a flat sheet and a band on a sphere while turning it about its
 * vertical centre line. setSize builds a 15 by 15 flat point set and a matching set on the sphere.
 * applyProgress blends them by progress into the vertex buffer, caching the last value. draw
 * blends, binds the page texture by id, fades by rotation, shrinks by progress, reports the
 * transform to PageTarget and uploads the model matrix.
 */
package com.telbenex.launcher.effect.transition;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.math.Vector2;
import com.cmcm.gl.engine.render.MatrixUtils;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.telbenex.launcher.effect.shape.PageTarget;

import java.util.ArrayList;

public class SphereEffect2 extends ShaderRectangle {

    private float widthValue;
    private float heightValue;
    /**
     * Static, so all instances share it, and each setSize overwrites it with 10% of its own half
     * width.
     */
    public static float border;
    private float[] matrix = new float[16];
    private float radiusSquared;
    private Texture texture;
    private float halfWidth;
    private float lastProgress = -1;
    private ArrayList frontPoints = new ArrayList();
    private ArrayList backPoints = new ArrayList();
    private float[] vertexData;
    public static double startAngle = Math.toRadians(32);
    /**
     * Fixed when the class loads: 116/14, about 8.29 degrees, so 15 points span 32 to 148 degrees.
     */
    public final static double angleStep =  (Math.PI - startAngle * 2) / 14f;

    public SphereEffect2() {
        super(0, 0, 14, 14);
        vertexData = new float[points().size() * 3];
        useVBO(false);
        doubleSidedEnabled(true);
        texture = new Texture(0);
        texture(texture);
        frontPoints = new ArrayList();
        for (int i=0;i<points().size();i++) {
            frontPoints.add(new Vector2());
            backPoints.add(new Vector2());
        }
    }

    public void setSize(int width, int height) {
        if (widthValue != width || heightValue != height) {
            widthValue = width;
            heightValue = height;

            halfWidth = width / 2f;

            border = halfWidth * 0.1f;
            // The sphere's radius is half the page width, so its curve depends on width alone.
            radiusSquared = halfWidth * halfWidth;
            float h = halfWidth - border;
            // Front rows run from h = halfWidth - border down to -(halfWidth - border) in 14 equal
            // steps.
            float dh = (halfWidth * 2 - border * 2) / 14f;
            float y = height / 14f;


            float startX = -width / 2f;
            float dx = width / 14f;


            // Front points lie on a sphere, back points on the flat page
            float py = height / 2f;
            for (int i = 0; i < 15; i++) {
                // Each row lies on the sphere's circle at height h. Width 1080 gives radius 540,
                // border 54 and top h 486, so h1 = sqrt(540² - 486²), about 235; the middle row at
                // h 0 gets the full 540.
                float h1 = (float) Math.sqrt(radiusSquared - h * h);
                double angle = startAngle;
                for (int j = 0; j < 15; j++) {
                    Vector2 vertex = (Vector2) frontPoints.get(i * 15 + j);
                    vertex.y = h;
                    vertex.x = (float) (h1 * Math.cos(angle));
                    // z stays positive and peaks at h1 in the middle column, where the angle
                    // reaches 90 degrees.
                    vertex.z = (float) (h1 * Math.sin(angle));
                    angle += angleStep;

                    // Back points are stored in reverse column order to match front x, which falls
                    // from positive to negative along each row.
                    vertex = (Vector2) backPoints.get(i * 15 + (15 - j - 1));
                    vertex.x = startX + dx * j;
                    vertex.y = py;
                }
                py -= y;
                h -= dh;
            }

            lastProgress = -1;
            // Resetting the cache makes applyProgress(0) write the flat layout for the new size.
            applyProgress(0);
        }
    }

    public void draw(int index, float rotation, float progress, float[] mRotationMatrix) {
        applyProgress(progress);
        texture.setId(index);
        float a = 1 - Math.abs(rotation);
        alpha(255 * a);
        // The page shrinks and turns about its own centre, in place of its slide.
        PageTarget.show(widthValue / 2, heightValue / 2, -rotation * widthValue, 0, 0, 180f * rotation, 0,
                1f - 0.2f * progress, 1f - 0.2f * progress, alpha());

        RenderState.prepare();
        if (drawShader()) {
            System.arraycopy(mRotationMatrix, 0, matrix, 0, 16);
            float py = heightValue / 2;
            float px = widthValue / 2;
            Matrix.translateM(matrix, 0, px, -py, 0);
            // Progress 0 keeps full size and 1 gives 0.8, the same factor passed to PageTarget.
            float scale = 1f - 0.2f * progress;
            Matrix.scaleM(matrix, 0, scale, scale, 1f);
            MatrixUtils.rotate(matrix, 180f * rotation, 0, 1, 0);
            GLES20.glUniformMatrix4fv(getShader().muMVPMatrixHandle, 1, false, matrix, 0);

            drawElement();
        }
    }

    private void applyProgress(float progress) {
        if (lastProgress != progress) {
            lastProgress = progress;
            int count = points().size();
            for (int i = 0; i < count; i++) {
                Vector2 back = (Vector2) backPoints.get(i);
                Vector2 front = (Vector2) frontPoints.get(i);
                int index = i * 3;
                // Linear blend from the flat point at progress 0 to the sphere point at 1.
                vertexData[index] = back.x + (front.x - back.x) * progress;
                vertexData[index + 1] = back.y + (front.y - back.y) * progress;
                vertexData[index + 2] = back.z + (front.z - back.z) * progress;
            }

            points().buffer().position(0);
            points().buffer().put(vertexData);
        }
    }
}
