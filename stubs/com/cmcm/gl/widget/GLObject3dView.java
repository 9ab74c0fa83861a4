package com.cmcm.gl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.Object3d;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.touch.MouseEventListener;
import com.cmcm.gl.engine.c3dengine.view.WidgetView;
import com.cmcm.gl.view.GLView;

/**
 * Stand-in for the GL engine's view of a 3D scene: a view that holds a scene and, on each draw,
 * runs the scene's frame (its draw hooks). The scene puts no pixels on the canvas. Its context
 * becomes the engine's. World units are screen pixels from the screen's centre, y up, and a
 * widget scene's root sits at the view's centre. A touch goes to the top-most shown object under it
 * whose touch listener is set, as the engine's gestures: down, scroll, fling, tap, up. A widget
 * scene resumes when the view's window shows and pauses when it hides.
 */
public class GLObject3dView extends GLView {
    private Object3d content;
    private MouseEventListener touched;
    private final GestureDetector gestures;

    public GLObject3dView(Context context) {
        super(context);
        EngineHost.init(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return touched != null && touched.onScroll(e1, e2);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return touched != null && touched.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return touched != null && touched.onTap(e);
            }
        });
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
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (content instanceof WidgetView) {
            if (visibility == VISIBLE) {
                ((WidgetView) content).dispatchResume();
            } else {
                ((WidgetView) content).onPause();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (content != null) {
            placeContent();
            content.dispatchDraw();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
            if (content != null) {
                placeContent();
                touched = listenerAt(content, event.getRawX() - ScreenConfig.screenWidth / 2f,
                        ScreenConfig.screenHeight / 2f - event.getRawY());
            }
            if (touched == null || !touched.onDown(event)) {
                touched = null;
                return super.onTouchEvent(event);
            }
        }
        if (touched == null) {
            return super.onTouchEvent(event);
        }
        MouseEventListener listener = touched;
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onUp(event);
            touched = null;
        }
        return true;
    }

    /** Puts a widget scene's root at the view's centre, in world units. */
    private void placeContent() {
        if (!(content instanceof WidgetView)) {
            return;
        }
        int[] location = getLocationOnScreen();
        content.position().x = location[0] + getWidth() / 2f - ScreenConfig.screenWidth / 2f;
        content.position().y = ScreenConfig.screenHeight / 2f - (location[1] + getHeight() / 2f);
    }

    /** The listener of the top-most shown, touchable object at (x, y): children before their parent. */
    private static MouseEventListener listenerAt(Object3d node, float x, float y) {
        if (!node.visible() || !node.mouseEnabled()) {
            return null;
        }
        if (node instanceof ObjectContainer) {
            ObjectContainer container = (ObjectContainer) node;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                RenderState child = container.getChildAt(i);
                MouseEventListener found = child instanceof Object3d ? listenerAt((Object3d) child, x, y) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        MouseEventListener listener = node.getMouseEventListener();
        return listener != null && node.calTouchCollision(x, y) ? listener : null;
    }
}
