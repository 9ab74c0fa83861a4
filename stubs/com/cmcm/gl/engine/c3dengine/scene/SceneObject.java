package com.cmcm.gl.engine.c3dengine.scene;

import com.cmcm.gl.engine.c3dengine.easing.holder.TweenChildHolder;
import com.cmcm.gl.engine.c3dengine.easing.tween.Tween;
import com.cmcm.gl.engine.c3dengine.vector.Vector3;

/**
 * Stand-in for the GL engine's scene node (the engine is outside code that can't be had). It
 * holds a node's place in the scene: position, rotation in degrees, scale, alpha, visibility and
 * its parent, and the tween running on it. It draws nothing.
 */
public class SceneObject implements TweenChildHolder {
    private final Vector3 position = new Vector3();
    private final Vector3 rotation = new Vector3();
    private final Vector3 scale = new Vector3();
    private float alpha = 1f;
    private boolean visible = true;
    private ObjectContainer parent;
    private Tween tweenChild;
    private int changes;

    public SceneObject() {
        scale.setPosition3D(1f, 1f, 1f);
    }

    public Vector3 position() {
        return position;
    }

    public Vector3 rotation() {
        return rotation;
    }

    public Vector3 scale() {
        return scale;
    }

    public float alpha() {
        return alpha;
    }

    public void alpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean visible() {
        return visible;
    }

    public void visible(boolean visible) {
        this.visible = visible;
    }

    public ObjectContainer parent() {
        return parent;
    }

    void parent(ObjectContainer parent) {
        this.parent = parent;
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.children().remove(this);
            parent.invalidate();
            parent = null;
        }
    }

    /** Marks the node as changed, so that the next frame redraws it. */
    public void invalidate() {
        changes++;
    }

    @Override
    public Tween getTweenChild() {
        return tweenChild;
    }

    @Override
    public void setTweenChild(Tween tweenChild) {
        this.tweenChild = tweenChild;
    }
}
