/*
 * Lays out a charging panel with the battery percentage, a charging status view and, on screens at
 * least 480 wide, a three-phases view. The panel moves between BIG, MIDDLE and SMALL states. The
 * switchTo methods pick a transition from the current state and record the target state at once.
 * They then either snap the views into place or start nineoldandroids animations, and the listener
 * classes in this package finish those animations by applying the final visuals and calling
 * notifyAnimationEnd. Battery and charger callbacks go through updateBatteryInfo, which reads
 * BatteryLevel and refreshes the text, the status view and the phases.
 */
package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.resources.DimenResIds;
import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.provider.BatteryProvider;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeDismisser;
import com.pelvinex.core.util.Reporter;
import com.pelvinex.core.util.UnitUtil;
import com.pelvinex.screensaver.base.BatteryLevel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * The only view that moves is animatedView, which is the three-phases view itself, so on narrow
 * screens every switchTo method returns without changing anything, including state.
 */
public class ChargingWidgetNewCover extends RelativeLayout {

    /**
     * 不同的状态
     */
    private ChargingWidgetState state = ChargingWidgetState.BIG;
    /**
     * 中间界面充电状态和充电相位相关UI
     */
    private View centerChargingView;
    private TextView batteryPercentView;
    private ChargingStatusNewCover batteryStatusView;
    /**
     * Package-visible so the listener and runnable classes can reach it. It is null on narrow
     * screens, so each caller checks for null first.
     */
    ChargingThreePhasesNewCover threePhasesView;
    /**
     * The view that the transitions translate up and down. It is set from threePhasesView, so it
     * is null exactly when that view is.
     */
    private View animatedView;

    /**
     * Optional; called from notifyAnimationEnd each time a transition reports completion.
     */
    private ChargingCleanFinishListener cleanFinishListener;

    /**
     * Scaled touch slop in pixels. Vertical movement must exceed it before an upward swipe can
     * start.
     */
    private int touchSlop;
    /**
     * Pixel distance animatedView is lifted in the MIDDLE and SMALL positions (translationY
     * -topMargin); BIG puts it back at 0.
     */
    private int topMargin;

    /**
     * Height of animatedView captured on each layout. It stays 0 until a layout happens with a
     * non-null animatedView.
     */
    private int middleHeight;
    /**
     * Set true at the start of every transition and cleared by notifyAnimationEnd or by the shrink
     * listeners.
     */
    boolean isAnimating = false;

    /**
     * The current multi-step transition, kept so cancelAnimator can stop it. The single-animator
     * moves between BIG and MIDDLE are not stored here.
     */
    private AnimatorSet animatorSet;

    /**
     * Where the current gesture went down, in this view's coordinates. Each later move is measured
     * against it.
     */
    PointF touchDownPoint = new PointF();

    SwipeDismisser swipeDismisser;

    /**
     * Swipe target in the MIDDLE state. While it is null, moves are never turned into swipes.
     */
    DynamicListView listView;

    public ChargingWidgetNewCover(Context context) {
        this(context, null);
    }

    public ChargingWidgetNewCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingWidgetNewCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        // Setup sane defaults
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converted to pixels once; every up-move and the MIDDLE and SMALL end states reuse this
        // value.
        topMargin = UnitUtil.dimenToPixels(DimenResIds.battery_big_margin_top);

