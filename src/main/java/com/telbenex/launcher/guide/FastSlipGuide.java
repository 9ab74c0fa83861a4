/*
 * Shows a horizontal swipe hint over the workspace page indicator. show places a circle, a
 * trailing circle, a hand and a tip view on the guide layout, centred on the indicator, and
 * startAnimation plays the hand's sweep right, left and back three times. Touch handling goes to
 * listener classes that read and write this object's package-private fields. scheduleDelayedShow
 * arms a 50 ms FastSlipDelayTask; when it fires it sets dispatchPending and ends the animation,
 * and releaseTouch then replays pendingEvent through the root view. simulateTouch sends a
 * synthetic down event to the workspace, and startMoveAnimation produces an x path timed like the
 * hand's moves; dismiss and cleanup hide the overlay and detach its listeners.
 */
package com.telbenex.launcher.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewTreeObserver;
import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLImageView;
import com.cmcm.gl.widget.GLTextView;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.PageIndicator;
import com.telbenex.launcher.TouchReleaseCallback;
import com.telbenex.launcher.externals.battery.util.DimenUtils;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.business.sdk.utils.ScreenMetrics;
import com.prisanex.touch.TouchState;
import com.launcher.Halloween.phone.os.R;

public class FastSlipGuide extends BaseGuide implements TouchReleaseCallback {
    GLFrameLayout container;
    Launcher launcher;
    /**
     * highlightRect grown by 20 dp on each side and 5 dp top and bottom, and widened further when
     * narrow; isInGuideArea tests raw screen coordinates against it.
     */
    private Rect touchArea;
    private Rect ignoreRect;
    /**
     * Page indicator bounds in its parent's coordinates, rebuilt on every show; the circles, hand,
     * tip and synthetic touch are all positioned from its centre.
     */
    Rect highlightRect;
    private GLImageView handView;
    /**
     * Pixel widths of the two circle bitmaps, recorded in show.
     */
    int flowCircleWidth;
    int circleWidth;
    // Layout listener of the guide container
    GLViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Runnable pendingAction;

    /**
     * Static, so all instances share these values and each construction overwrites them with the
     * current resource dimensions.
     */
    private static float handXMoveDistance;
    private static float handYMoveDistance;
    private static float handYOffset;

    GLImageView flowCircleView;

    GLImageView circleView;
    private AnimatorSet showAnimator;
    private AnimatorSet moveAnimator;

    /**
     * True from scheduleDelayedShow until the delay task runs or cancelDelayedShow removes it.
     */
    boolean pendingShow;
    /**
     * Whether {@link #pendingEvent} needs to be dispatched
     * AFTER {@link #delayedTask} is finished.
     */
    boolean dispatchPending;

    /**
     * Event replayed once by releaseTouch when dispatchPending is set; it is nulled after dispatch
     * and by resetState.
     */
    MotionEvent pendingEvent;

    private FastSlipDelayTask delayedTask;

    /**
     * The layout listener is created here but registered only in show, and removed again in
     * cleanup.
     */
    public FastSlipGuide(Launcher launcher) {
        layoutListener = new GlobalLayoutListener(this);
        this.launcher = launcher;
        handXMoveDistance = this.launcher.getResources().getDimension(
                R.dimen.hand_x_move_base_center_distance);
        handYMoveDistance = this.launcher.getResources().getDimension(R.dimen.hand_y_move_distance);
        handYOffset = this.launcher.getResources().getDimension(R.dimen.hand_y_offset);
    }

    /**
     * Does nothing until show has set container. The task object is reused across calls, so
     * posting again before it runs queues it a second time.
     */
    final void scheduleDelayedShow() {
        if (container != null) {
            pendingShow = true;
            if (delayedTask == null) {
                delayedTask = new FastSlipDelayTask(this);
            }
            // The task runs only if no cancelDelayedShow arrives within these 50 ms.
            container.postDelayed(delayedTask, 50L);
        }
    }

