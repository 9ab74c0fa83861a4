/*
 * Turns a vertical drag on the slide view into cover movement for CameraSlideHelper. A down touch
 * reveals the camera layout and starts tracking, and later moves past the threshold drag the cover
 * upward only while the last direction is kept. On release the gesture launches the camera,
 * animates the cover back, or for a tap resets or sets pendingDismiss. Every event is consumed.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class CameraSwipeTouchListener implements View.OnTouchListener {

    final CameraSlideHelper owner;

    CameraSwipeTouchListener(CameraSlideHelper owner) {
        this.owner = owner;
        swipeDirection = 0;
        tracking = false;
        startY = 0;
        lastY = 0;
        downTime = 0;
        moved = false;
        prevY = 0f;
    }

    private int swipeDirection = 0; // 0 : No Swipe , 1 : Swipe up , -1 : Swipe Down

    private boolean tracking = false;

    public float startY = 0;

    private float lastY = 0;

    private long downTime = 0;

    private boolean moved = false;

    private float prevY = 0f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        long duration;
        // Touches are swallowed while a cover animation runs, so a drag cannot start
        // mid-animation.
        if (owner.animating) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                lastY = event.getRawY();
                prevY = event.getRawY();
                owner.cameraLayout.setVisibility(View.VISIBLE);
                moveTo(0);
                tracking = true;
                // Stops parent views from intercepting the rest of the gesture; this is released
                // again on up or cancel.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                moved = false;
                swipeDirection = 0;
                downTime = System.currentTimeMillis();
                owner.showCameraIcon();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (tracking) {
                    if (moved) {
                        final int distanceY = (int) (event.getRawY() - startY);
                        long duringMillis = System.currentTimeMillis() - downTime;
                        // Speed in pixels per millisecond; the distance is divided as a float, so
                        // a zero duration gives Infinity rather than throwing.
                        float speedDelta = (float) Math.abs(distanceY) / duringMillis;

                        long animDutation = 0;
                        // Remaining distance to the bottom times the time spent per pixel so far,
                        // clamped to 200–600 ms: on a 1920 px screen, a release at y 960 after 300
                        // ms gives 300 ms, and a release at y 0 uses 100, which clamps to 200.
                        animDutation = (long) (event.getRawY() == 0 ? 100f : (owner.screenHeight - event.getRawY()) * duringMillis / event.getRawY());
                        duration = animDutation < 200 ? 200 : animDutation;
                        if (duration > 600) {
                            duration = 600;
                        }

                        // Launch when the finger travelled at least a fifth of the screen (384 px
                        // on 1920 px) with an upward last move, or on a quick flick of a tenth of
                        // the cover height above 1.5 px/ms within 300 ms.
                        if (Math.abs(distanceY) >= owner.screenHeight / 5 && swipeDirection == 1) {
                            owner.slideUpAndLaunch(duration);
                        } else if (Math.abs(distanceY) >= owner.coverLayout.getHeight() / 10 && speedDelta > 1.5f && duringMillis < 300 && swipeDirection == 1) {
                            owner.slideUpAndLaunch(duration);
                        } else {
                            animateBack();
                        }
                    } else {
                        // A tap without movement returns an expanded panel; otherwise it only sets
                        // pendingDismiss.
                        if (owner.expanded) {
                            owner.resetPosition(false);
                        } else {
                            owner.pendingDismiss = true;
                        }
                    }
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    if (Math.abs(event.getRawY() - lastY) > owner.swipeThreshold) {
                        if (owner.expanded && !owner.reverting) {
                            owner.expanded = false;
                        } else if (owner.reverting) {
                            if (owner.animator != null) {
                                owner.reverting = false;
                                owner.animator.setListener(null);
                                owner.animator.cancel();
                            }
                            // A running return animation is cancelled and its offset is folded
                            // into startY, so the drag continues from where the cover sits now.
                            startY -= owner.coverLayout.getTranslationY();
                        }
                        moved = true;
                        int distanceY = (int) (event.getRawY() - startY);
                        // The cover follows the finger only past the offset that showCameraIcon
                        // already lifted it by, so it does not jump back down.
                        if (distanceY < - (owner.coverLayout.getHeight() / 15)) {
                            moveTo(distanceY);
                        }
                        // Direction comes from the previous sample, so only the final movement
                        // decides whether a release can launch.
                        if ((prevY - event.getRawY()) > 0) {
                            swipeDirection = 1;
                        } else if ((prevY - event.getRawY()) < 0) {
                            swipeDirection = -1;
                        }
                        prevY = event.getRawY();
                    } else {
                        lastY = startY;
                    }
                }
                break;
        }
        return true;
    }

    private void animateBack() {
        ViewPropertyAnimator vp = owner.coverLayout.animate();
        final long du = Math.max((long) Math.abs(owner.coverLayout.getY()) / 2, 200);
        vp.translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(du).start();
        vp.setListener(new AnimateBackListener(this));
    }

    private void moveTo(int ty) {
        // Positive offsets clamp to 0, which keeps the cover from moving below its resting place.
        owner.coverLayout.setY(ty > 0 ? 0 : ty);
    }

}
