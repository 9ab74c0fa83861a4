/*
 * Grid mesh that turns a page row by row and is drawn twice per frame: first with the shared frame
 * texture and its own UV set, then with the page texture. setOffset lays out vertex positions and
 * both UV sets for a page size through layoutPoints. setProgress rotates each row's two end points
 * by a staggered angle and places the inner columns between them. useFrame steers drawTexture and
 * bindUvBuffer between the two passes. Indices run backwards: row i, column j lives at vertexCount
 * - cols * i - (j + 1).
 */
package com.telbenex.launcher.effect.transition;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.math.Vector2;
import com.cmcm.gl.engine.model.list.UvList;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;

import java.nio.FloatBuffer;
import java.util.ArrayList;

class PageGridMesh extends ShaderRectangle {

    /**
     * Unrotated positions from layoutPoints, read as the source by every setProgress.
     */
    private ArrayList points;
    private int cols;
    private int rows;
    private float offsetX = 0f;
    private float offsetY = 0f;
    private float rowStep;
    private int vertexCount;
    private float progress;
    private Vector2 startPoint = new Vector2();
    private Vector2 endPoint = new Vector2();
    private float[] vertexData;
    private ArrayList stepPositions = new ArrayList();
    float[] matrix = new float[16];
    private boolean useFrame = false;
    /**
     * Frame-pass UVs, filled by layoutPoints separately from the page UVs.
     */
    private UvList uvs;
    private float alpha;
    private int textureId;
    final PageTurnEffect owner;

