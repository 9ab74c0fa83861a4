package com.cmcm.gl.engine.c3dengine.loader;

import android.content.res.Resources;

import com.cmcm.gl.engine.c3dengine.objects.Model3D;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;

/**
 * Stand-in for the GL engine's figure loader: reads models as the model loader does and picks
 * one by name.
 */
public class FigureLoader extends ModelLoader {
    private String figure;

    public FigureLoader(Resources resources, int flags) {
        super(resources, flags);
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    /** The loaded model named as the figure, or the first one when none is named so. */
    public Model3D getModel() {
        Model3D first = null;
        for (RenderState child : getRoot().children()) {
            if (child instanceof Model3D) {
                Model3D model = (Model3D) child;
                if (model.getName().equals(figure)) {
                    return model;
                }
                if (first == null) {
                    first = model;
                }
            }
        }
        return first;
    }
}
