/*
 * Each effect keeps one subclass instance and draws every visible page with it. draw resets the
 * shape, lets onFrame set the page's placement, passes that placement to PageTarget for the page
 * view, and then draws the textured rectangle. setSize must be called before draw, because onFrame
 * and the matrix both use width and height. The origin is in pixels from the page's top-left
 * corner.
 */
package com.telbenex.launcher.effect.shape;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.render.MatrixUtils;
import com.cmcm.gl.engine.texture.Texture;

/**
 * One page drawn as a textured rectangle. Before each draw, onFrame places it for the page's
 * offset t (-1 one page to the left, 0 at rest, 1 one page to the right): it sets the origin that
 * rotation and scale turn about, the rotation in degrees, the scale, the position and the alpha
 * (0 to 255).
 */
public abstract class TexturedShape extends ShaderRectangle {

    /**
     * Reused on every draw instead of a new array each time.
     */
    private final float[] matrix = new float[16];
    /**
     * Its id becomes the page index on each draw.
     */
    private final Texture texture = new Texture(0);
    private float width;
    private float height;
    private float originX;
    private float originY;

    public TexturedShape() {
        super(1f, 1f);
        texture(texture);
    }

    public abstract void onFrame(int index, float t, float alpha, float width, float height);

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setOriginX(float originX) {
        this.originX = originX;
    }

    public void setOriginY(float originY) {
        this.originY = originY;
    }

    /**
     * Puts the shape back at rest, lets onFrame place it, then draws page index with the given
     * view matrix.
     */
    public void draw(int index, float progress, float alpha, float[] rotationMatrix) {
        // Cleared first because one shape draws many pages. onFrame sets only what it changes, so
        // without this one page's origin, rotation or scale would carry into the next page.
        originX = originY = 0;
        position().set(0, 0, 0);
        rotation().set(0, 0, 0);
        scale().set(1, 1, 1);
        // Shape alpha restarts at 255 on every draw, so the alpha argument reaches the page only
        // if onFrame uses it.
        alpha(255f);
        onFrame(index, progress, alpha, width, height);
        texture.setId(index);
        PageTarget.show(originX, originY, position().x, position().y, rotation().x, rotation().y, rotation().z,
                scale().x, scale().y, alpha());

        RenderState.prepare();
        if (drawShader()) {
            System.arraycopy(rotationMatrix, 0, matrix, 0, 16);
            // Moves to the pivot (position plus origin, with y negated), then turns about x, y and
            // z in that order, then scales the unit rectangle to the page's size.
            Matrix.translateM(matrix, 0, position().x + originX, -(position().y + originY), position().z);
            MatrixUtils.rotate(matrix, rotation().x, 1, 0, 0);
            MatrixUtils.rotate(matrix, rotation().y, 0, 1, 0);
            MatrixUtils.rotate(matrix, rotation().z, 0, 0, 1);
            Matrix.scaleM(matrix, 0, scale().x * width, scale().y * height, 1f);
            // Shifts the rectangle so the pivot lies at the origin. For origin (0, height/2) the
            // shift is (0.5, 0): half a width right and nothing vertically.
            Matrix.translateM(matrix, 0, 0.5f - originX / width, originY / height - 0.5f, 0);
            GLES20.glUniformMatrix4fv(getShader().muMVPMatrixHandle, 1, false, matrix, 0);
            drawElement();
        }
    }
}
