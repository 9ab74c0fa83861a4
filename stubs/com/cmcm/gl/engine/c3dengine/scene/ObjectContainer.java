package com.cmcm.gl.engine.c3dengine.scene;

import com.cmcm.gl.engine.c3dengine.primitives.Object3d;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;

import java.util.ArrayList;

/**
 * Stand-in for the GL engine's container node: an object that holds children in drawing order
 * and draws them after itself. The engine's objects could all hold children, so its rectangles
 * are containers too.
 */
public class ObjectContainer extends Object3d {
    private final ArrayList<RenderState> children = new ArrayList<RenderState>();

    public ObjectContainer() {
    }

    public ObjectContainer(float width, float height) {
        super(width, height);
    }

    public ObjectContainer(int maxVertices, int maxFaces, boolean useUvs, boolean useNormals, boolean useColors) {
        super(maxVertices, maxFaces, useUvs, useNormals, useColors);
    }

    public void addChild(RenderState child) {
        addChildAt(child, children.size());
    }

    public void addChildAt(RenderState child, int index) {
        child.removeFromParent();
        children.add(Math.min(index, children.size()), child);
        ((SceneObject) child).parent(this);
        invalidate();
    }

    public boolean removeChild(RenderState child) {
        boolean removed = children.remove(child);
        if (removed) {
            ((SceneObject) child).parent(null);
            invalidate();
        }
        return removed;
    }

    public RenderState getChildAt(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public ArrayList<RenderState> children() {
        return children;
    }

    /** Draws itself, then, after {@link #onDrawChildStart()}, its visible children in order. */
    @Override
    public void dispatchDraw() {
        if (!visible()) {
            return;
        }
        super.dispatchDraw();
        onDrawChildStart();
        for (int i = 0; i < children.size(); i++) {
            children.get(i).dispatchDraw();
        }
    }

    /** Called between drawing the container and drawing its children. */
    public void onDrawChildStart() {
    }
}