    /**
     * Removing the callback means FastSlipDelayTask never runs, so dispatchPending stays false and
     * releaseTouch will not replay pendingEvent.
     */
    final void cancelDelayedShow() {
        if (container != null && delayedTask != null) {
            container.removeCallbacks(delayedTask);
            pendingShow = false;
            dispatchPending = false;
        }
    }

    /**
     * Runs at the start of each show, so flags left by an earlier run never leak into a new one.
     */
    private void resetState() {
        pendingShow = false;
        dispatchPending = false;
        delayElapsed = false;
        active = false;
        guideStarted = false;
        inputLocked = false;
        pendingEvent = null;
        // Dropping the task makes the next scheduleDelayedShow build a fresh one.
        delayedTask = null;

        // getLeft and getTop are relative to the indicator's parent, so highlightRect is in that
        // parent's coordinate space.
        PageIndicator indicator = launcher.getWorkspace().getPageIndicator();
        int left = indicator.getLeft();
        int top = indicator.getTop();
        int right = indicator.getWidth() + left;
        int bottom = indicator.getHeight() + top;
        highlightRect = new Rect();
        highlightRect.set(left, top, right, bottom);
        touchArea = new Rect(highlightRect);
        // Negative insets grow the rectangle: 20 dp wider on each side and 5 dp taller above and
        // below.
        touchArea.inset(-DimenUtils.dpToPx(20.0F),
                -DimenUtils.dpToPx(5.0F));

        int windowWidth = ScreenMetrics.getScreenWidth();
        // On a 1080 px wide screen the limit is 720, so a narrower area becomes a centred band
        // from x = 180 to x = 900 with the same top and bottom.
        float limit = windowWidth * 2.0f / 3;
        if (touchArea.width() < limit) {
            int x = (int) ((windowWidth - limit) / 2);
            int y = touchArea.top;
            int bottom1 = touchArea.bottom;
            touchArea.set(x, y, (int) (x + limit), bottom1);
        }

        // Points inside these bounds are rejected even when they fall in touchArea.
        ignoreRect = LauncherApplication.getInstance().getDeviceProfile().getLayoutConfig().getExcludedBounds();
    }

    /**
     * True only for a point inside touchArea and outside ignoreRect; resetState must have run
     * first or both rectangles are null.
     */
    boolean isInGuideArea(MotionEvent ev) {
        return touchArea.contains((int) ev.getRawX(),
                (int) ev.getRawY())
                && !ignoreRect.contains((int) ev.getRawX(),
                (int) ev.getRawY());
    }