    public PageGridMesh(PageTurnEffect effect, int width, int height) {
        super(0, 0, width, height);
        this.owner = effect;
        // With PageTurnEffect's 10 by 50 grid this gives 11 columns and 51 rows, 561 vertices.
        rows = height + 1;
        cols = width + 1;
        points = new ArrayList();
        for (int i=0;i<points().size();i++) {
            points.add(new Vector2());
        }
        vertexData = new float[points().size() * 3];
        // Per-row delay of the turn: 0.31 spread over the rows, so with 51 rows each row starts
        // 0.0062 later than the one before.
        rowStep = 0.31f / (rows - 1);
        vertexCount = rows * cols;
        useVBO(false);
        uvs = vertices().getUvs().copy();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setOffset(float x, float y) {
        if (x != this.offsetX || y != this.offsetY) {
            this.offsetX = x;
            this.offsetY = y;

            // The page size goes in as layout size; offsetX later also divides stepPositions into
            // a fraction across the page.
            layoutPoints(this, uvs, x, y, false);
        }

    }

    public void draw(int index, float progress, float[] mRotationMatrix) {
        textureId = index;
        setProgress(progress);

        float oldAlpha = alpha;

        // First pass draws the frame texture, second pass the page itself
        alpha(oldAlpha);
        useFrame = true;
        drawMesh(mRotationMatrix);

        alpha(255);
        useFrame = false;
        drawMesh(mRotationMatrix);

    }

    private void drawMesh(float[] mRotationMatrix) {
        RenderState.prepare();
        if (drawShader()) {
            System.arraycopy(mRotationMatrix, 0, matrix, 0, 16);
            Matrix.translateM(matrix, 0, offsetX / 2f, -offsetY / 2f, 0);
            Matrix.scaleM(matrix, 0, scale().x, scale().y, 1f);
            GLES20.glUniformMatrix4fv(getShader().muMVPMatrixHandle, 1, false, matrix, 0);

            drawElement();
        }
    }

    public void layoutPoints(ShaderRectangle pointSource, UvList uvSource, float pageWidth,
            float pageHeight, boolean transpose) {
        // topRow counts the whole grid rows inside the border band owner.height. The topRow + 1
        // edge rows at top and bottom share that band evenly, and the rows between share the rest.
        float rowHeight = pageHeight / (rows - 1);
        int topRow = (int) (owner.height / rowHeight);
        float halfWidth = pageWidth / 2;
        float colStep = (pageWidth - owner.height * 2) / (cols - 3);
        float halfHeight = pageHeight / 2;
        float rowStepY = (pageHeight - owner.height * 2) / (rows - 3 - topRow * 2);
        float topStepHeight = owner.height / (topRow + 1);
        float topRatio = owner.height / owner.width;
        float bottomRatio = 1 - topRatio * 2;
        float topStepRatio = topRatio / (topRow + 1);
        int topFixedRows = topRow + 1;
        int bottomFixedRows = rows - 2 - topRow - 1;
        float bottomRowStepRatio = bottomRatio / (bottomFixedRows - topFixedRows + 1);
        float bottomStepRatio = bottomRatio / (cols - 3);

        // Example: pageHeight 1920, owner.height 90 and 51 rows give rowHeight 38.4 and topRow 2.
        // Rows 0-2 and 47-49 step 30 and rows 3-46 step 1740 / 44, about 39.5. That sums to 90 +
        // 1740 + 90 = 1920, so the last row lands at -halfHeight.
        float pageY = halfHeight;
        for (int i = 0; i < rows; i++) {
            float y = (pageHeight - (pageY + halfHeight)) / pageHeight;
            float t;
            float x_step;

            // Frame v: border rows split topRatio (border over frame width) evenly at each edge
            // and middle rows share bottomRatio, so the frame's edge band maps onto the page's
            // border band at any page size.
            if (i < topFixedRows) {
                t = topStepRatio * i;
                x_step = topStepHeight;
            } else if (i > bottomFixedRows) {
                t = (1 - topRatio) + topStepRatio * (i - bottomFixedRows - 1);
                x_step = topStepHeight;
            } else {
                t = topRatio + (i - topFixedRows) * bottomRowStepRatio;
                x_step = rowStepY;
            }

            for (int j = 0; j < cols; j++) {
                int index = vertexCount - cols * i - (j + 1);
                ((Vector2) points.get(index)).y = pageY;
                pointSource.points().setY(index, pageY);
                // Page v is linear: the top row gets 1 and the bottom row 0.
                pointSource.uvs().setY(index, 1 - y);
                uvSource.setY(index, t);
            }
            pageY -= x_step;
        }

        stepPositions.clear();
        float pageX = -halfWidth;
        // Columns 0 and cols-2 are one border wide and the inner ones colStep wide. Column 1 sits
        // at -halfWidth + border, column cols-2 at halfWidth - border and the last at halfWidth.
        // Frame u follows the same 0, topRatio, ..., 1 - topRatio, 1 split, while page u stays
        // linear.
        for (int j = 0; j < cols; j++) {
            float x = (pageX + halfWidth) / pageWidth;
            float f = x;
            float width;
            if (j == 0) {
                width = owner.height;
                x = 0f;
            } else if (j == cols - 2) {
                width = owner.height;
                x = 1 - topRatio;
            } else if (j == cols - 1) {
                width = owner.height;
                x = 1f;
            } else {
                x = topRatio + (j - 1) * bottomStepRatio;
                width = colStep;
            }

            for (int i = 0; i < rows; i++) {
                int index = vertexCount - cols * i - (j + 1);
                pointSource.points().setX(index, pageX);
                ((Vector2) points.get(index)).x = pageX;
                pointSource.uvs().setX(index, f);
                uvSource.setX(index, x);
            }
            stepPositions.add(pageX + halfWidth);
            pageX += width;
        }


        if (transpose) {
            for (int i = 0; i < pointSource.uvs().size(); i++) {
                pointSource.uvs().setX(i, 1 - pointSource.uvs().getX(i));
            }
            for (int i = 0; i < uvSource.size(); i++) {
                uvSource.setX(i, 1 - uvSource.getX(i));
            }
        }
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;

            // Java % keeps the sign: 1.4 gives about 0.4 and -0.3 stays -0.3; the sign picks which
            // branch below runs.
            float t = this.progress % 1;

            // The cast binds to progress before the multiply, so each whole page adds 180: 1.4
            // gives 180 and -0.3 gives 0.
            int baseAngle = (int) progress * 180;

            for (int i = 0; i < rows; i++) {

                // Each row starts turning a little later than the previous one
                float angle;
                if (t < 0) {
                    angle = ((i * rowStep) + t) / 0.69f;
                    if (angle < -1) {
                        angle = -1;
                    } else if (angle > 0) {
                        angle = 0;
                    }
                } else {
                    // Example at t 0.5: row 0 gets 0.5 / 0.69, about 0.72 of a turn, and row 50
                    // gets 0.19 / 0.69, about 0.28. The last row starts at t 0.31 and ends at 1.
                    angle = (t - (i * rowStep)) / 0.69f;
                    if (angle < 0) {
                        angle = 0;
                    } else if (angle > 1) {
                        angle = 1;
                    }
                }

                // For positive t the stagger runs from the last row to the first, otherwise from
                // the first.
                int row = t > 0 ? rows - i - 1 : i;

                // Only the first- and last-column points are rotated; the inner columns are placed
                // on the straight line between them.
                startPoint.set((Vector2) points.get(vertexCount - cols * row - 1));
                startPoint.rotate(baseAngle + angle * 180);
                endPoint.set((Vector2) points.get(vertexCount - cols * row - cols));
                endPoint.rotate(baseAngle + angle * 180);
                for (int j = 0; j < cols; j++) {
                    int index = vertexCount - cols * row - (j + 1);
                    index *= 3;

                    if (j == 0) {
                        vertexData[index] = startPoint.x;
                        vertexData[index + 1] = startPoint.y;
                        vertexData[index + 2] = startPoint.z;
                        continue;
                    } else if (j == cols - 1) {
                        vertexData[index] = endPoint.x;
                        vertexData[index + 1] = endPoint.y;
                        vertexData[index + 2] = endPoint.z;
                        continue;
                    }

                    // offsetX equals the page width given to setOffset, so offsetT is the column's
                    // fraction across the page, for example 0.5 at its middle. y is copied from
                    // startPoint.
                    float offsetT = (Float) stepPositions.get(j) / offsetX;
                    vertexData[index] = startPoint.x + (endPoint.x - startPoint.x) * offsetT;
                    vertexData[index + 1] = startPoint.y;
                    vertexData[index + 2] =
                            startPoint.z + (endPoint.z - startPoint.z) * offsetT;
                }

            }

            points().buffer().position(0);
            points().buffer().put(vertexData);
        }
    }

    @Override
    public boolean hasTexture() {
        return true;
    }

    @Override
    public void drawTexture() {
        // The frame pass binds the shared frame texture, loaded on first use through owner; the
        // page pass binds the id passed to draw.
        int id = useFrame ? owner.getTextureId() : textureId;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
    }

    @Override
    public FloatBuffer bindUvBuffer() {
        FloatBuffer buffer = null;
        // The frame pass rewinds and returns its own UVs; the page pass uses the inherited buffer.
        if (useFrame) {
            uvs.buffer().position(0);
            buffer = uvs.buffer();
        }else {
            buffer = super.bindUvBuffer();
        }

        return buffer;
    }
}
