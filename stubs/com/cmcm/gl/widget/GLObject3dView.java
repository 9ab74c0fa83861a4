package com.cmcm.gl.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.Object3d;
import com.cmcm.gl.engine.c3dengine.view.WidgetView;
import com.cmcm.gl.view.GLView;

/**
 * Stand-in for the GL engine's view of a 3D scene: a view that holds a scene and, on each draw,
 * runs the scene's frame (its draw hooks). The scene puts no pixels on the canvas. Its context
 * becomes the engine's.
 */
public class GLObject3dView extends GLView {
    private Object3d content;

    public GLObject3dView(Context context) {
        super(context);
        EngineHost.init(context);
    }

    public void setContentObject3d(Object3d content) {
        this.content = content;
        invalidate();
    }

    public Object3d getContentObject3d() {
        return content;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (content instanceof WidgetView) {
            ((WidgetView) content).onSizeChange(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (content != null) {
            content.dispatchDraw();
        }
    }
}
