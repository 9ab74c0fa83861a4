/*
 * Gives every home-screen clock widget a container for its GL clock view and a set of lifecycle
 * and scroll hooks. The hooks are empty here, and the hosting code calls them; subclasses override
 * the ones they react to.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.widget.GLLinearLayout;
import com.cmcm.gl.widget.GLObject3dView;

/**
 * Base of the home-screen clock widgets: hosts the GL view that draws the clock's scene and
 * takes the widget's lifecycle and the workspace's scroll events, which subclasses follow.
 */
public class ClockView extends GLLinearLayout {
    /**
     * Null until setGLView is given a view, and null again after setGLView(null).
     */
    protected GLObject3dView view;

    public ClockView(Context context) {
        super(context);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given GL view as the clock's content, in place of any earlier one. */
    public void setGLView(GLObject3dView glView) {
        // Every child is removed, not just the previous GL view.
        removeAllViews();
        view = glView;
        if (glView != null) {
            // MATCH_PARENT makes the GL view fill the whole clock.
            addView(glView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Called as a workspace scroll begins; like the other hooks here it does nothing in the base
     * class.
     */
    public void onScrollStart() {
    }

    public void onScrollEnd() {
    }

    public void onLayoutChanged() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onActivate() {
    }

    /**
     * Empty here; a subclass frees its scene resources in it.
     */
    public void release() {
    }

    public void onDestroy() {
    }
}
