package com.cmcm.gl.engine.model.list;

/**
 * Stand-in for the GL engine's list of vertex colours (r, g, b, a from 0 to 1).
 */
public class ColorList extends FloatList {

    public ColorList(int capacity) {
        super(4, capacity);
    }

    public int add(float r, float g, float b, float a) {
        return addValues(r, g, b, a);
    }

    public void set(int index, float r, float g, float b, float a) {
        setValue(index, 0, r);
        setValue(index, 1, g);
        setValue(index, 2, b);
        setValue(index, 3, a);
    }

    public void setColor(int index, float r, float g, float b, float a) {
        set(index, r, g, b, a);
    }

    public float getAlpha(int index) {
        return getValue(index, 3);
    }
}
