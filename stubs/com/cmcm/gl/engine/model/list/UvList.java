package com.cmcm.gl.engine.model.list;

import com.cmcm.gl.engine.vo.Uv;

/**
 * Stand-in for the GL engine's list of texture coordinates (u, v), one per vertex.
 */
public class UvList extends FloatList {

    public UvList(int capacity) {
        super(2, capacity);
    }

    public int add(float u, float v) {
        return addValues(u, v);
    }

    public void set(int index, float u, float v) {
        setU(index, u);
        setV(index, v);
    }

    public void set(int index, Uv uv) {
        set(index, uv.u, uv.v);
    }

    public void setUv(int index, float u, float v) {
        set(index, u, v);
    }

    public void setU(int index, float u) {
        setValue(index, 0, u);
    }

    public void setV(int index, float v) {
        setValue(index, 1, v);
    }

    public float getU(int index) {
        return getValue(index, 0);
    }

    public float getV(int index) {
        return getValue(index, 1);
    }

    public void setX(int index, float u) {
        setU(index, u);
    }

    public void setY(int index, float v) {
        setV(index, v);
    }

    public float getX(int index) {
        return getU(index);
    }

    public float getY(int index) {
        return getV(index);
    }

    public UvList copy() {
        UvList copy = new UvList(size());
        for (int i = 0; i < size(); i++) {
            copy.add(getU(i), getV(i));
        }
        return copy;
    }
}