    public void show() {
        // The guide needs a page indicator and at least three pages; with fewer it returns before
        // touching any state.
        if (launcher == null || launcher.getWorkspace() == null
                || launcher.getWorkspace().getPageIndicator() == null
                || launcher.getWorkspace().getPageCount() < 3) {
            return;
        }
        container = getGuideLayout();
        if (container == null) {
            return;
        }
        // resetState runs only after the container exists, and before the views below, whose
        // margins come from highlightRect.
        resetState();
        launcher.getWorkspace().setTouchReleaseCallback(this);

        container.setOnTouchListener(new TouchListener(this));
        circleView = new GLImageView(container.getContext());
        circleView.setImageResource(R.drawable.fast_slip_circle);
        flowCircleView = new GLImageView(container.getContext());
        flowCircleView.setImageResource(R.drawable.fast_slip_circle_flow);
        handView = new GLImageView(container.getContext());
        handView.setImageResource(R.drawable.fast_slip_hand);
        // The bitmaps are decoded only to read their pixel sizes for the margins.
        Bitmap circleBitmap = BitmapFactory.decodeResource(launcher.getResources(),
                R.drawable.fast_slip_circle);
        Bitmap flowCircleBitmap = BitmapFactory.decodeResource(launcher.getResources(),
                R.drawable.fast_slip_circle_flow);

        GLFrameLayout.LayoutParams circleParams = new GLFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the circle on the indicator: its top edge sits half a bitmap height above the
        // centre.
        circleParams.topMargin =
                highlightRect.centerY() - circleBitmap.getHeight() / 2;
        circleParams.leftMargin =
                highlightRect.centerX() - circleBitmap.getWidth() / 2;
        GLFrameLayout.LayoutParams flowCircleParams = new GLFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        flowCircleParams.topMargin =
                highlightRect.centerY() - flowCircleBitmap.getHeight() / 2;
        // Trailing circle offset: a 200 px wide flow bitmap with a 100 px circle gives a left
        // margin of centerX - 150.
        flowCircleParams.leftMargin = highlightRect.centerX()
                - (flowCircleBitmap.getWidth() - circleBitmap.getWidth() / 2);
        flowCircleWidth = flowCircleBitmap.getWidth();
        circleWidth = circleBitmap.getWidth();
        GLFrameLayout.LayoutParams handParams = new GLFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The hand starts handYMoveDistance below the centre; the appearance animation lifts it by
        // that distance so it ends level with the centre.
        handParams.topMargin =
                highlightRect.centerY() + (int) handYMoveDistance;
        // The left edge sits handYOffset to the left of the centre.
        handParams.leftMargin = highlightRect.centerX() - (int) handYOffset;

        // The circle starts at zero scale and the trailing circle fully transparent; circleShow
        // and circleMove reveal them.
        circleView.setScaleX(0);
        circleView.setScaleY(0);
        flowCircleView.setAlpha(0f);
        // Children of a frame layout draw in the order added, so the hand is drawn over both
        // circles.
        container.addView(flowCircleView, flowCircleParams);
        container.addView(circleView, circleParams);
        container.addView(handView, handParams);

        View tipView = launcher.getGLInflater().inflate(
                R.layout.fastslip_navigator_tip, null);
        ((GLTextView) tipView.findViewById(R.id.navigate_tip)).setMaxWidth(
                ScreenMetrics.getScreenWidth() * 3 / 4);
        // A zero measure spec is UNSPECIFIED, which gives the tip a measured height before layout
        // so its top margin can be computed.
        tipView.measure(0, 0);
        GLFrameLayout.LayoutParams tipParams = new GLFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the tip above the circle: its bottom edge sits one circle height above the
        // indicator's centre.
        tipParams.topMargin = highlightRect.centerY()
                - tipView.getMeasuredHeight()
                - circleBitmap.getHeight();
        tipParams.gravity = Gravity.CENTER_HORIZONTAL;

        container.addView(tipView, tipParams);

        container.getViewTreeObserver().addOnGlobalLayoutListener
                (layoutListener);
        // Built last, so runPendingAction does nothing until show has finished placing every view.
        pendingAction = new PendingActionRunnable(this);
    }

    /**
     * Set by startAnimation and cleared only by dismiss.
     */
    private boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    /**
     * Passes dragging = true, so any dismiss it triggers does not mark the guide as shown; with
     * launcher gone, simulateTouch and releaseTouch no longer act.
     */
    public void release() {
        cancelAnimations(true);
        launcher = null;
    }

    /**
     * moveAnimator is cancelled on every call. dragging reaches dismiss only when showAnimator is
     * not active; cancelling an active showAnimator leaves the teardown to its listeners.
     */
    void cancelAnimations(boolean dragging) {
        if (moveAnimator != null) {
            if (moveAnimator.isStarted() || moveAnimator.isRunning()) {
                moveAnimator.cancel();
            }
        }
        // Cancel the running guide animation, or clean up the views directly.
        if (showAnimator != null && (showAnimator.isStarted() || showAnimator.isRunning())) {
            showAnimator.cancel();
        } else {
            dismiss(dragging);
        }
    }

