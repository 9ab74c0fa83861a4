package com.cmcm.gl.engine.c3dengine.loader;

import android.content.res.Resources;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.objects.Model3D;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Stand-in for the GL engine's model loader: reads a Wavefront OBJ raw resource (positions,
 * texture coordinates and faces, each "o" or "g" line starting a new model) into models under
 * a root container.
 */
public class ModelLoader {
    private final Resources resources;
    private final ObjectContainer root = new ObjectContainer();

    /** Resources to read from; null for the engine's. */
    public ModelLoader(Resources resources, int flags) {
        this.resources = resources;
    }

    public ObjectContainer getRoot() {
        return root;
    }

    public void load(int resId) {
        Resources res = resources != null ? resources : EngineHost.resources();
        parse(res.openRawResource(resId));
    }

    /** Reads the models of an OBJ file and closes it. */
    public void parse(InputStream in) {
        try (InputStream stream = in) {
            parse(new BufferedReader(new InputStreamReader(stream, "UTF-8")));
        } catch (IOException e) {
            throw new IllegalStateException("Can't read model", e);
        }
    }

    private void parse(BufferedReader reader) throws IOException {
        ArrayList<float[]> positions = new ArrayList<float[]>();
        ArrayList<float[]> uvs = new ArrayList<float[]>();
        ArrayList<int[]> corners = new ArrayList<int[]>();
        String name = "model";
        for (String line; (line = reader.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+");
            switch (parts[0]) {
                case "o":
                case "g":
                    addModel(name, positions, uvs, corners);
                    name = parts.length > 1 ? parts[1] : name;
                    break;
                case "v":
                    positions.add(new float[] {Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
                            Float.parseFloat(parts[3])});
                    break;
                case "vt":
                    uvs.add(new float[] {Float.parseFloat(parts[1]), 1f - Float.parseFloat(parts[2])});
                    break;
                case "f":
                    // A polygon becomes a fan of triangles; each corner is "v", "v/vt" or "v/vt/vn".
                    for (int i = 2; i + 1 < parts.length; i++) {
                        corners.add(corner(parts[1]));
                        corners.add(corner(parts[i]));
                        corners.add(corner(parts[i + 1]));
                    }
                    break;
                default:
                    break;
            }
        }
        addModel(name, positions, uvs, corners);
    }

    private static int[] corner(String spec) {
        String[] ids = spec.split("/");
        int uv = ids.length > 1 && !ids[1].isEmpty() ? Integer.parseInt(ids[1]) - 1 : -1;
        return new int[] {Integer.parseInt(ids[0]) - 1, uv};
    }

    private void addModel(String name, ArrayList<float[]> positions, ArrayList<float[]> uvs,
            ArrayList<int[]> corners) {
        if (corners.isEmpty()) {
            return;
        }
        Model3D model = new Model3D(name, corners.size(), corners.size() / 3);
        for (int[] c : corners) {
            float[] p = positions.get(c[0]);
            float[] uv = c[1] >= 0 ? uvs.get(c[1]) : new float[2];
            model.vertices().addVertex(p[0], p[1], p[2], uv[0], uv[1], 0f, 0f, 1f, 255, 255, 255, 255);
        }
        for (int i = 0; i < corners.size(); i += 3) {
            model.faces().add(i, i + 1, i + 2);
        }
        corners.clear();
        root.addChild(model);
    }
}
