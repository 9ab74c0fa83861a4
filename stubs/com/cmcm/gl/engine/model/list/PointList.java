package com.cmcm.gl.engine.model.list;

import com.cmcm.gl.engine.math.Vector2;

/**
 * Stand-in for the GL engine's list of vertex positions (x, y, z).
 */
public class PointList extends FloatList {

    public PointList(int capacity) {
        super(3, capacity);
    }

    public int add(float x, float y, float z) {
        return addValues(x, y, z);
    }

    public void set(int index, float x, float y, float z) {
        setX(index, x);
        setY(index, y);
        setZ(index, z);
    }

    public void setPoint(int index, float x, float y, float z) {
        set(index, x, y, z);
    }

    public int count() {
        return size();
    }

    public void set(int index, Vector2 point) {
        set(index, point.x, point.y, point.z);
    }

    public void setX(int index, float x) {
        setValue(index, 0, x);
    }

    public void setY(int index, float y) {
        setValue(index, 1, y);
    }

    public void setZ(int index, float z) {
        setValue(index, 2, z);
    }

    public float getX(int index) {
        return getValue(index, 0);
    }

    public float getY(int index) {
        return getValue(index, 1);
    }

    public float getZ(int index) {
        return getValue(index, 2);
    }
}
