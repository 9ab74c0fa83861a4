/*
 * Bends a page texture between a flat sheet and a section of a cylinder while turning it about a
 * vertical axis. setSize builds two matching point sets, one on a circular arc and one on the flat
 * page. applyProgress blends them by progress into the vertex buffer and caches the last progress,
 * so a repeated value skips the work. draw applies the blend, binds the page texture by id, fades
 * by rotation, reports the transform to PageTarget and uploads the model matrix, so setSize must
 * run first to fill the point sets.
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

public class CylinderEffect2 extends ShaderRectangle {

    private float[] matrix = new float[16];
    private float width;
    private float height;

    private Texture texture;
    private float progress = -1;
    private ArrayList frontPoints = new ArrayList();
    private ArrayList backPoints = new ArrayList();
    private float[] vertexData;
    private float zOffset;
    /**
     * angleStep is computed once from arcAngle when the class loads, so assigning arcAngle later
     * moves the start but keeps the step. With 40 degrees the step is 100/14, about 7.14 degrees,
     * and 15 points span 40 to 140 degrees.
     */
    public static double arcAngle = Math.toRadians(40);
    public final static double angleStep = (Math.PI - arcAngle * 2) / 14f;

    public CylinderEffect2() {
        super(0, 0, 14, 1);
        // Three floats per point, rewritten in place by every blend.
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
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            // width is an int, so width / 5 truncates before the * 3. A width of 1080 gives 216 *
            // 3 = 648, used both as arc radius and as pivot depth.
            zOffset = width / 5 * 3;

            float h1 = width / 5 * 3;
            float h = height / (1f);
            float startX = -width / 2f;
            float dx = width / 14f;

            // Front points lie on an arc, back points on the flat page
            float py = height / 2f;
            // Two rows of 15 points: row 0 at y = height / 2 and row 1 a full height lower, at
            // -height / 2.
            for (int i = 0; i < 2; i++) {
                double angle = arcAngle;
                for (int j = 0; j < 15; j++) {
                    Vector2 vertx = (Vector2) frontPoints.get(i * 15 + j);
                    vertx.y = py;
                    vertx.x = (float) (h1 * Math.cos(angle));
                    // Subtracting h1 puts the arc's middle point (90 degrees) at z = 0 and its
                    // ends behind it, at about -0.36 * h1 for 40 degrees.
                    vertx.z = (float) (h1 * Math.sin(angle)) - h1;
                    angle += angleStep;

                    // Back points are stored in reverse column order, so index k gets x = startX +
                    // dx * (14 - k). Front x also falls with k as cos goes from positive to
                    // negative, which keeps each index pair on the same side of the page.
                    vertx = (Vector2) backPoints.get(i * 15 + (15 - j - 1));
                    vertx.x = startX + dx * j;
                    vertx.y = py;
                }
                py -= h;
            }

            // Resetting the cache forces applyProgress(0) to rewrite the buffer with the flat
            // layout for the new size.
            this.progress = -1;
            applyProgress(0);
        }
    }

    public void draw(int index, float rotation, float progress, float[] mRotationMatrix) {
        applyProgress(progress);
        texture.setId(index);
        // Rotation 0 is opaque; rotation 0.5 gives alpha 127.5.
        float a = 1 - Math.abs(rotation);
        alpha(255 * a);
        // The page turns about the cylinder's axis, zOffset behind it, in place of its slide.
        double angle = Math.toRadians(180f * rotation);
        PageTarget.show(width / 2, height / 2, (float) (zOffset * Math.sin(angle)) - rotation * width, 0, 0,
                180f * rotation, 0, scale().x, scale().y, alpha());

        RenderState.prepare();
        if (drawShader()) {
            System.arraycopy(mRotationMatrix, 0, matrix, 0, 16);
            float py = height / 2;
            float px = width / 2;
            Matrix.translateM(matrix, 0, px, -py, -zOffset);
            Matrix.scaleM(matrix, 0, scale().x, scale().y, 1f);
            MatrixUtils.rotate(matrix, 180f * rotation, 0, 1, 0);
            Matrix.translateM(matrix, 0, 0, 0, zOffset);
            GLES20.glUniformMatrix4fv(getShader().muMVPMatrixHandle, 1, false, matrix, 0);

            drawElement();
        }
    }

    private void applyProgress(float progress) {
        // Exact float comparison: any change, however small, recomputes every point.
        if (this.progress != progress) {
            this.progress = progress;
            int count = points().size();
            for (int i = 0; i < count; i++) {
                Vector2 back = (Vector2) backPoints.get(i);
                Vector2 front = (Vector2) frontPoints.get(i);
                int index = i * 3;
                // Linear blend: progress 0 keeps the flat back point, 1 reaches the arc point, and
                // 0.5 lands halfway.
                vertexData[index] = back.x + (front.x - back.x) * progress;
                vertexData[index + 1] = back.y + (front.y - back.y) * progress;
                vertexData[index + 2] = back.z + (front.z - back.z) * progress;
            }

            // Rewinding first makes the put overwrite the buffer from its start.
            points().buffer().position(0);
            points().buffer().put(vertexData);
        }
    }
}
