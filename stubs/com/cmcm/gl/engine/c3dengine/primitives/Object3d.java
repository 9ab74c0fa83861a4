package com.cmcm.gl.engine.c3dengine.primitives;

import android.opengl.Matrix;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.touch.MouseEventListener;
import com.cmcm.gl.engine.c3dengine.vector.Vector3;
import com.cmcm.gl.engine.math.Vector2;
import com.cmcm.gl.engine.model.list.FaceList;
import com.cmcm.gl.engine.model.list.PointList;

/**
 * Stand-in for the GL engine's 3D object: a drawable node with triangles over its vertices and,
 * for a flat object, a width and height, its quad's corners around the centre.
 */
public class Object3d extends RenderState {
    private final FaceList faces = new FaceList();
    private float width;
    private float height;
    private boolean depthTest = true;
    private int renderFaceType;
    private float scaleUnit = 1f;
    private final float[] lightPosition = new float[3];
    /** The model-view-projection matrix of the last draw, for hit tests. */
    protected final float[] AABB_MATRIX = new float[16];
    /** Corners of the object's hit box, for subclasses' hit tests. */
    protected final Vector3 AABB_P1 = new Vector3();
    protected final Vector3 AABB_P2 = new Vector3();
    protected final Vector3 AABB_P3 = new Vector3();
    protected final Vector3 AABB_P4 = new Vector3();
    private final float[] aabb = new float[6];
    private MouseEventListener mouseEventListener;
    private boolean mouseEnabled = true;

    {
        Matrix.setIdentityM(AABB_MATRIX, 0);
    }

    public Object3d() {
        this(0f, 0f);
    }

    /** A flat quad of the given size, as two triangles. */
    public Object3d(float width, float height) {
        faces.add(0, 2, 1);
        faces.add(1, 2, 3);
        resize(width, height);
    }

    public Object3d(int maxVertices, int maxFaces, boolean useUvs, boolean useNormals, boolean useColors) {
        super(maxVertices, useUvs, useNormals, useColors);
    }

    /** Records the object's size without moving its points. */
    protected void recordSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the size and puts the quad's corner points around the centre. */
    public void resize(float width, float height) {
        recordSize(width, height);
        PointList points = points();
        if (points.size() == 4) {
            float halfW = width / 2, halfH = height / 2;
            points.set(0, halfW, -halfH, 0);
            points.set(1, -halfW, -halfH, 0);
            points.set(2, halfW, halfH, 0);
            points.set(3, -halfW, halfH, 0);
        }
        invalidate();
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    /** Sets the width, keeping the height (see resize). */
    public void width(float width) {
        resize(width, height);
    }

    /** Sets the height, keeping the width (see resize). */
    public void height(float height) {
        resize(width, height);
    }

    public FaceList faces() {
        return faces;
    }

    public void moveAllPoints(float x, float y, float z) {
        PointList points = points();
        for (int i = 0; i < points.size(); i++) {
            points.set(i, points.getX(i) + x, points.getY(i) + y, points.getZ(i) + z);
        }
        invalidate();
    }

    public void depthTestEnabled(boolean enabled) {
        depthTest = enabled;
    }

    public boolean depthTestEnabled() {
        return depthTest;
    }

    public void setRenderFaceType(int type) {
        renderFaceType = type;
    }

    public void setScaleUnit(float unit) {
        scaleUnit = unit;
    }

    public float getScaleUnit() {
        return scaleUnit;
    }

    public void setLightPosition(float x, float y, float z) {
        lightPosition[0] = x;
        lightPosition[1] = y;
        lightPosition[2] = z;
    }

    /**
     * The object hit at (x, y) in its parent's units: itself when the point lies within its
     * scaled size around its position, else null. Hidden objects are skipped unless asked for.
     */
    public Object3d getHittingObjectTarget(float x, float y, boolean includeHidden) {
        if (!visible() && !includeHidden) {
            return null;
        }
        float halfW = width * scale().x / 2f, halfH = height * scale().y / 2f;
        float dx = x - position().x, dy = y - position().y;
        return Math.abs(dx) <= halfW && Math.abs(dy) <= halfH ? this : null;
    }

    /**
     * The matrix from the object's units to clip space (the screen's half sizes as 1), as the
     * last frame drew it: its parents' and its own places and scales, then the projection.
     */
    public float[] getAABBMatrix() {
        Matrix.setIdentityM(AABB_MATRIX, 0);
        for (Object3d node = this; node != null; node = node.parent()) {
            float[] local = new float[16];
            Matrix.setIdentityM(local, 0);
            Matrix.translateM(local, 0, node.position().x, node.position().y, node.position().z);
            Matrix.scaleM(local, 0, node.scale().x, node.scale().y, node.scale().z);
            Matrix.multiplyMM(AABB_MATRIX, 0, local.clone(), 0, AABB_MATRIX.clone(), 0);
        }
        float[] projection = new float[16];
        Matrix.setIdentityM(projection, 0);
        Matrix.scaleM(projection, 0, 1f / ScreenConfig.projectionScaleX, 1f / ScreenConfig.projectionScaleY, 1f);
        Matrix.multiplyMM(AABB_MATRIX, 0, projection, 0, AABB_MATRIX.clone(), 0);
        return AABB_MATRIX;
    }

    /** Whether a touch at (x, y) in world units falls on the object: within its size around it. */
    public boolean calTouchCollision(float x, float y) {
        Vector2 local = globalToLocal(new Vector2(x, y, 0));
        return Math.abs(local.x) <= width / 2f && Math.abs(local.y) <= height / 2f;
    }

    /** Works out the box around the object's points: minimum x, y, z, then maximum. */
    public float[] calAABB() {
        PointList points = points();
        java.util.Arrays.fill(aabb, 0, 3, Float.MAX_VALUE);
        java.util.Arrays.fill(aabb, 3, 6, -Float.MAX_VALUE);
        for (int i = 0; i < points.size(); i++) {
            float[] p = {points.getX(i), points.getY(i), points.getZ(i)};
            for (int axis = 0; axis < 3; axis++) {
                aabb[axis] = Math.min(aabb[axis], p[axis]);
                aabb[axis + 3] = Math.max(aabb[axis + 3], p[axis]);
            }
        }
        return aabb;
    }

    /** A point in world units as a point in this object's units, through its parents. */
    public Vector2 globalToLocal(Vector2 point) {
        Vector2 local = point.copy();
        ObjectContainer parent = parent();
        if (parent != null) {
            local = parent.globalToLocal(local);
        }
        local.x = (local.x - position().x) / scale().x;
        local.y = (local.y - position().y) / scale().y;
        local.z = (local.z - position().z) / scale().z;
        return local;
    }

    public void setMouseEventListener(MouseEventListener listener) {
        mouseEventListener = listener;
    }

    public MouseEventListener getMouseEventListener() {
        return mouseEventListener;
    }

    public void mouseEnabled(boolean enabled) {
        mouseEnabled = enabled;
    }

    public boolean mouseEnabled() {
        return mouseEnabled;
    }

    /** Moves the object to the end of its parent's children, so it is drawn over its siblings. */
    public void setZOrderOnTop() {
        ObjectContainer parent = parent();
        if (parent != null) {
            parent.addChild(this);
        }
    }
}
