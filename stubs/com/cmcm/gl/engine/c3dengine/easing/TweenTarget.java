package com.cmcm.gl.engine.c3dengine.easing;

import com.cmcm.gl.engine.c3dengine.easing.holder.TweenChildHolder;
import com.cmcm.gl.engine.c3dengine.scene.SceneObject;
import com.cmcm.gl.engine.c3dengine.vector.Vector3;

/**
 * Stand-in for the GL engine's tween target: what one tween does. It holds the end values of
 * the properties it moves (position, scale, rotation, alpha, or a plain value handed to
 * {@link #onUpdate(float)}), takes their start values from the object when the tween starts,
 * and on each step sets them between the two. Subclasses hear of each step, the end and a
 * cancel.
 */
public class TweenTarget {
    private static final int X = 0, Y = 1, SCALE_X = 2, SCALE_Y = 3, SCALE_Z = 4,
            ROTATION_X = 5, ROTATION_Y = 6, ROTATION_Z = 7, ALPHA = 8, COUNT = 9;

    private final float[] from = new float[COUNT];
    private final float[] to = new float[COUNT];
    private final boolean[] moves = new boolean[COUNT];
    private float startValue;
    private float endValue = 1f;
    private TweenChildHolder holder;
    private Interpolator2 interpolator = Interpolators.DEFAULT;
    private int delay;
    private float progress;
    private Runnable onComplete;
    private Runnable onCancel;

    public void setHolder(TweenChildHolder holder) {
        this.holder = holder;
    }

    /** The object the tween runs on. */
    public TweenChildHolder getTarget() {
        return holder;
    }

    public Interpolator2 getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator2 interpolator) {
        this.interpolator = interpolator;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** The value that {@link #onUpdate(float)} reaches at the end; it starts at 0. */
    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setX(float x) {
        set(X, x);
    }

    public void setY(float y) {
        set(Y, y);
    }

    public void setScaleX(float scale) {
        set(SCALE_X, scale);
    }

    public void setScaleY(float scale) {
        set(SCALE_Y, scale);
    }

    public void setScaleZ(float scale) {
        set(SCALE_Z, scale);
    }

    public void setRotationX(float degrees) {
        set(ROTATION_X, degrees);
    }

    public void setRotationY(float degrees) {
        set(ROTATION_Y, degrees);
    }

    public void setRotationZ(float degrees) {
        set(ROTATION_Z, degrees);
    }

    public void setTargetAlpha(float alpha) {
        set(ALPHA, alpha);
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    /** Run by the tween after {@link #onEnd()}. */
    public Runnable getEndAction() {
        return onComplete;
    }

    /** Takes the start values of the moved properties from the object. */
    public void onStart() {
        SceneObject object = object();
        if (object == null) {
            return;
        }
        for (int i = 0; i < COUNT; i++) {
            if (moves[i]) {
                from[i] = get(object, i);
            }
        }
    }

    /** Sets the moved properties for the eased value and hands the value on to onUpdate. */
    public void applyValue(float value) {
        SceneObject object = object();
        if (object != null) {
            for (int i = 0; i < COUNT; i++) {
                if (moves[i]) {
                    put(object, i, from[i] + (to[i] - from[i]) * value);
                }
            }
        }
        onUpdate(startValue + (endValue - startValue) * value);
    }

    public void onEnd() {
        onComplete();
    }

    /** Called by the runner when the tween is cancelled before its end. */
    public void onCancel() {
        if (onCancel != null) {
            onCancel.run();
        }
    }

    /** Called on each step with the eased value, from 0 to the end value. */
    public void onUpdate(float value) {
    }

    /** Called once at the end, before the complete action. */
    public void onComplete() {
    }

    private void set(int property, float value) {
        moves[property] = true;
        to[property] = value;
    }

    private SceneObject object() {
        return holder instanceof SceneObject ? (SceneObject) holder : null;
    }

    private static float get(SceneObject object, int property) {
        switch (property) {
            case X: return object.position().x;
            case Y: return object.position().y;
            case ALPHA: return object.alpha();
            default: return component(vector(object, property), property);
        }
    }

    private static void put(SceneObject object, int property, float value) {
        switch (property) {
            case X: object.position().x = value; break;
            case Y: object.position().y = value; break;
            case ALPHA: object.alpha(value); break;
            default:
                Vector3 v = vector(object, property);
                int axis = axis(property);
                if (axis == 0) {
                    v.x = value;
                } else if (axis == 1) {
                    v.y = value;
                } else {
                    v.z = value;
                }
        }
        object.invalidate();
    }

    private static Vector3 vector(SceneObject object, int property) {
        return property >= ROTATION_X ? object.rotation() : object.scale();
    }

    private static int axis(int property) {
        return property >= ROTATION_X ? property - ROTATION_X : property - SCALE_X;
    }

    private static float component(Vector3 v, int property) {
        int axis = axis(property);
        return axis == 0 ? v.x : axis == 1 ? v.y : v.z;
    }
}
