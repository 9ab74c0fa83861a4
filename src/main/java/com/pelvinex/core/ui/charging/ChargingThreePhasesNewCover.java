/*
 * Shows the three charging stages (fast, cycle and trickle), each as a text, an icon and a ring,
 * and opens an explanatory bubble when a stage's row is tapped. onBatteryStateChanged picks a
 * stage from a state code, dims the stages not yet reached, and sets each ring's translucent angle
 * from the battery level or trickle time. invalidateRings then redraws the rings and records the
 * level, so later calls at the same level are skipped unless it is 100. showTips places a new
 * PopupWindow above the tapped icon and posts message 1 to the handler after 5 seconds.
 */
package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.StringResIds;
import com.cmcm.resources.StyleResIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.screensaver.base.BatteryLevel;
import com.pelvinex.screensaver.base.PreferenceStore;

/**
 * 电池的快充慢充涓流充电状态View
 *
 */
public class ChargingThreePhasesNewCover extends LinearLayout implements
        View.OnClickListener {

    //cond: start: 三种状态提示的相关View
    /**
     * 快充的图和文字
     */
    private TextView fastText;
    private ChargingPhaseImage fastRing;

    /**
     * 用来显示点击的图表
     */
    private ImageView fastIcon;

    /**
     * 周充的图和文字
     */
    private TextView cycleText;
    private ChargingPhaseImage cycleRing;
    /**
     * 用来显示点击的图表
     */
    private ImageView cycleIcon;

    /**
     * 涓流充的图和文字
     */
    private TextView trickleText;
    private ChargingPhaseImage trickleRing;
    /**
     * 用来显示点击的图表
     */
    private ImageView trickleIcon;

    /**
     * 充电箭头
     */
    private ImageView fastArrow;
    private ImageView cycleArrow;
    //cond: end: 三种状态提示的相关View

    //cond: start: 气泡提示弹窗相关
    /**
     * 弹窗
     */
    private PopupWindow popupWindow = null; //默认隐藏

    /**
     * 屏幕的高度
     */
    private int screenHeight;
    /**
     * 屏幕的宽度
     */
    private int screenWidth;

    /**
     * 上一次刷新时的电池电量
     */
    private int lastBatteryLevel = -1;

    /**
     * 显示的popup父布局
     */
    private View popupView;

    /**
     * 显示提示文字
     */
    private TextView newText;

    /**
     * 两个定位的view
     */
    private LinearLayout arrowLayoutNew;
    private LinearLayout arrowLayoutPopText;

    /**
     * popup弹窗所指的view
     */
    private View anchorView;

    /**
     * 是否可以显示
     */
    public boolean enabled = true;

    /**
     * Both the handler and the runnable are given this view. hideTips, dismissPopup and
     * onDetachedFromWindow remove the pending message 1 and the runnable so neither runs once the
     * popup is gone.
     */
    protected Handler handler = new ChargingHandler(
            this);

    /**
     * 自动隐藏popup的
     */
    private Runnable hidePopupTask = new ThreePhasesRefresher(this);
    //cond: end: 气泡提示弹窗相关

    //===========================================================================
    // 继承方法
    //===========================================================================
    public ChargingThreePhasesNewCover(final Context context) {
        this(context, null);
    }

    public ChargingThreePhasesNewCover(final Context context,
                                       final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingThreePhasesNewCover(final Context context,
                                       final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Child lookups happen here rather than in the constructors, because the children exist
        // only after inflation has finished.
        super.onFinishInflate();
        // 初始化各种View~
        initViews(getContext());
    }

    /**
     * @Title: initViews
     * @Description: 初始化各种View
     */
    private void initViews(final Context ctx) {
        // get the charging texts
        // cond: start: 快充
        fastText = (TextView) findViewById(ViewIds.charging_text_fast);
        // Each stage's whole row is the click target, and onClick maps the row id to that stage's
        // icon.
        findViewById(ViewIds.three_phases_fast_ll).setOnClickListener(this);
        fastRing = (ChargingPhaseImage) findViewById(ViewIds.charging_battery_fast_ring);
        fastIcon = (ImageView) findViewById(ViewIds.charging_icon_fast_alpha);
        // cond: end: 快充

        // cond: start: 周充
        cycleText = (TextView) findViewById(ViewIds.charging_text_cycle);
        findViewById(ViewIds.three_phases_cycle_ll).setOnClickListener(this);

        cycleRing = (ChargingPhaseImage) findViewById(ViewIds.charging_battery_cycle_ring);
        cycleIcon = (ImageView) findViewById(ViewIds.charging_icon_cycle_alpha);
        // cond: end: 周充

        // cond: start: 慢充
        trickleText = (TextView) findViewById(ViewIds.charging_text_trickle);
        findViewById(ViewIds.three_phases_trickle_ll).setOnClickListener(this);

        trickleRing = (ChargingPhaseImage) findViewById(ViewIds.charging_battery_trickle_ring);
        trickleIcon = (ImageView) findViewById(ViewIds.charging_icon_trickle_alpha);
        // cond: end: 慢充

        // charging arrow
        fastArrow = (ImageView) findViewById(ViewIds.charging_fast_arrow);
        cycleArrow = (ImageView) findViewById(ViewIds.charging_cycle_arrow);
        // 设定弹窗

        // get the screen dimensions
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable, screenWidth stays 0, and the popup is then
        // measured with an exact width of 0.
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            // 保存宽度
            screenWidth = dm.widthPixels;
        }

        // get popup view
        popupView = LayoutInflater.from(ctx).inflate(
                LayoutIds.lk_popup_three_charge_tips, this, false);
        // popupView is inflated without being attached, and every showTips call reuses it, so
        // these inner views are looked up only once.
        newText = (TextView) popupView.findViewById(ViewIds.text_new);

        arrowLayoutPopText = (LinearLayout) popupView
                .findViewById(ViewIds.arrow_layout_pop_text);
        arrowLayoutNew = (LinearLayout) popupView
                .findViewById(ViewIds.arrow_layout_new);
    }

    //=========================================================================
    // 充电状态显示
    //=========================================================================

    private void resetToFull() {
        // 显示对应的状态
        ViewHelper.setAlpha(fastText, 1.0f);
        ViewHelper.setAlpha(fastIcon, 1.0f);

        ViewHelper.setAlpha(cycleText, 1.0f);
        ViewHelper.setAlpha(cycleIcon, 1.0f);

        ViewHelper.setAlpha(trickleText, 1.0f);
        ViewHelper.setAlpha(trickleIcon, 1.0f);

        ViewHelper.setAlpha(fastArrow, 1.0f);
        ViewHelper.setAlpha(cycleArrow, 1.0f);

        // 更新图标
        fastRing.setRadian(0f);
        // Radian 0 leaves no translucent arc, so all three rings are drawn fully opaque, matching
        // the full-alpha texts, icons and arrows above.
        cycleRing.setRadian(0f);
        trickleRing.setRadian(0f);

        invalidateRings();
    }

    /**
     * 显示快充状态
     */
    private void showFastPhase() {
        ViewHelper.setAlpha(fastText, 1.0f);
        ViewHelper.setAlpha(fastIcon, 1.0f);

        // Stages not yet reached, and both arrows, are dimmed to 0.4 alpha while the current stage
        // stays at full alpha.
        ViewHelper.setAlpha(cycleText, 0.4f);
        ViewHelper.setAlpha(cycleIcon, 0.4f);

        ViewHelper.setAlpha(trickleText, 0.4f);
        ViewHelper.setAlpha(trickleIcon, 0.4f);

        ViewHelper.setAlpha(fastArrow, 0.4f);
        ViewHelper.setAlpha(cycleArrow, 0.4f);

        // 算出还有没有显示
        float midLeft = (80 - BatteryLevel.getLevel()) * 4.5f;

        // The fast stage spans levels 0 to 80 at 4.5 degrees per level. Level 60 gives (80 - 60) *
        // 4.5 = 90 translucent degrees, and level 0 gives 360. The rings of later stages get 360,
        // which is fully translucent.
        fastRing.setRadian(midLeft);

        cycleRing.setRadian(360f);

        trickleRing.setRadian(360f);

        invalidateRings();
    }

    private void showCyclePhase() {
        // 显示快充已经完成, 周充状态
        ViewHelper.setAlpha(fastText, 1.0f);
        ViewHelper.setAlpha(fastIcon, 1.0f);

        ViewHelper.setAlpha(cycleText, 1.0f);
        ViewHelper.setAlpha(cycleIcon, 1.0f);

        ViewHelper.setAlpha(trickleText, 0.4f);
        ViewHelper.setAlpha(trickleIcon, 0.4f);

        ViewHelper.setAlpha(fastArrow, 1.0f);
        ViewHelper.setAlpha(cycleArrow, 0.4f);

        // 周充状态图标

        float midLeft = (100 - BatteryLevel.getLevel()) * 18;

        // The cycle stage spans levels 80 to 100 at 18 degrees per level. Level 90 gives (100 -
        // 90) * 18 = 180 translucent degrees, and level 80 gives 360. The finished fast ring gets
        // 0, which is fully opaque.
        fastRing.setRadian(0f);

        cycleRing.setRadian(midLeft);

        trickleRing.setRadian(360f);

        invalidateRings();
    }

    private void showTricklePhase() {
        ViewHelper.setAlpha(fastText, 1.0f);
        ViewHelper.setAlpha(fastIcon, 1.0f);

        ViewHelper.setAlpha(cycleText, 1.0f);
        ViewHelper.setAlpha(cycleIcon, 1.0f);

        ViewHelper.setAlpha(trickleText, 1.0f);
        ViewHelper.setAlpha(trickleIcon, 1.0f);

        ViewHelper.setAlpha(fastArrow, 1.0f);
        ViewHelper.setAlpha(cycleArrow, 1.0f);

        // 显示慢充的状态, 按10分钟计算剩余比例
        final float startTime = PreferenceStore.getInstance(
                getContext()).getTrickleElapsedMinutes(0l);
        // The trickle stage is counted as 10 minutes. With 4 elapsed minutes, (10 - 4) / 10 = 0.6,
        // so the ring gets 0.6 * 360 = 216 translucent degrees. Ten or more minutes clamp to 0, a
        // fully opaque ring.
        final float remainingTime = Math.max(
                10.0f - startTime, 0f)
                / 10.0f;
        final float midLeft = remainingTime * 360f;

        fastRing.setRadian(0f);

        cycleRing.setRadian(0f);

        trickleRing.setRadian(midLeft);

        invalidateRings();
    }

    /**
     * 立刻重画
     */
    private void invalidateRings() {
        fastRing.invalidate();
        cycleRing.invalidate();
        trickleRing.invalidate();

        // Recording the level here lets onBatteryStateChanged skip recomputing the rings until the
        // battery level changes.
        lastBatteryLevel = BatteryLevel.getLevel();
    }

    //===========================================================================
    // Tips
    //===========================================================================

    /**
     * 隐藏充电弹窗
     */
    public void hideTips() {
        // The runnable and message 1 are both cancelled before dismissing, so nothing queued by an
        // earlier showTips runs after the popup is closed.
        removeCallbacks(hidePopupTask);
        handler.removeMessages(1);

        dismissPopup();
    }

    final void onTipsIdle() {
    }

    //===========================================================================
    // 显示图标提示
    //===========================================================================

    @Override
    public void onClick(final View v) {
        // All three rows pass showLongTime false, so each tip schedules message 1 five seconds
        // after it opens.
        if (v.getId() == ViewIds.three_phases_fast_ll) {
            showTips(fastIcon, 1, false);
        } else if (v.getId() == ViewIds.three_phases_cycle_ll) {
            showTips(cycleIcon, 2, false);
        } else if (v.getId() == ViewIds.three_phases_trickle_ll) {
            showTips(trickleIcon, 3, false);
        }
    }

    public void dismissPopup() {
        // Errors from dismiss are swallowed. popupWindow is set to null only when dismiss returns
        // normally, and the runnable is removed in every case.
        if (popupWindow != null && popupWindow.isShowing()) {

            try {
                popupWindow
                        .setAnimationStyle(StyleResIds.charging_phases_popup_anim_tips);
                popupWindow.dismiss();
                popupWindow = null;
            } catch (IllegalArgumentException e) {
                // 忽略Window非法问题
            } catch (Exception e) {
            }
        }
        removeCallbacks(hidePopupTask);
    }

    public void updatePopupPosition() {
        // Moves a showing popup to follow anchorView while keeping its current width and height.
        // onLayout calls this whenever this view's bounds change.
        if (anchorView != null && popupWindow != null
                && popupWindow.isShowing()) {
            popupWindow.update(anchorView, popupWindow.getWidth(),
                    popupWindow.getHeight());
        }
    }

    /**
     * 显示图标提示
     *
     * @param view
     * @param state        1 为快充, 2为周充 , 3为涓流
     * @param showLongTime 是否一直显示
     */
    private void showTips(final ImageView view, final int state,
                          final boolean showLongTime) {

        // Any earlier popup is closed first. Nothing is shown when the icon is null or not
        // visible.
        dismissPopup();

        if (view != null && view.getVisibility() == VISIBLE) {
            // 设定相应的状态的内容
            switch (state) {
                case 1:
                    newText.setText(StringResIds.charging_fast_tips);

                    // 左侧
                    arrowLayoutNew.setGravity(Gravity.LEFT);
                    arrowLayoutPopText.setGravity(Gravity.LEFT);
                    break;
                case 2:
                    newText.setText(StringResIds.charging_cycle_tips);

                    arrowLayoutNew.setGravity(Gravity.CENTER_HORIZONTAL);
                    arrowLayoutPopText.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case 3:
                    newText.setText(StringResIds.charging_trickle_tips);

                    // 右侧
                    arrowLayoutNew.setGravity(Gravity.RIGHT);
                    arrowLayoutPopText.setGravity(Gravity.RIGHT);
                    break;
                default:
                    break;
            }

            // 显示popup
            popupView.measure(
                    MeasureSpec.makeMeasureSpec(screenWidth,
                            MeasureSpec.EXACTLY), MeasureSpec
                            .makeMeasureSpec(screenHeight,
                                    MeasureSpec.AT_MOST));
            // Measuring at exactly the screen width, and at most the screen height, fixes the
            // popup size before the window is created. It also gives arrowLayoutNew the measured
            // width that the arrow margin uses below.
            popupWindow = new PopupWindow(popupView);
            final int width = popupView.getMeasuredWidth();
            final int height = popupView.getMeasuredHeight();
            popupWindow
                    .setAnimationStyle(StyleResIds.charging_phases_popup_anim_tips);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(false); // 不抢夺焦点
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);

            try {
                // 箭头指向点击View的中心
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowLayoutNew
                        .getLayoutParams();

                final int[] location = new int[2];
                view.getLocationOnScreen(location);

                // left top right bottom
                params.setMargins(location[0] + view.getWidth() / 2
                                - arrowLayoutNew.getMeasuredWidth() / 2,
                        params.topMargin, params.rightMargin,
                        params.bottomMargin);

                // y is the icon's top on screen minus the popup height, so the bubble sits
                // directly above the icon.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                        location[1] - height);

                // 记录锚定好的View
                anchorView = view;
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow.update();

            if (!showLongTime) {
                // Any earlier message 1 is removed first, so only one delayed message, 5000 ms
                // out, is pending at a time.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(
                        1, 5000l);
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
                            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // Repositioning happens only when this view's bounds actually changed.
            updatePopupPosition();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending message and the popup are cleared before detaching, so neither outlives this
        // view's window.
        handler.removeMessages(1);
        dismissPopup();

        super.onDetachedFromWindow();
    }

    //===========================================================================
    // 当前的电池状态的显示
    //===========================================================================

    public void onBatteryStateChanged(final int state) {
        // 数据未更新前或者是100的时候，刷新
        if (lastBatteryLevel != BatteryLevel.getLevel()
                || lastBatteryLevel == 100) {
            // The rings are recomputed when the level differs from the one recorded by the last
            // invalidateRings, or when it is 100. The initial -1 lets the first call through.
            BatteryLogger.log("tag_battery", "state: " + state);
            switch (state) {
                // State 1 shows the fast stage, 2 the cycle stage, 3 the trickle stage and 6 the
                // all-complete view. Any other code is only logged: it leaves the rings as they
                // are and does not update lastBatteryLevel.
                case 1:
                    showFastPhase();
                    break;
                case 2:
                    showCyclePhase();
                    break;
                case 3:
                    showTricklePhase();
                    break;
                case 6:
                    resetToFull();
                    break;
                default:
                    BatteryLogger
                            .log("ChargingThreePhases", "Unknown state: "
                                    + state);
                    break;
            }
        }
    }
}