    /**
     * One pass lasts about 5.95 s (408 + 707 + 1989 + 1125 + 625 + 492 + 608 ms, start delays
     * included), and the three passes take about 17.9 s.
     */
    final void startAnimation() {
        running = true;
        showAnimator = new AnimatorSet();

        AnimatorSet appearance = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child, so the two 292 ms animations below
        // actually run for 408 ms.
        appearance.setDuration(408);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(handView, "translationY", 0,
                -handYMoveDistance);
        ObjectAnimator handAlpha = ObjectAnimator.ofFloat(handView, "alpha", 0f, 1f);
        moveY.setDuration(292);
        handAlpha.setDuration(292);
        appearance.playTogether(moveY, handAlpha);

        AnimatorSet circleShow = new AnimatorSet();
        circleShow.setStartDelay(415);
        circleShow.setDuration(292);
        ObjectAnimator circleScaleXF = ObjectAnimator.ofFloat(circleView, "scaleX", 0, 1);
        ObjectAnimator circleScaleYF = ObjectAnimator.ofFloat(circleView, "scaleY", 0, 1);
        circleScaleXF.setDuration(292);
        circleScaleYF.setDuration(292);
        circleShow.playTogether(circleScaleXF, circleScaleYF);

        AnimatorSet circleMove = new AnimatorSet();
        // Holds for 1364 ms after the circle appears before the first sweep to the right.
        circleMove.setStartDelay(415 + 292 + 657);
        circleMove.setInterpolator(new AccelerateDecelerateInterpolator());
        circleMove.setDuration(292 + 333);
        // Given a single value, an ObjectAnimator starts from the property's current value, so
        // each sweep continues from where the previous one ended.
        ObjectAnimator flowCircleMoveXAnim = ObjectAnimator.ofFloat(flowCircleView, "translationX",
                handXMoveDistance);
        ObjectAnimator flowCircleShowAnim = ObjectAnimator.ofFloat(flowCircleView, "alpha",
                0f,
                1f);
        ObjectAnimator circleMoveXAnim = ObjectAnimator
                .ofFloat(circleView, "translationX", handXMoveDistance);
        ObjectAnimator circleHideAnim = ObjectAnimator
                .ofFloat(circleView, "alpha", 1f, 0f);
        ObjectAnimator handMoveXAnim = ObjectAnimator.ofFloat(handView, "translationX",
                handXMoveDistance);
        flowCircleMoveXAnim.setDuration(292 + 333);
        flowCircleShowAnim.setDuration(292 + 333);
        circleMoveXAnim.setDuration(292 + 333);
        circleHideAnim.setDuration(292 + 333);
        handMoveXAnim.setDuration(292 + 333);
        circleMove.playTogether(flowCircleMoveXAnim, flowCircleShowAnim, circleMoveXAnim,
                circleHideAnim, handMoveXAnim);

        AnimatorSet circleMove2 = new AnimatorSet();
        circleMove2.setInterpolator(new AccelerateDecelerateInterpolator());
        // Sweeps from +handXMoveDistance to -handXMoveDistance, twice the distance of the other
        // moves, so it gets 500 ms more.
        circleMove2.setDuration(292 + 333 + 500);
        ObjectAnimator flowCircleMoveXAnim2 = ObjectAnimator.ofFloat
                (flowCircleView, "translationX", -handXMoveDistance);
        ObjectAnimator flowCircleShowAnim2 = ObjectAnimator.ofFloat
                (flowCircleView, "alpha", 0f, 1f);
        ObjectAnimator circleMoveXAnim2 = ObjectAnimator.ofFloat
                (circleView, "translationX", -handXMoveDistance);
        ObjectAnimator circleHideAnim2 = ObjectAnimator.ofFloat
                (circleView, "alpha", 1f, 0f);
        ObjectAnimator handMoveXAnim2 = ObjectAnimator.ofFloat
                (handView, "translationX", -handXMoveDistance);
        flowCircleMoveXAnim2.setDuration(292 + 333 + 500);
        flowCircleShowAnim2.setDuration(292 + 333 + 500);
        circleMoveXAnim2.setDuration(292 + 333 + 500);
        circleHideAnim2.setDuration(292 + 333 + 500);
        handMoveXAnim2.setDuration(292 + 333 + 500);
        circleMove2.playTogether(flowCircleMoveXAnim2, flowCircleShowAnim2, circleMoveXAnim2,
                circleHideAnim2, handMoveXAnim2);

        AnimatorSet circleMove3 = new AnimatorSet();
        circleMove3.setInterpolator(new AccelerateDecelerateInterpolator());
        circleMove3.setDuration(292 + 333);
        // Returns all three views to their laid-out position, ready for the next pass.
        ObjectAnimator flowCircleMoveXAnim3 = ObjectAnimator.ofFloat
                (flowCircleView, "translationX", 0);
        ObjectAnimator flowCircleShowAnim3 = ObjectAnimator.ofFloat
                (flowCircleView, "alpha", 0f, 1f);
        ObjectAnimator circleMoveXAnim3 = ObjectAnimator.ofFloat(circleView, "translationX", 0);
        ObjectAnimator circleHideAnim3 = ObjectAnimator.ofFloat
                (circleView, "alpha", 1f, 0f);
        ObjectAnimator handMoveXAnim3 = ObjectAnimator.ofFloat
                (handView, "translationX", 0);
        flowCircleMoveXAnim3.setDuration(292 + 333);
        flowCircleShowAnim3.setDuration(292 + 333);
        circleMoveXAnim3.setDuration(292 + 333);
        circleHideAnim3.setDuration(292 + 333);
        handMoveXAnim3.setDuration(292 + 333);
        circleMove3.playTogether(flowCircleMoveXAnim3, flowCircleShowAnim3, circleMoveXAnim3,
                circleHideAnim3, handMoveXAnim3);

        AnimatorSet disappearance = new AnimatorSet();
        disappearance.setStartDelay(200);
        disappearance.setDuration(292);
        ObjectAnimator circleScaleXF2 = ObjectAnimator.ofFloat(circleView, "scaleX", 1, 0);
        ObjectAnimator circleScaleYF2 = ObjectAnimator.ofFloat(circleView, "scaleY", 1, 0);
        circleScaleXF2.setDuration(292);
        circleScaleYF2.setDuration(292);
        disappearance.playTogether(circleScaleXF2, circleScaleYF2);

        AnimatorSet handDisappearance = new AnimatorSet();
        handDisappearance.setStartDelay(200);
        handDisappearance.setDuration(408);
        ObjectAnimator handHideAnim = ObjectAnimator
                .ofFloat(handView, "alpha", 1f, 0f);
        handHideAnim.setDuration(408);
        handDisappearance.playTogether(handHideAnim);

        circleShow.addListener(new StepTwoListener(this));
        circleMove.addListener(new StepThreeListener(this));
        circleMove2.addListener(new StepFourListener(this));
        circleMove3.addListener(new StepFiveListener(this));

        AnimatorSet helper = new AnimatorSet();
        helper.playSequentially(appearance, circleShow, circleMove, circleMove2,
                circleMove3, disappearance, handDisappearance);
        // Cloned after the step listeners are attached. The original and the two copies are played
        // back to back as three passes.
        AnimatorSet helper2 = helper.clone();
        AnimatorSet helper3 = helper.clone();
        showAnimator.playSequentially(helper, helper2, helper3);
        // Only the second pass gets the replay listener.
        helper2.addListener(new ReplayListener(this));
        showAnimator.addListener(new FinishListener(this));

        showAnimator.addListener(new StartListener(this));
        showAnimator.start();
    }


