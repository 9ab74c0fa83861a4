/*
 * Keeps one static page slot. set names the view, show copies a shape's placement onto it, and
 * set(null) stops later show calls from touching any view. reset takes its view directly, so
 * putting a page back does not depend on what set last named.
 */
package com.telbenex.launcher.effect.shape;

import android.view.View;

/**
 * The page view that the GL engine would draw a page effect's texture on. The engine isn't
 * rebuilt (its stand-in draws nothing), so while the workspace has an effect draw one of its
 * pages, it names that page here and the effect's shapes place the page view the way they would
 * have placed its texture: origin (pivot), offset, rotation in degrees, scale and alpha (0 to 255).
 */
public final class PageTarget {
    /**
     * Shared by every shape, so only one page is placed at a time.
     */
    private static View page;

    private PageTarget() {
    }

    /** The page drawn from now on, or null when the effect is done drawing pages. */
    public static void set(View view) {
        page = view;
    }

    public static void show(float originX, float originY, float x, float y, float rotationX, float rotationY,
            float rotationZ, float scaleX, float scaleY, float alpha) {
        if (page == null) {
            return;
        }
        page.setPivotX(originX);
        page.setPivotY(originY);
        page.setTranslationX(x);
        page.setTranslationY(y);
        page.setRotationX(rotationX);
        page.setRotationY(rotationY);
        // The Z rotation is the view's plain rotation.
        page.setRotation(rotationZ);
        page.setScaleX(scaleX);
        page.setScaleY(scaleY);
        // Alpha arrives on the 0 to 255 scale and is clamped into 0 to 1: 128 gives about 0.5, and
        // 300 gives 1.
        page.setAlpha(Math.max(0f, Math.min(1f, alpha / 255f)));
    }

    /** Puts a page back as the pager lays it out, with no effect on it. */
    public static void reset(View view) {
        // The pivot is left as show last set it; with scale 1 and no rotation it has no effect.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setRotation(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
    }
}
