/*
 * Keeps the wallpaper's horizontal offset in step with the workspace page. start registers this
 * object as the workspace's scroll listener only once and jumps straight to the current page. A
 * scroll start halts any running glide, and a scroll end animates from the last applied offset to
 * the landing page's fraction. Every value, whether set at once or animated, goes through apply,
 * which records it and passes it to WallpaperManager while the workspace has a window. stop
 * unregisters the listener and halts the animation.
 */
package com.telbenex.launcher.wallpaper;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.os.IBinder;

import com.telbenex.launcher.Workspace;
import com.telbenex.launcher.balloon.ScrollListener;

/**
 * Moves the wallpaper with the home screen's pages: when a page turn ends, the wallpaper's
 * horizontal offset runs from where it is to the page's share of the pages (0 on the first page,
 * 1 on the last) over the launcher's scroll duration.
 */
class ParallaxController implements ScrollListener, ValueAnimator.AnimatorUpdateListener {
    final WallpaperController controller;
    /**
     * The last value passed to apply, which is also where the next scroll-end animation starts, so
     * an interrupted glide continues from where it stopped.
     */
    private float offset;
    private ValueAnimator animator;
    private boolean started;

    ParallaxController(WallpaperController controller) {
        this.controller = controller;
    }

    /**
     * The started flag keeps repeated start calls from adding this listener twice, while reset
     * still runs every time.
     */
    void start() {
        if (!started) {
            started = true;
            controller.workspace.addScrollListener(this);
        }
        reset();
    }

    void stop() {
        started = false;
        controller.workspace.removeScrollListener(this);
        cancel();
    }

    /** Puts the wallpaper at the current page at once. */
    void reset() {
        cancel();
        Workspace workspace = controller.workspace;
        apply(pageOffset(workspace.getCurrentPage(), workspace.getPageCount()));
    }

    float getOffset() {
        return offset;
    }

    /**
     * The page's fraction of the page span, clamped to 0..1. Example: page 2 of 5 gives 2 / 4 =
     * 0.5, and page 7 of 5 clamps to 1. With one page or none the result is 0.5, centring the
     * wallpaper.
     */
    static float pageOffset(int page, int pageCount) {
        return pageCount > 1 ? Math.max(0f, Math.min(1f, (float) page / (pageCount - 1))) : 0.5f;
    }

    @Override
    public void onScrollStart(int wallpaperScreen, int currentPage, boolean drag, boolean fling,
            boolean normalScroll) {
        cancel();
    }

    @Override
    public void onScrollEnd(int wallpaperScreen, int currentPage, boolean drag, boolean fling,
            boolean normalScroll) {
        cancel();
        // The target comes from wallpaperScreen, not currentPage.
        float target = pageOffset(wallpaperScreen, controller.workspace.getPageCount());
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(controller.launcherConfig.scrollDuration);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        apply((Float) animation.getAnimatedValue());
    }

    /**
     * Removing the update listener first means the dropped animator can never call apply again
     * after a newer animation or jump has taken over.
     */
    private void cancel() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void apply(float value) {
        offset = value;
        Workspace workspace = controller.workspace;
        IBinder token = workspace.getWindowToken();
        // Without a window token there is no window to offset, so only the stored offset changes.
        if (token != null) {
            WallpaperManager manager = WallpaperManager.getInstance(workspace.getContext());
            int pages = workspace.getPageCount();
            // One step per page turn. Example: 5 pages give steps of 0.25. A single page uses a
            // step of 1. The vertical offset always stays at the middle (0.5).
            manager.setWallpaperOffsetSteps(pages > 1 ? 1f / (pages - 1) : 1f, 1f);
            manager.setWallpaperOffsets(token, value, 0.5f);
        }
    }
}
