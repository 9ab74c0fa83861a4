/*
 * Routes touches on the home screen. With no drag running, touches pass to the child views as
 * usual while the gesture handler and the theme scene's hooks look on. Once startDrag sets
 * dragObject, the layer intercepts the touch stream, moves the DragView, feeds TouchState and asks
 * the target on each move and on lift. endDrag undoes startDrag: it removes the floating picture,
 * shows the source again and tells the target, TouchState and the scene. setup must run first,
 * because until then no gestures are watched.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.script.HookManager;
import com.cmcm.gl.widget.GLFrameLayout;
import com.prisanex.touch.TouchState;

/**
 * The launcher's root view. While a drag runs it takes every touch: the DragView follows the
 * finger, the drop target hears each move and decides on the drop when the finger lifts.
 */
public class DragLayer extends GLFrameLayout {
    /**
     * Drop target of the current drag, set by startDrag and asked by onTouchEvent and endDrag.
     */
    private DragListener target;
    /**
     * Non-null exactly while a drag runs; this one field makes the layer intercept touches and
     * stops gesture watching.
     */
    private DragObject dragObject;
    /** The launcher that handles the gestures made on this layer, and its drop target. */
    Launcher launcher;
    DragListener dragController;
    /** Set while a pinch should not count as a gesture. */
    boolean scaleGestureDisabled;
    private DragLayerGestureHandler gestureHandler;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this runs, gestureHandler is null and dispatchTouchEvent skips gesture detection
     * entirely.
     */
    void setup(Launcher launcher, DragListener dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        gestureHandler = new DragLayerGestureHandler(this);
    }

    /**
     * Hands a gesture made at x, y (LauncherGestureListener's codes: 3 up, 4 down, 5 double tap,
     * 8 and 9 up to the right and left) to the launcher, unless it blocks gestures now.
     */
    void dispatchGesture(int x, int y, int gesture) {
        // The launcher gets the code as a decimal string, so 5 becomes "5"; x and y are not passed
        // on.
        if (launcher != null && !launcher.isGestureBlocked()) {
            launcher.handleGesture(String.valueOf(gesture));
        }
    }

    /** A tap on the home screen reaches the theme's scene, unless the launcher blocks gestures now. */
    void dispatchClick(float x, float y) {
        // A non-null sceneHooks() means launcher is set, so the launcher call below cannot meet a
        // null.
        if (sceneHooks() != null && !launcher.isGestureBlocked()) {
            sceneHooks().onClick(x, y);
        }
    }

    /** The hooks of the theme's scene, when one plays. */
    private HookManager sceneHooks() {
        return launcher == null || launcher.getThemeScene() == null ? null : launcher.getThemeScene().getHookManager();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures and scene hooks only observe, and only between drags; the event always
        // continues to super.
        if (dragObject == null && gestureHandler != null) {
            gestureHandler.onTouchEvent(ev);
            if (sceneHooks() != null) {
                sceneHooks().onTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Picks up the view's item: the view hides, a picture of it follows the finger from x, y
     * (drag layer coordinates).
     */
    public void startDrag(View source, ItemInfo info, DragListener target, int x, int y) {
        // A view that has not been laid out has zero size, which createBitmap rejects, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, source.getWidth()), Math.max(1, source.getHeight()),
                Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(bitmap));
        int[] pos = new int[2];
        getLocationInDragLayer(source, pos);
        DragObject d = new DragObject();
        // The offset keeps the same spot under the finger: a touch at 130,420 over a view whose
        // corner is at 100,400 gives 30,20.
        d.dragView = new DragView(getContext(), bitmap, x - pos[0], y - pos[1]);
        d.dragInfo = info;
        d.dragSource = source;
        d.x = x;
        d.y = y;
        addView(d.dragView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        d.dragView.move(x, y);
        source.setVisibility(INVISIBLE);
        // Set before onDragStart runs, so isDragging is already true inside the listeners'
        // callbacks.
        dragObject = d;
        this.target = target;
        target.onDragStart(d);
        // the theme's scene follows the icon (TouchState) and hears of the drag
        TouchState.startDrag(x, y);
        if (sceneHooks() != null) {
            sceneHooks().onDragStart();
        }
    }

    public boolean isDragging() {
        return dragObject != null;
    }

    /** The position of a descendant's top-left corner in this layer. */
    public void getLocationInDragLayer(View child, int[] pos) {
        int x = 0;
        int y = 0;
        View v = child;
        // Adds each view's left/top and truncated translation, minus its parent's scroll, until
        // the layer is reached. Child left 10 in a parent scrolled by 20, which sits at left 50,
        // gives 10 − 20 + 50 = 40.
        while (v != null && v != this) {
            x += v.getLeft() + (int) v.getTranslationX();
            y += v.getTop() + (int) v.getTranslationY();
            View parent = (View) v.getParent();
            x -= parent.getScrollX();
            y -= parent.getScrollY();
            v = parent;
        }
        pos[0] = x;
        pos[1] = y;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // From the first event after startDrag, the rest of the gesture comes to this layer's
        // onTouchEvent instead of the children.
        return dragObject != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragObject == null) {
            return super.onTouchEvent(ev);
        }
        DragObject d = dragObject;
        // Stored before the switch so that UP and CANCEL also record the final point that endDrag
        // hands to TouchState.stopDrag.
        d.x = (int) ev.getX();
        d.y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                d.dragView.move(d.x, d.y);
                TouchState.updateDrag(d.x, d.y);
                target.onDragOver(d);
                break;
            case MotionEvent.ACTION_UP:
                // A refused drop still ends the drag, so the source view always becomes visible
                // again.
                if (target.canDrop(d)) {
                    target.onDrop(d);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // Returning true keeps the stream coming; other actions, such as a second finger, are
        // consumed and ignored.
        return true;
    }

    private void endDrag() {
        DragObject d = dragObject;
        // Cleared first so that the listeners called below already see no drag running.
        dragObject = null;
        removeView(d.dragView);
        d.dragSource.setVisibility(VISIBLE);
        target.onDragEnd(d);
        TouchState.stopDrag(d.x, d.y);
        if (sceneHooks() != null) {
            sceneHooks().onDragEnd();
        }
    }
}
