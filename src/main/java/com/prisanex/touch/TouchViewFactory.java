/*
 * Builds 3D models from node data loaded through the WallpaperEngine: loadModel parses a scene and
 * returns the first child of its root, and loadFigure parses a model and selects the named figure
 * before returning it.
 */
package com.prisanex.touch;

import com.app.script.WallpaperEngine;
import com.cmcm.gl.engine.c3dengine.loader.FigureLoader;
import com.cmcm.gl.engine.c3dengine.loader.SceneLoader;
import com.cmcm.gl.engine.c3dengine.objects.Model3D;

public class TouchViewFactory {
    public static Model3D loadModel(WallpaperEngine renderer, String id) {
        SceneLoader builder = new SceneLoader(null, 0);
        builder.parse(renderer.loadNode(id));
        // Expects the parsed root to have a child at index 0 that is a Model3D.
        return (Model3D) builder.getRoot().getChildAt(0);
    }

    public static Model3D loadFigure(WallpaperEngine renderer, String modelPath, String figureName) {
        FigureLoader builder = new FigureLoader(null, 0);
        builder.parse(renderer.loadNode(modelPath));
        builder.setFigure(figureName);
        return builder.getModel();
    }
}
