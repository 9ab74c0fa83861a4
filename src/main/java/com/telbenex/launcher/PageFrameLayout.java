/*
 * Frame layout for workspace pages that lines its children up in one horizontal row and, before
 * each draw, fades the pages the owning WorkspaceView does not accept as valid.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewTreeObserver;
import com.cmcm.gl.widget.GLFrameLayout;

class PageFrameLayout extends GLFrameLayout implements
        GLViewTreeObserver.OnPreDrawListener {
    final WorkspaceView owner;

    public PageFrameLayout(WorkspaceView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the observer stops calling a layout that
        // has left the window.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int j = getChildCount();
        for (int i = 0; i < j; i++) {
            View child = getChildAt(i);

            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Child i starts i times its own measured width from left; with width 200 and left 0,
            // child 2 spans 400 to 600.
            int childLeft = i * w + left;
            child.layout(childLeft, top, w + childLeft, h + top);
        }
    }

    @Override
    public boolean onPreDraw() {
        int j = getChildCount();
        for (int i = 0; i < j; i++) {
            View child = getChildAt(i);
            child.setAlpha(owner.isValidPage(child) ? 1 : 0.1f);
        }
        return true;
    }
}
