package com.cmcm.gl.engine.model.list;

import com.cmcm.gl.engine.vo.Uv;

/**
 * Stand-in for the GL engine's list of texture coordinates, one per corner point.
 */
public class UvList {
    private final Uv[] uvs;

    public UvList(int size) {
        uvs = new Uv[size];
        for (int i = 0; i < size; i++) {
            uvs[i] = new Uv();
        }
    }

    public Uv get(int index) {
        return uvs[index];
    }

    public void set(int index, Uv uv) {
        uvs[index].u = uv.u;
        uvs[index].v = uv.v;
    }

    public int size() {
        return uvs.length;
    }
}