        setupViews();
    }

    private void setupViews() {
        // Inflates the layout into this view, so the findViewById calls below search the inflated
        // children.
        inflate(getContext(), LayoutIds.lk_widget_charging_new_cover, this);

        centerChargingView = findViewById(ViewIds.center_charging);
        // 窄屏幕下没有相位view
        if (!isNarrowScreen()) {
            // Inflating the stub replaces it with the real view. The view starts GONE until a
            // charging-state update or a transition shows it.
            threePhasesView = (ChargingThreePhasesNewCover) ((ViewStub) findViewById(ViewIds.three_phases_stub)).inflate();
            threePhasesView.setVisibility(View.GONE);
        }
        // On narrow screens this copies null, which turns the switchTo methods into no-ops.
        animatedView = threePhasesView;

        batteryPercentView = (TextView) findViewById(ViewIds.center_battery_percent);

        batteryStatusView = (ChargingStatusNewCover) findViewById(ViewIds.center_battery_phases);
        batteryStatusView.setVisibility(View.VISIBLE);
        batteryStatusView.setIChargingAnim(new ChargingAnimImpl(this));

        // Sets the initial phases visibility from the current charging state and puts animatedView
        // at translationY 0, which matches the default BIG state.
        updateCenterView();
    }

    private boolean isNarrowScreen() {
        // For example, a width of 360 counts as narrow and skips the phases view; a width of 480
        // or more does not.
        return DensityUtil.getScreenWidth(getContext()) < 480;
    }

    public void refreshBatteryStatus() {
        updateBatteryInfo();
    }

    public void onBatteryLevelUpdate() {
        updateBatteryInfo();
    }

    /**
     * Cancels only the stored AnimatorSet and closes the phases popup. An animator started by
     * animBigToMiddle or animMiddleToBig keeps running.
     */
    public void stopAnimations() {
        cancelAnimator();
        if (threePhasesView != null) {
            threePhasesView.dismissPopup();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Swipes are detected only in MIDDLE, with a list present that is not busy. The
                // event is still passed on unchanged either way.
                if (state == ChargingWidgetState.MIDDLE && listView != null && !listView.isBusy()) {
                    float distanceX = event.getX() - touchDownPoint.x;
                    float distanceY = event.getY() - touchDownPoint.y;
                    if (Math.abs(distanceY) > touchSlop) {
                        // Requires a mostly vertical upward drag. For example, down at (100,500)
                        // and a move to (110,400) give dx 10 and dy -100; 100 exceeds the slop and
                        // 2*10, and dy is negative, so the list is marked up and swiping starts.
                        // Each later qualifying move of the same gesture repeats this.
                        if (Math.abs(distanceY) > Math.abs(distanceX) * 2 && distanceY < 0) {
                            listView.setUp(true);
                            swipeDismisser.startSwipe(listView);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Always returns the superclass result, so watching the gesture never consumes it.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Battery level的顶部 动画到 电池图标的中间
     */
    private void animBigToSmall(boolean animate) {
        isAnimating = true;
        // Cancelling first removes the listeners of any running set, so an earlier target state is
        // not applied after this one.
        cancelAnimator();
        float srcHeight = UnitUtil.dimenToPixels(DimenResIds.battery_big_height);
        float dstHeight = UnitUtil.dimenToPixels(DimenResIds.lk_charging_battery_small);
        // scale is the small-to-big height ratio, e.g. 30 px over 120 px gives 0.25. It and the
        // offsets are passed only to the shrink listener or to applyShrinkTransform.
        float scale = dstHeight / srcHeight;
        float screenHeight = DensityUtil.getScreenHeight();
        float dstLeft = BatteryIconLocation.getLeft();
        float dstTop = BatteryIconLocation.getTop();
        float offsetX = screenHeight / 2 - (dstLeft + dstHeight / 2);
        // offsetY is half the height difference plus the gap between the big battery top and the
        // icon top, e.g. (120-30)/2 + 200 - 50 = 195.
        float offsetY = (srcHeight - dstHeight) / 2 + BatteryIconLocation.getBigBatteryTop() - dstTop;
        if (animate) {
            // 反向的上推动画，这里只要选取其中一个的动画为基准就可以了,我们选取上推动画
            AnimatorSet upAnimatorSet = new AnimatorSet();
            // The set only moves animatedView up to -topMargin over 300 ms. At its end, the shrink
            // listener and StateTransitionListener(SMALL) hide the phases view and report
            // completion.
            upAnimatorSet.playTogether(new com.nineoldandroids.animation.Animator[]{getMoveUpAnim()});
            animatorSet = new AnimatorSet();
            ShrinkAnimListener animListener = new ShrinkAnimListener(this, scale, offsetX, offsetY);
            animatorSet.addListener(animListener);
            animatorSet.playSequentially(upAnimatorSet);
            animatorSet.addListener(new StateTransitionListener(this, ChargingWidgetState.SMALL));
            animatorSet.start();
        } else {
            // Without animation, the final shrink state is applied directly and completion is
            // reported at once.
            applyShrinkTransform(scale, -offsetX, -offsetY);
            notifyAnimationEnd();
        }
    }

    private ValueAnimator getMoveUpAnim() {
        // With a single target value, the animator starts from the current translationY, so it
        // works from any position. It ends at -topMargin after 300 ms, decelerating.
        ValueAnimator moveAnim = ObjectAnimator.ofFloat(animatedView, "translationY", new float[]{-topMargin});
        moveAnim.setInterpolator(new DecelerateInterpolator());
        moveAnim.setDuration(300);
        return moveAnim;
    }

    private ValueAnimator getMoveDownAnim() {
        // Returns to translationY 0 over 150 ms, from wherever the view currently is.
        ValueAnimator moveAnim = ObjectAnimator.ofFloat(animatedView, "translationY", new float[]{0.0f});
        moveAnim.setInterpolator(new DecelerateInterpolator());
        moveAnim.setDuration(150);
        return moveAnim;
    }

    private void animMiddleToSmall(boolean animate) {
        isAnimating = true;
        cancelAnimator();
        float srcHeight = UnitUtil.dimenToPixels(DimenResIds.battery_big_height);
        float dstHeight = UnitUtil.dimenToPixels(DimenResIds.lk_charging_battery_small);
        float scale = dstHeight / srcHeight;
        float screenHeight = DensityUtil.getScreenHeight();
        float dstLeft = BatteryIconLocation.getLeft();
        float dstTop = BatteryIconLocation.getTop();
        float offsetX = screenHeight / 2 - (dstLeft + dstHeight / 2);
        float offsetY = (srcHeight - dstHeight) / 2 + BatteryIconLocation.getBigBatteryTop() - dstTop;
        if (animate) {
            animatorSet = new AnimatorSet();
            // The work happens in the end listeners: they apply the shrink state, hide the phases
            // view if it is visible, and report completion.
            ShrinkFallbackAnimListener fallbackAnimListener = new ShrinkFallbackAnimListener(this, scale,
                    offsetX, offsetY);
            animatorSet.addListener(fallbackAnimListener);
            animatorSet.addListener(new StateTransitionListener(this, ChargingWidgetState.SMALL));
            animatorSet.start();
        } else {
            applyShrinkTransform(scale, -offsetX, -offsetY);
            notifyAnimationEnd();
        }
    }

    /**
     * Battery level和充电相位下推 动画到 顶部
     */
    private void animSmallToBig(boolean animate) {
        isAnimating = true;
        cancelAnimator();
        // The popup is closed before the move starts, in the animated and the snapped path alike.
        if (threePhasesView != null) {
            threePhasesView.dismissPopup();
        }
        if (animate) {
            // 进行下拉动画，这部分为基准
            AnimatorSet downAnimatorSet = new AnimatorSet();
            downAnimatorSet.playTogether(new com.nineoldandroids.animation.Animator[]{getMoveDownAnim()});
            animatorSet = new AnimatorSet();
            ValueAnimator centerAlphaAnim = getCenterShownAnim();
            // Moves down to 0 over 150 ms, then runs the 200 ms fade. StateTransitionListener(BIG)
            // then calls updateCenterView, which re-derives visibility from the charging state.
            animatorSet.playSequentially(downAnimatorSet, centerAlphaAnim);
            animatorSet.addListener(new StateTransitionListener(this, ChargingWidgetState.BIG));
            animatorSet.start();
        } else {
            // Reaches the same end state as the animated path: visibility follows the charging
            // state and translationY is 0.
            updateCenterView();
            notifyAnimationEnd();
        }
    }

    /**
     * Big Battery level和充电相位动画到 Middle状态
     */
    private void animBigToMiddle(boolean animate) {
        isAnimating = true;
        cancelAnimator();
        // When charging, the phases view is made fully visible before the move. Otherwise its
        // visibility is left as it was.
        if (BatteryLevel.isCharging() && threePhasesView != null) {
            threePhasesView.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(threePhasesView, 1.0f);
        }
        if (animate) {
            ValueAnimator translateAnim = getMoveUpAnim();
            // This animator is started on its own rather than stored in animatorSet. At its end
            // the listener reports completion and then posts a popup reposition.
            translateAnim.addListener(new ShowThreePhasesAnimListener(this));
            translateAnim.start();
        } else {
            if (animatedView != null) {
                ViewHelper.setTranslationY(animatedView, -topMargin);
            }
            notifyAnimationEnd();
            // The popup update is posted only after the view is already at -topMargin.
            postThreePhasesStart();
        }
    }

    /**
     * Middle Battery level和充电相位动画到 big 的状态
     */
    private void animMiddleToBig(boolean animate) {
        isAnimating = true;
        cancelAnimator();
        if (BatteryLevel.isCharging() && threePhasesView != null) {
            threePhasesView.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(threePhasesView, 1.0f);
        }
        if (animate) {
            ValueAnimator translateAnim = getMoveDownAnim();
            // ResetStateAnimListener only reports completion, so the visibility set above is kept.
            translateAnim.addListener(new ResetStateAnimListener(this));
            translateAnim.start();
        } else {
            if (animatedView != null) {
                ViewHelper.setTranslationY(animatedView, 0);
            }
            notifyAnimationEnd();
        }
    }

    /**
     * Small状态动画到 Middle状态
     */
    private void animSmallToMiddle(boolean animate) {
        isAnimating = true;
        cancelAnimator();
        if (threePhasesView != null) {
            threePhasesView.dismissPopup();
        }
        if (animate) {
            // 进行上移动画，这部分为基准。
            AnimatorSet upAnimatorSet = new AnimatorSet();
            upAnimatorSet.playTogether(new com.nineoldandroids.animation.Animator[]{getMoveUpAnim()});
            animatorSet = new AnimatorSet();
            ValueAnimator centerAlphaAnim = getCenterShownAnim();
            // Moves up, then fades in. StateTransitionListener(MIDDLE) finishes with resetToTop,
            // which re-applies the charging visibility and -topMargin.
            animatorSet.playSequentially(upAnimatorSet, centerAlphaAnim);
            animatorSet.addListener(new StateTransitionListener(this, ChargingWidgetState.MIDDLE));
            animatorSet.start();
        } else {
            resetToTop();
            notifyAnimationEnd();
        }
    }

    final void postThreePhasesStart() {
        if (threePhasesView != null) {
            // getHandler is null while the view is detached from a window, and then nothing is
            // posted.
            Handler handler = getHandler();
            if (handler != null) {
                handler.post(new ThreePhasesPostRunnable(this));
            }
        }
    }

    private ValueAnimator getCenterShownAnim() {
        ValueAnimator centerAlphaAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        centerAlphaAnim.setDuration(200);
        // The charging state is read once here, so a change during the 200 ms fade does not flip
        // the listener's branch.
        boolean charging = BatteryLevel.isCharging();
        centerAlphaAnim.addUpdateListener(new CenterAlphaUpdateListener(this, charging));
        return centerAlphaAnim;
    }

    /**
     * 更新中间状态界面
     */
    public void updateCenterView() {
        boolean charging = BatteryLevel.isCharging();
        if (charging) {
            showThreePhases();
        } else {
            hideThreePhases();
        }
        // Translation is reset after the visibility change, so this always leaves animatedView in
        // its BIG position.
        if (animatedView != null) {
            ViewHelper.setTranslationY(animatedView, 0);
        }
    }

    public void resetToTop() {
        // updateCenterView supplies the visibility; its translation of 0 is then overridden with
        // -topMargin, the MIDDLE position.
        updateCenterView();
        if (animatedView != null) {
            ViewHelper.setTranslationY(animatedView, -topMargin);
        }
    }

    /**
     * Puts the views into the SMALL end state: the phases view is invisible at alpha 0 and
     * animatedView is lifted to -topMargin.
     */
    final void applyShrinkTransform(float scale, float tx, float ty) {
        if (threePhasesView != null) {
            threePhasesView.setVisibility(View.INVISIBLE);
            ViewHelper.setAlpha(threePhasesView, 0.0f);
        }
        if (animatedView != null) {
            ViewHelper.setTranslationY(animatedView, -topMargin);
        }
    }

    private void cancelAnimator() {
        if (animatorSet != null && animatorSet.isRunning()) {
            // Listeners are removed before cancel because cancel fires onAnimationCancel and
            // onAnimationEnd. Those would otherwise apply the old target state and report
            // completion.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        // Cleared even when the set had already finished, so the field never holds an old set.
        animatorSet = null;
    }

    final void notifyAnimationEnd() {
        // Clears the busy flag before notifying the optional listener.
        isAnimating = false;
        if (null != cleanFinishListener) {
            cleanFinishListener.onCleanFinish();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (animatedView != null) {
            // Read after super.onLayout so the height is the one just laid out.
            middleHeight = animatedView.getHeight();
        }
    }

    public void switchToSmall(boolean animate) {
        // Logs the state being left, before it changes.
        Reporter.logWarning("tag_battery", "电池状态 toSmall : " + state);
        if (animatedView != null) {
            animatedView.setClickable(false);
            // The phases view is hidden at once, before any transition starts.
            hideThreePhases();
            // From SMALL nothing animates; from MIDDLE or BIG the matching transition runs.
            if (state == ChargingWidgetState.MIDDLE) {
                animMiddleToSmall(animate);
            } else if (state == ChargingWidgetState.BIG) {
                animBigToSmall(animate);
            }
            // state is updated immediately, not at animation end. A switch during a running
            // animation therefore starts from the previous target.
            state = ChargingWidgetState.SMALL;
        }
    }

    /**
     * 变成big大图标，不管是从Middle还是small
     */
    public void switchToBig(boolean animate) {
        if (animatedView != null) {
            // Clicks are on only in MIDDLE; BIG and SMALL turn them off.
            animatedView.setClickable(false);
            if (state == ChargingWidgetState.MIDDLE) {
                // Switching from BIG to BIG runs no transition and only reassigns state.
                animMiddleToBig(animate);
            } else if (state == ChargingWidgetState.SMALL) {
                animSmallToBig(animate);
            }
            state = ChargingWidgetState.BIG;
        }
    }


    /**
     * 变成middle大图标，不管是big 还是small
     */
    public void switchToMiddle(boolean animate) {
        if (animatedView != null) {
            // Switching from MIDDLE to MIDDLE runs no transition but still turns clicks on.
            animatedView.setClickable(true);
            if (state == ChargingWidgetState.BIG) {
                animBigToMiddle(animate);
            } else if (state == ChargingWidgetState.SMALL) {
                animSmallToMiddle(animate);
            }
            state = ChargingWidgetState.MIDDLE;
        }
    }

    public int getBottomInMiddle() {
        // Returns the last laid-out height of animatedView, or 0 before any layout.
        return middleHeight;
    }

    public void setIChargingCleanFinish(ChargingCleanFinishListener listener) {
        cleanFinishListener = listener;
    }

    public void onUserPresent() {
        updateBatteryInfo();
    }

    public void onChargerDisconnected() {
        Reporter.logWarning("tag_battery", "notifyDisConnect ---> false");
        updateBatteryInfo();
        // Hides the phases in every state, after the info refresh.
        hideThreePhases();
    }

    public void onChargerConnected() {
        Reporter.logWarning("tag_battery", "notifyConnect ---> true");
        updateBatteryInfo();
        // In SMALL the phases stay hidden. showThreePhases also returns early if BatteryLevel does
        // not yet report charging.
        if (state == ChargingWidgetState.BIG || state == ChargingWidgetState.MIDDLE) {
            showThreePhases();
        }
    }

    private SpannableString buildPercentText(CharSequence text) {
        SpannableString spannableString = new SpannableString(text);
        // Shrinks only the last character, the percent sign added by setPercentText, to 0.3846154
        // of the text size; for "85%" the span covers index 2 to 3. The text must be non-empty,
        // because an empty string would give a start of -1.
        spannableString.setSpan(new RelativeSizeSpan(0.3846154f), text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void updateBatteryInfo() {
        // Reads the level and the charging flag once, so the text and the status view agree.
        int level = BatteryLevel.getLevel();
        boolean charging = BatteryLevel.isCharging();
        setPercentText(level);
        updateBatteryStatus(charging);
        updateThreePhases();
    }

    private void setPercentText(int level) {
        batteryPercentView.setText(buildPercentText(level + "%"));
    }

    private void updateThreePhases() {
        if (threePhasesView != null) {
            // Passes the provider's current battery state, fetched at call time.
            threePhasesView.onBatteryStateChanged(BatteryProvider.getInstance().getState());
        }
    }

    private void showThreePhases() {
        // Does nothing without the view or while not charging.
        if (threePhasesView == null || !BatteryLevel.isCharging()) {
            return;
        }
        threePhasesView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(threePhasesView, 1.0f);
        updateThreePhases();
    }

    private void hideThreePhases() {
        if (threePhasesView != null) {
            ViewHelper.setAlpha(threePhasesView, 0.0f);
            // Clearing enabled makes ThreePhasesRefresher skip onTipsIdle. showThreePhases does
            // not set it back; only syncThreePhasesVisibility does.
            threePhasesView.enabled = false;
            threePhasesView.hideTips();
            threePhasesView.dismissPopup();
            threePhasesView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新电池状态（充电中，未充电等）
     */
    private void updateBatteryStatus(boolean charging) {
        if (charging) {
            batteryStatusView.refresh();
        } else {
            // When not charging, shows the remaining time for the level, read again from
            // BatteryLevel.
            batteryStatusView.showRemainingTime(BatteryLevel.getLevel());
        }
    }

    public void syncThreePhasesVisibility() {
        if (threePhasesView != null) {
            // Unlike updateCenterView, this also sets enabled, and it leaves translation, tips and
            // the popup untouched.
            if (!BatteryLevel.isCharging()) {
                ViewHelper.setAlpha(threePhasesView, 0.0f);
                threePhasesView.enabled = false;
                threePhasesView.setVisibility(View.INVISIBLE);
            } else {
                ViewHelper.setAlpha(threePhasesView, 1.0f);
                threePhasesView.enabled = true;
                threePhasesView.setVisibility(View.VISIBLE);
            }
        }
    }
}
