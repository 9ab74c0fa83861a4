package com.cmcm.gl.engine.model;

import com.cmcm.gl.engine.model.list.ColorList;
import com.cmcm.gl.engine.model.list.PointList;
import com.cmcm.gl.engine.model.list.UvList;

/**
 * Stand-in for the GL engine's vertex data of an object: positions, and where the object uses
 * them, texture coordinates, normals and colours, one of each per vertex.
 */
public class Vertices {
    private final PointList points;
    private final UvList uvs;
    private final PointList normals;
    private final ColorList colors;

    public Vertices(int capacity, boolean useUvs, boolean useNormals, boolean useColors) {
        points = new PointList(capacity);
        uvs = useUvs ? new UvList(capacity) : null;
        normals = useNormals ? new PointList(capacity) : null;
        colors = useColors ? new ColorList(capacity) : null;
    }

    /** Adds a vertex; values for lists the object doesn't use are dropped. Colours are 0-255. */
    public int addVertex(float x, float y, float z, float u, float v, float nx, float ny, float nz,
            int r, int g, int b, int a) {
        int index = points.add(x, y, z);
        if (uvs != null) {
            uvs.add(u, v);
        }
        if (normals != null) {
            normals.add(nx, ny, nz);
        }
        if (colors != null) {
            colors.add(r / 255f, g / 255f, b / 255f, a / 255f);
        }
        return index;
    }

    public int size() {
        return points.size();
    }

    public PointList getPoints() {
        return points;
    }

    public UvList getUvs() {
        return uvs;
    }

    public PointList getNormals() {
        return normals;
    }

    public ColorList getColors() {
        return colors;
    }
}
