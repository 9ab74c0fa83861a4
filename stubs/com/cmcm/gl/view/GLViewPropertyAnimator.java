package com.cmcm.gl.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Stand-in for the GL engine's property animator: hands on to the view's
 * {@link ViewPropertyAnimator} (which is final, so it can't be extended).
 */
public class GLViewPropertyAnimator {

    private final ViewPropertyAnimator animator;

    public GLViewPropertyAnimator(View view) {
        animator = view.animate();
    }

    public GLViewPropertyAnimator setListener(Animator.AnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }
}
