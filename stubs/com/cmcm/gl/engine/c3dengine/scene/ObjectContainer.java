package com.cmcm.gl.engine.c3dengine.scene;

import com.cmcm.gl.engine.c3dengine.primitives.Object3d;

import java.util.ArrayList;

/**
 * Stand-in for the GL engine's container node: holds its children in drawing order and draws
 * them after itself.
 */
public class ObjectContainer extends Object3d {
    private final ArrayList<SceneObject> children = new ArrayList<SceneObject>();

    public void addChild(SceneObject child) {
        addChildAt(child, children.size());
    }

    public void addChildAt(SceneObject child, int index) {
        child.removeFromParent();
        children.add(index, child);
        child.parent(this);
        invalidate();
    }

    public boolean removeChild(SceneObject child) {
        boolean removed = children.remove(child);
        if (removed) {
            child.parent(null);
            invalidate();
        }
        return removed;
    }

    public SceneObject getChildAt(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public ArrayList<SceneObject> children() {
        return children;
    }

    @Override
    public void dispatchDraw() {
        super.dispatchDraw();
        for (int i = 0; i < children.size(); i++) {
            SceneObject child = children.get(i);
            if (child instanceof Object3d && child.visible()) {
                ((Object3d) child).dispatchDraw();
            }
        }
    }
}
