/*
 * Draws the minute progress as a textured arc whose sweep eases toward the current minute every
 * frame. Each dispatchDraw eases the angle first, then rebuilds the vertex positions and UVs from
 * it, then rewrites the direct float buffers and hands off to the container's draw. drawMVPMatrix
 * builds the transform and scales it by the owner's depth, and drawElement binds the texture
 * coordinates and positions and draws all vertices as triangles. The constructor runs the same
 * geometry and upload steps once with the angle at 0, so the buffers hold valid data before the
 * first frame.
 */
package com.telbenex.launcher.clock3d.widget;

import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.matrix.MatrixState;
import com.cmcm.gl.engine.util.debug.GLDebug;
import com.telbenex.launcher.clock3d.widget.geometry.ProgressSegment;
import com.launcher.Halloween.phone.os.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Date;

public class ClockProgressBar extends ObjectContainer {

    private String tag = "ProgressBar";
    
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer texCoordBuffer;
    protected FloatBuffer colorBuffer;
    /**
     * Four segments of six vertices (two triangles) each. Every buffer size below is derived from
     * this length.
     */
    protected ProgressSegment[] vertices = new ProgressSegment[24];
    
    public static final int WHITE = Color.argb(255, 255, 255, 255);
    
    private final AlarmWidget owner;
    
    /**
     * Displayed sweep in degrees. It chases targetAngle by the easing factor each frame.
     */
    private float angle = 0;
    private float targetAngle = 0;
    private float easing = 1f;
    
    /**
     * Angle divided by 89.2. Its integer part is the count of full segments and picks which loops
     * below fill or collapse vertices.
     */
    private double fullSegments;
    
    private double remainder;
    
    private float width = 192f;
    
    private float height = 192f;
    
    /**
     * Reused each frame by updateAngle instead of allocating a new Date.
     */
    Date now = new Date();
    /**
     * Either this flag or the owner's paused flag freezes the angle where it is.
     */
    boolean paused = false;
    
    public ClockProgressBar(AlarmWidget owner) {
        GLDebug.checkError(tag);
        this.owner = owner;
        useVBO(false);
        initBuffers();
        computeGeometry();
        uploadBuffers();
        invalidate();       
        GLDebug.checkError(tag);
    }
    
    private void initBuffers() {
        // Taken from the skin texture pool, so releaseSkin can invalidate it along with the other
        // clock skin textures.
        texture(ClockSkinUtils.loadSkinTexture(R.drawable.clock_theme_progress_bar, "clock_theme_progress_bar"));
        
        for(int i = 0; i < vertices.length; i++) {
            vertices[i] = new ProgressSegment();
            vertices[i].color = WHITE;
        }
        
        // 3 floats of 4 bytes per vertex. Native byte order is set because GL reads these direct
        // buffers as raw memory.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 3 * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.position(0);
        
        ByteBuffer tbb = ByteBuffer.allocateDirect(vertices.length * 2 * 4);
        tbb.order(ByteOrder.nativeOrder());
        texCoordBuffer = tbb.asFloatBuffer();
        texCoordBuffer.position(0);
        
        ByteBuffer cbb = ByteBuffer.allocateDirect(vertices.length * 4 * 4);
        cbb.order(ByteOrder.nativeOrder());
        colorBuffer = cbb.asFloatBuffer();
        colorBuffer.position(0);
    }
    
    @Override
    public void dispatchDraw() {
        // Order matters: geometry is built from the freshly eased angle and must be written to the
        // buffers before the draw reads them.
        updateAngle();
        computeGeometry();
        uploadBuffers();
        super.dispatchDraw();
    }
    