    /**
     * dragging = false persists the fast slip flag so the hint is recorded as shown; dragging =
     * true hides the overlay without recording it.
     */
    final void dismiss(boolean dragging) {
        if (!dragging) {
            LauncherSettings.getInstance().setKeyFastSlipNavigator(true);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        running = false;
        cleanup();
    }

    /**
     * Safe to call repeatedly; after it, runPendingAction does nothing until the next show.
     */
    private void cleanup() {
        if (container != null && layoutListener != null) {
            container.getViewTreeObserver().removeOnGlobalLayoutListener
                    (layoutListener);
        }
        TouchState.setTouchActive(false);
        pendingAction = null;
    }

    private boolean guideStarted;
    boolean delayElapsed;
    boolean active;

    /**
     * Runs once per show, because guideStarted is cleared only by resetState. With launcher
     * released it sets the flag but sends nothing.
     */
    final void simulateTouch() {

        if (!guideStarted) {
            guideStarted = true;
            if (launcher != null) {
                launcher.getWorkspace().setTouchDownPosition(highlightRect.centerX(),
                        highlightRect.centerY());
                launcher.getWorkspace().prepareGuideScroll();
                long time = System.currentTimeMillis();
                // Down and event times are equal, so this is a fresh gesture starting at the
                // indicator's centre.
                MotionEvent mockMoveMoveEvent = MotionEvent.obtain(time, time,
                        MotionEvent.ACTION_DOWN, highlightRect.centerX(),
                        highlightRect.centerY(), 0);
                launcher.getWorkspace().onGuideTouchEvent(mockMoveMoveEvent);
                // DispatchRunnable receives the same timestamp, so it can continue the gesture
                // started by this down event.
                new Handler().postDelayed(new DispatchRunnable(this, time),
                        1779L);
            }
        }

    }

    boolean inputLocked;

    /**
     * Any earlier path is cancelled first, so only one move sequence drives the listeners at a
     * time.
     */
    final void startMoveAnimation(final long currentTime, final float xPos) {
        if (moveAnimator != null) {
            if (moveAnimator.isStarted() || moveAnimator.isRunning()) {
                moveAnimator.cancel();
            }
        }

        // The three durations match circleMove, circleMove2 and circleMove3. With xPos 540 and
        // distance 150 the value goes 540 → 690 → 390 → 542, ending 2 px right of the start.
        ValueAnimator move1Anim = ValueAnimator.ofFloat(xPos,
                xPos + handXMoveDistance);
        move1Anim.setDuration(292 + 333);
        ValueAnimator move2Anim = ValueAnimator.ofFloat(xPos + handXMoveDistance,
                xPos - handXMoveDistance);
        move2Anim.setDuration(292 + 333 + 500);
        ValueAnimator move3Anim = ValueAnimator.ofFloat(xPos - handXMoveDistance,
                xPos + 2);
        move3Anim.setDuration(292 + 333);
        moveAnimator = new AnimatorSet();
        moveAnimator.playSequentially(move1Anim, move2Anim, move3Anim);
        moveAnimator.start();

        move1Anim.addUpdateListener(new StartMoveUpdateListener(this,
                currentTime));
        move2Anim.addUpdateListener(new MiddleMoveUpdateListener(this,
                currentTime));
        move3Anim.addUpdateListener(new EndMoveUpdateListener(this,
                currentTime));
        moveAnimator.addListener(new MoveEndListener(this, currentTime,
                xPos));
    }

    /**
     * Called through the workspace's touch release callback. The guide's touch listener is removed
     * even when nothing is replayed.
     */
    @Override
    public void releaseTouch() {
        if (container != null && launcher != null
                && launcher.getWorkspace() != null) {
            container.setOnTouchListener(null);
            if (dispatchPending && pendingEvent != null) {
                // The flag is set before dispatch so the workspace can tell the replayed event
                // apart from live input; pendingEvent is nulled so it replays only once.
                launcher.getWorkspace().replayingTouch = true;
                container.getRootView().dispatchTouchEvent(pendingEvent);
                pendingEvent = null;
            }
        }
    }
}
