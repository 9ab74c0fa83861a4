/*
 * Drives a horizontal swipe between two SwipeTarget views kept one screen apart. onInterceptTouch
 * claims the gesture once a move passes the touch slop in the allowed direction. onTouch then
 * turns each move into an offset handed to scrollTo, and on release animateTo either eases the
 * targets back or carries them a full screen. When the animation ends, both targets get onSwipeEnd
 * or onSettle and the SwipeCallback runs. swipeDirection, animating, downX and the VelocityTracker
 * carry state across these calls, so events must come in down, move, up order.
 */
package com.telbenex.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.telbenex.launcher.wallpaper2.util.DisplayUtils;
import com.telbenex.launcher.folder.FolderFrameLayout;

/**
 * Provides shared functionality for handling swipe interactions.
 */
public class SwipeController {

    /** Used to specify whether swiping left or right */
    int swipeDirection;

    private SwipeTarget secondaryTarget;

    private SwipeTarget primaryTarget;

    private final int animDuration = 600;

    private final int maxScrollDuration = 600;

    private int flingDuration;

    /**
     * -1 until the first down event; onTouch measures every offset from downX.
     */
    private float downX = -1;
    private float downY = -1;
    private VelocityTracker velocityTracker = null;
    private int pointerId;
    /**
     * Platform touch slop: the movement needed before a swipe is claimed, also subtracted from
     * each drag offset.
     */
    private int touchSlop = -1;
    /**
     * Density-scaled fling thresholds for computeTargetPage: at density 2, 800 px/s and 50 px.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int minFlingDistance;

    /** True from a down event until the first move event of a swipe */
    private boolean touchStarted;

    /**
     * downX minus the last drag position; animateTo receives it as its end value.
     */
    private float dragOffset;

    /** Interpolator used for the settle animation */
    private Interpolator interpolator;

    /** Whether or not we are scrolling with an animation */
    boolean animating = false;

    private Context context;

