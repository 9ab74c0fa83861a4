package com.cmcm.gl.engine.model.list;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GL engine's vertex attribute list: a fixed number of floats per vertex, kept
 * in a float buffer that callers may also fill directly.
 */
public class FloatList {
    private final int components;
    private FloatBuffer buffer;
    private int size;

    FloatList(int components, int capacity) {
        this.components = components;
        buffer = FloatBuffer.allocate(Math.max(capacity, 1) * components);
    }

    /** Appends a vertex's values and returns its index. */
    int addValues(float... values) {
        if ((size + 1) * components > buffer.capacity()) {
            FloatBuffer grown = FloatBuffer.allocate(buffer.capacity() * 2);
            grown.put(buffer.array(), 0, size * components);
            buffer = grown;
        }
        System.arraycopy(values, 0, buffer.array(), size * components, components);
        return size++;
    }

    void setValue(int index, int component, float value) {
        ensureSize(index + 1);
        buffer.put(index * components + component, value);
    }

    float getValue(int index, int component) {
        return buffer.get(index * components + component);
    }

    private void ensureSize(int count) {
        while (size < count) {
            addValues(new float[components]);
        }
    }

    public int size() {
        return size;
    }

    public FloatBuffer buffer() {
        return buffer;
    }

    /** Hands the values on to the GPU; here they stay in the buffer. */
    public void commit() {
    }
}