    @Override
    public void drawMVPMatrix() {
        GLDebug.checkError(tag);
        
        MatrixState.translate(position().x, position().y, position().z);
        MatrixState.rotate(rotation().x, 1, 0, 0);
        MatrixState.rotate(rotation().y, 0, 1, 0);
        MatrixState.rotate(rotation().z, 0, 0, 1);
        MatrixState.scale(owner.depth, owner.depth, owner.depth);        
        MatrixState.scale(scale().x, scale().y, scale().y);
        
        // MVP = viewProjection × the current stack matrix, which now holds the translate,
        // rotations and scales above.
        Matrix.multiplyMM(MatrixState.mvpMatrix, 0, MatrixState.viewProjection, 0, MatrixState.matrixStack,
                MatrixState.stackOffset);
        
        System.arraycopy(MatrixState.mvpMatrix, 0, AABB_MATRIX, 0, 16);
        
        GLES20.glUniformMatrix4fv(mShader.muMVPMatrixHandle, 1, false, MatrixState.mvpMatrix, 0);
        GLDebug.checkError(tag);
    }
    
    @Override
    public void drawElement() {
        
        bindTexture();
        GLDebug.checkError(tag);
        GLES20.glEnableVertexAttribArray(mShader.maPositionHandle);
        GLES20.glVertexAttribPointer(mShader.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        
        GLDebug.checkError(tag);
        // All 24 vertices are always drawn. Collapsed segments are zero-area triangles at the
        // origin, so they add nothing visible.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length);
        
        GLES20.glDisableVertexAttribArray(mShader.maPositionHandle);
        // Also turns off the texture attribute that bindTexture enabled.
        GLES20.glDisableVertexAttribArray(mShader.maTextureHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLDebug.checkError(tag);
    }
    
    public void bindTexture() {
        GLDebug.checkError(tag);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLDebug.checkError(tag);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture().getId());
        GLDebug.checkError(tag);
        // Texture coordinates come from texCoordBuffer, which uploadBuffers rewinds to 0 before
        // each draw.
        GLES20.glVertexAttribPointer(mShader.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(mShader.maTextureHandle);
        GLDebug.checkError(tag);
    }
    
    private void updateAngle() {
        if(owner.paused || paused) {
            return;
        }
        
        now.setTime(System.currentTimeMillis());
        
        // Minutes map linearly onto 284 degrees. For example, 30 minutes gives 142 and 59 minutes
        // about 279.3. Since 284 / 89.2 ≈ 3.18, at most three full segments plus the partial one
        // are needed, which fits the four slots.
        targetAngle = (now.getMinutes() / 60f) * 284f;
        
        float diff = targetAngle - angle;
        
        // A large gap closes by 8% per frame: from 0 toward 142 the first step is 11.36. Within 1
        // degree the angle almost snaps to the target.
        if(Math.abs(diff) > 1f) {
            easing = 0.08f;
        } else {
            easing = 0.99f;
        }
        
        angle += easing * diff;
        
        // A redraw is requested only while the gap exceeds 2 degrees, so the final small steps
        // appear only when something else redraws.
        if(Math.abs(diff) > 2f) {
            invalidate();
        }
    }
    
    // The arc is built from up to four 89.2 degree segments of six vertices each:
    // segment 0 holds the partial remainder, the following ones are full.
    public void computeGeometry() {
        // Start angle of the first full segment. It advances by 89.2 per full segment drawn.
        double a = 38f;
        
        double process = angle;
        
        // Example: angle 142 gives fullSegments ≈ 1.59 (one full segment) and remainder 52.8.
        fullSegments = process / 89.2;
        remainder = process % 89.2;
        
        for(int i = 0; i < 1; i ++) {
            // the partial segment sits right after the full ones
            double k = toRadians((int) fullSegments * 89.2 + 38.0);
            // With remainder 52.8, q = 37.2 degrees. The second triangle is rotated to k − q.
            double q = toRadians(90f - remainder);
            double o = toRadians(remainder/2.0);
            
            Math.sin(o);
            Math.cos(o);
            double tan = Math.tan(o);
            // tan of half the remainder times height gives where the wedge edge crosses the quad's
            // edge. For 26.4 degrees that is about 0.496 × 192 ≈ 95.3.
            float sqtan = (float) (tan * height);
            
            // Vertices 0–2 form a wedge opening half the remainder away from the y axis. Vertices
            // 3–5 form one opening the same angle from the x axis, because width equals height.
            // Together they sweep the whole remainder.
            vertices[6 * i + 0].z = 0;
            vertices[6 * i + 0].x = 0;
            vertices[6 * i + 0].y = 0;
            vertices[6 * i + 0].u = normalizeU(0);
            // v is flipped relative to y (v = (height − y) / height), so y = 0 samples the bottom
            // row of the texture.
            vertices[6 * i + 0].v = normalizeV(0 + height);
            vertices[6 * i + 0].rotate(k);
            
            vertices[6 * i + 1].z = 0;
            vertices[6 * i + 1].x = sqtan;
            vertices[6 * i + 1].y = height;
            vertices[6 * i + 1].u = normalizeU(0 + sqtan);
            vertices[6 * i + 1].v = normalizeV(0);
            vertices[6 * i + 1].rotate(k);
            
            vertices[6 * i + 2].z = 0;
            vertices[6 * i + 2].x = 0;
            vertices[6 * i + 2].y = height;
            vertices[6 * i + 2].u = normalizeU(0);
            vertices[6 * i + 2].v = normalizeV(0);
            vertices[6 * i + 2].rotate(k);
            
            vertices[6 * i + 3].z = 0;
            vertices[6 * i + 3].x = 0;
            vertices[6 * i + 3].y = 0;
            vertices[6 * i + 3].u = normalizeU(0);
            vertices[6 * i + 3].v = normalizeV(0 + height);
            vertices[6 * i + 3].rotate(k - q);
            
            vertices[6 * i + 4].z = 0;
            vertices[6 * i + 4].x = width;
            vertices[6 * i + 4].y = 0;
            vertices[6 * i + 4].u = normalizeU(0 + width);
            vertices[6 * i + 4].v = normalizeV(0 + height);
            vertices[6 * i + 4].rotate(k - q);
            
            vertices[6 * i + 5].z = 0;
            vertices[6 * i + 5].x = width;
            vertices[6 * i + 5].y = sqtan;
            vertices[6 * i + 5].u = normalizeU(0 + width);
            vertices[6 * i + 5].v = normalizeV(0 + height - sqtan);
            vertices[6 * i + 5].rotate(k - q);
        }
        
        // Runs for i = 1 up to the integer part of fullSegments. Each pass fills one full width ×
        // height square as two triangles, rotated to angle a.
        for(int i = 1; i < (int) fullSegments + 1; i ++) {
            double k = toRadians(a);
            vertices[6 * i + 0].z = 0f;
            vertices[6 * i + 0].x = 0f;
            vertices[6 * i + 0].y = 0f;
            vertices[6 * i + 0].u = normalizeU(0);
            vertices[6 * i + 0].v = normalizeV(0 + height);
            vertices[6 * i + 0].rotate(k);
            
            vertices[6 * i + 1].z = 0f;
            vertices[6 * i + 1].x = width;
            vertices[6 * i + 1].y = height;
            vertices[6 * i + 1].u = normalizeU(0 + width);
            vertices[6 * i + 1].v = normalizeV(0);
            vertices[6 * i + 1].rotate(k);
            
            vertices[6 * i + 2].z = 0f;
            vertices[6 * i + 2].x = 0f;
            vertices[6 * i + 2].y = height;
            vertices[6 * i + 2].u = normalizeU(0);
            vertices[6 * i + 2].v = normalizeV(0);
            vertices[6 * i + 2].rotate(k);
            
            vertices[6 * i + 3].z = 0f;
            vertices[6 * i + 3].x = 0f;
            vertices[6 * i + 3].y = 0f;
            vertices[6 * i + 3].u = normalizeU(0);
            vertices[6 * i + 3].v = normalizeV(0 + height);
            vertices[6 * i + 3].rotate(k);
            
            vertices[6 * i + 4].z = 0f;
            vertices[6 * i + 4].x = width;
            vertices[6 * i + 4].y = 0f;
            vertices[6 * i + 4].u = normalizeU(0 + width);
            vertices[6 * i + 4].v = normalizeV(0 + height);
            vertices[6 * i + 4].rotate(k);
            
            vertices[6 * i + 5].z = 0f;
            vertices[6 * i + 5].x = width;
            vertices[6 * i + 5].y = height;
            vertices[6 * i + 5].u = normalizeU(0 + width);
            vertices[6 * i + 5].v = normalizeV(0);
            vertices[6 * i + 5].rotate(k);
            
            a = a + 89.2;
        }
        
        // collapse the segments that are not shown
        for(int i = (int) fullSegments + 1; i < 4; i ++) {
            // Zeroed vertices make degenerate triangles, so the draw call can keep its fixed count
            // of 24.
            vertices[6 * i + 0].z = 0f;
            vertices[6 * i + 0].x = 0f;
            vertices[6 * i + 0].y = 0f;
            vertices[6 * i + 0].u = 0f;
            vertices[6 * i + 0].v = 0f;
            
            vertices[6 * i + 1].z = 0f;
            vertices[6 * i + 1].x = 0f;
            vertices[6 * i + 1].y = 0f;
            vertices[6 * i + 1].u = 0f;
            vertices[6 * i + 1].v = 0f;
            
            vertices[6 * i + 2].z = 0f;
            vertices[6 * i + 2].x = 0f;
            vertices[6 * i + 2].y = 0f;
            vertices[6 * i + 2].u = 0f;
            vertices[6 * i + 2].v = 0f;
            
            vertices[6 * i + 3].z = 0f;
            vertices[6 * i + 3].x = 0f;
            vertices[6 * i + 3].y = 0f;
            vertices[6 * i + 3].u = 0f;
            vertices[6 * i + 3].v = 0f;
            
            vertices[6 * i + 4].z = 0f;
            vertices[6 * i + 4].x = 0f;
            vertices[6 * i + 4].y = 0f;
            vertices[6 * i + 4].u = 0f;
            vertices[6 * i + 4].v = 0f;
            
            vertices[6 * i + 5].z = 0f;
            vertices[6 * i + 5].x = 0f;
            vertices[6 * i + 5].y = 0f;
            vertices[6 * i + 5].u = 0f;
            vertices[6 * i + 5].v = 0f;
        }
    }
    
    /**
     * Degrees to radians, the unit rotate is given here.
     */
    private double toRadians(double a) {
        return Math.PI / 180.0 * a;
    }
    
    /**
     * Maps 0..width to 0..1. normalizeV does the same for height.
     */
    private float normalizeU(float u) {
        return u / width;
    }
    
    private float normalizeV(float v) {
        return v / height;
    }
    
    public void uploadBuffers() {
        // Rewound before writing so the puts start at index 0, and rewound again after so GL reads
        // from the start.
        vertexBuffer.position(0);
        texCoordBuffer.position(0);
        colorBuffer.position(0);
        
        int i = 0;
        int L = vertices.length;
        for(; i < L; i++) {
            fillBuffers(vertices[i]);
        }
        
        vertexBuffer.position(0);
        texCoordBuffer.position(0);
        colorBuffer.position(0);
    }
    
    /**
     * Writes one vertex. RGB are scaled by brightness and alpha is not: white at brightness 0.5
     * gives 0.5, 0.5, 0.5, 1.
     */
    private void fillBuffers(ProgressSegment seg) {
        vertexBuffer.put((float) seg.x);
        vertexBuffer.put((float) seg.y);
        vertexBuffer.put((float) seg.z);
        
        colorBuffer.put(1f * (seg.brightness * Color.red(seg.color) / 255.0f));
        colorBuffer.put(1f * (seg.brightness * Color.green(seg.color) / 255.0f));
        colorBuffer.put(1f * (seg.brightness * Color.blue(seg.color) / 255.0f));
        colorBuffer.put(1f * (Color.alpha(seg.color) / 255.0f));
        
        texCoordBuffer.put((float) seg.u);
        texCoordBuffer.put((float) seg.v);
    }
}