    public SwipeController(Context context, SwipeTarget primaryTarget, SwipeTarget secondaryTarget) {
        this.context = context;
        this.primaryTarget = primaryTarget;
        this.secondaryTarget = secondaryTarget;

        float density = context.getResources().getDisplayMetrics().density;

        interpolator = new DecelerateInterpolator(2);
        flingDuration = (int)(density * 400);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        minFlingVelocity = (int) (density * 400);
        maxFlingVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
        minFlingDistance = (int) (density * 25);
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isSwiping() {
        // True while an animation runs, or once a move has claimed a direction.
        return animating || swipeDirection != 0;
    }

    public int getSwipeDirection() {
        return swipeDirection;
    }

    /**
     * Toggle interactive status and let the respective views know.
     */
    public void notifyInteractionStart(boolean isRTL) {
        secondaryTarget.setInteractive(isRTL);
        primaryTarget.setInteractive(isRTL);
    }

    /**
     * Only a folder primary target is refreshed.
     */
    public void refreshFolder(float downX, float downY) {
        if (primaryTarget instanceof FolderFrameLayout) {
            FolderFrameLayout f = (FolderFrameLayout)primaryTarget;
            f.refresh();
        }
    }

    /**
     * Move to the passed location.
     *
     * @param location x offset
     */
    public void scrollTo(int location, boolean isRTL) {
        // Keeps the targets one screen width apart. In RTL the primary sits at location and the
        // secondary one screen to its left; otherwise the secondary sits at location and the
        // primary one screen to its right. Example: width 1080, LTR and location -200 put the
        // primary at 880 and the secondary at -200.
        int primaryOffset;
        int secondaryOffset;
        if (isRTL) {
            primaryOffset = location;
            secondaryOffset = -DisplayUtils.getScreenWidth() + location;
        } else {
            primaryOffset = DisplayUtils.getScreenWidth() + location;
            secondaryOffset = location;
        }
        primaryTarget.moveToOffset(isRTL, primaryOffset);
        secondaryTarget.moveToOffset(isRTL, secondaryOffset);
    }

    /**
     * Runs when the animation returns both targets to where the swipe began.
     */
    private void finishSwipe(boolean isRTL, final SwipeCallback callback) {
        primaryTarget.onSwipeEnd(isRTL);
        secondaryTarget.onSwipeEnd(isRTL);

        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Lets both targets settle and notifies the callback.
     */
    public void finishPage(boolean isRTL, boolean isFling, final SwipeCallback callback) {
        primaryTarget.onSettle(isRTL, isFling);
        secondaryTarget.onSettle(isRTL, isFling);
        if (callback != null) {
            callback.onComplete();
        }
    }

    public boolean onInterceptTouch(MotionEvent ev, boolean isRTL) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each down clears the claimed direction and reuses or obtains the velocity
                // tracker.
                swipeDirection = 0;
                downX = ev.getX();
                downY = ev.getY();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                // First pointer's id, used later to read its x velocity.
                pointerId = ev.getPointerId(0);
                touchStarted = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (swipeDirection != 0) {
                    return true;
                }
                float offsetX = ev.getX() - downX;
                float offsetY = ev.getY() - downY;
                if (isRTL) {
                    // A direction is claimed only for a mostly horizontal move at least touchSlop
                    // long: leftward (1) in RTL, rightward (2) otherwise. Moves the other way are
                    // left to the children.
                    if (offsetX < 0 && Math.abs(offsetX) > Math.abs(offsetY) && Math.abs(offsetX) >= touchSlop) {
                        swipeDirection = 1;
                        notifyInteractionStart(isRTL);
                        return true;
                    }
                } else {
                    if (offsetX > 0 && Math.abs(offsetX) > Math.abs(offsetY) && Math.abs(offsetX) >= touchSlop) {
                        swipeDirection = 2;
                        notifyInteractionStart(isRTL);
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    public boolean onTouch(MotionEvent ev, boolean isRTL) {
        float curX = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (swipeDirection == 0) {
                    break;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                touchStarted = false;
                int curPosition;
                if (swipeDirection == 1) {
                    // Direction 1 yields a position of 0 or more and direction 2 one of 0 or less,
                    // each reduced by the slop. Example: downX 500, curX 300 and slop 16 give 184;
                    // downX 100 and curX 400 in direction 2 give -284.
                    curPosition = Math.max(0, (int) (this.downX - curX - touchSlop));
                } else {
                    curPosition = Math.min(0, (int) (this.downX - curX + touchSlop));
                }
                dragOffset = this.downX - curPosition;
                scrollTo(curPosition, isRTL);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (swipeDirection != 0) {
                    refreshFolder(ev.getRawX(), ev.getRawY());
                    // Still set when no move reached onTouch, so the offset is computed from the
                    // release point instead.
                    if (touchStarted) {
                        int curPosition = Math.min(0, (int) (this.downX - curX + touchSlop));
                        if (swipeDirection == 1) {
                            curPosition = Math.max(0, (int) (this.downX - curX - touchSlop));
                        }
                        dragOffset = this.downX - curPosition;
                        touchStarted = false;
                    }
                    // End minus start here equals minus the drag position, so a position of -284
                    // becomes a distance of 284.
                    animateTo(downX, dragOffset, isRTL, false, null);
                } else if (!animating){
                    swipeDirection = 0;
                }

                // animateTo reads the tracker's velocity above, so it has to run before the
                // tracker is recycled.
                if (velocityTracker != null) {
                    try {
                        velocityTracker.recycle();
                    } catch (Exception e) {
                    }
                    velocityTracker = null;
                }

                // Stays true after release, because swipeDirection is cleared only when the
                // animation ends.
                return swipeDirection != 0;
            }
        }
        return false;
    }

    public void animateTo(float start, float end, boolean isRTL, final boolean isFling, final SwipeCallback callback) {
        // While an animation runs, new requests are ignored.
        if (animating) {
            return;
        }
        final int screenWidth = DisplayUtils.getScreenWidth();
        int base = screenWidth;
        animating = true;
        int diff = (int) (end - start);
        final int distance = Math.abs(diff);
        final boolean primary = isRTL;
        VelocityTracker velocityTracker = this.velocityTracker;
        boolean isShortFlingOperation = false;
        float velocityX = 0;
        // Velocity is in pixels per second, capped at maxFlingVelocity; a fling call skips it and
        // relies on distance alone.
        if (!isFling && velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            velocityX = velocityTracker.getXVelocity(pointerId);
        }

        int target = computeTargetPage(velocityX, diff, base);

        if (target == 0) {
            isShortFlingOperation = true;
        }
        // toTarget means the swipe falls short and the targets animate back to 0; otherwise they
        // run on to a full screen width. Example: width 1080, LTR and distance 284 go from -284 to
        // 0 when falling short, or from -284 to -1080.
        final boolean toTarget = isShortFlingOperation && !isFling;
        if (toTarget) {
            base = distance;
        }
        else {
            base = base - distance;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(this.interpolator);
        final int mDistance = distance;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (toTarget) {
                    int progress = (int) (fraction * mDistance);
                    if (primary) {
                        scrollTo(mDistance - progress, primary);
                    } else {
                        scrollTo(-mDistance + progress, primary);
                    }
                } else {
                    if (primary) {
                        int progress = (int) (fraction * (DisplayUtils.getScreenWidth() - mDistance));
                        scrollTo(mDistance + progress, primary);
                    } else {
                        int progress = (int) (fraction * (mDistance - DisplayUtils.getScreenWidth()));
                        scrollTo(-mDistance + progress, primary);
                    }
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            // State is cleared before the callbacks, so a callback may start a new swipe.
            public void onAnimationEnd(Animator animation) {
                animating = false;
                swipeDirection = 0;
                if (toTarget) {
                    finishSwipe(primary, callback);
                } else {
                    finishPage(primary, isFling, callback);
                }
            }

            // A cancelled animation calls neither finish method nor the callback.
            public void onAnimationCancel(Animator animation) {
                animating = false;
                swipeDirection = 0;
            }
        });
        int duration = toTarget ? maxScrollDuration : (Math.abs(base) * maxScrollDuration / DisplayUtils.getScreenWidth());
        velocityX = Math.abs(velocityX);
        if (velocityX > 0) {
            duration = 4 * Math.round(1000 * Math.abs((DisplayUtils.getScreenWidth() - distance) / velocityX));
        }
        duration = Math.min(duration, maxScrollDuration);
        // The computed duration is not applied; a fixed duration is used instead
        animator.setDuration(350);
        animator.start();
    }

    /**
     * Returns 0 to stay, or 1 or -1 to change page; animateTo only checks for 0. Fast swipes need
     * more than minFlingDistance, and slow ones need 60% of pageDimension. Example: width 1080 and
     * a slow diff of 284 give about 0.26, so 0; a diff of 700 gives 0.65, so -1.
     */
    private int computeTargetPage(float velocityX, int pageScroll, int pageDimension) {
        int targetPage = 0;
        if (pageScroll == 0) {
            targetPage = 0;
        } else if (Math.abs(velocityX) > minFlingVelocity) {
            if (pageScroll > minFlingDistance) {
                targetPage = -1;
            } else if (pageScroll < -minFlingDistance) {
                targetPage = 1;
            }
        } else {
            float downScrollOffset = Math.abs(pageScroll) * 1.0f / pageDimension;
            if (downScrollOffset >= 0.6f) {
                targetPage = pageScroll > 0 ? -1 : 1;
            }
        }
        return targetPage;
    }
    
    private static boolean debugEnabled = false;

}
