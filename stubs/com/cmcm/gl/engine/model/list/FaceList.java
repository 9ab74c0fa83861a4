package com.cmcm.gl.engine.model.list;

import java.util.ArrayList;

/**
 * Stand-in for the GL engine's list of triangles, each as three vertex indices.
 */
public class FaceList {
    private final ArrayList<int[]> faces = new ArrayList<int[]>();

    public void add(int a, int b, int c) {
        faces.add(new int[] {a, b, c});
    }

    public int[] get(int index) {
        return faces.get(index);
    }

    public int size() {
        return faces.size();
    }
}
