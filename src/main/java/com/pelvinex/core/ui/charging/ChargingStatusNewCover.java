/*
 * Shows the charging status text: fully charged, remaining charge time, or a trickle-charging
 * notice. It does this by switching the displayed child of an inner animator and filling its text
 * views. refresh reads level, plug state and remaining time from the battery providers, then picks
 * either the fully-charged view or the time view. showRemainingTime separately fills the phase
 * label from the app-wide charge status, followed by the time colored white. initViews casts and
 * uses the inflated views without checks, so the layout must contain every looked-up id.
 */
package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.StringResIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.api.charge.ChargeStatus;
import com.pelvinex.core.provider.BatteryProvider;
import com.pelvinex.core.util.BatteryTimeUtil;
import com.pelvinex.screensaver.base.BatteryLevel;

/**
 * 电池状态文字的cover
 *
 */
public class ChargingStatusNewCover extends CmViewAnimator {

    //cond: start: 电池的状态
    /**
     * 保存当前的锁屏context
     */
    private Context context;

    /**
     * 电池的root
     */
    private CmViewAnimator batteryRoot;

    /**
     * 充电上方的字
     */
    private TextView phasesStateText;

    /**
     * 充满电显示的时间
     */
    private TextView timeText;

    /**
     * charging icon下面的两行字
     */
    private TextView topText;
    private TextView bottomText;

    /**
     * 状态是否锁定,锁定的话只显示当前的状态
     */
    private boolean paused = false;

    private ChargingAnim chargingAnim;
    //cond: end: 电池的状态

    //===========================================================================
    // 继承方法
    //===========================================================================

    public ChargingStatusNewCover(final Context context,
                                  final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // The layout is inflated into this view before initViews runs, because initViews finds its
        // views among this view's children.
        LayoutInflater.from(context).inflate(
                LayoutIds.lk_new_cover_charging_status, this);

        initViews();
    }

    public ChargingStatusNewCover(final Context context) {
        this(context, null);
    }

    //===========================================================================
    // 实现方法
    //===========================================================================
    private void initViews() {
        batteryRoot = (CmViewAnimator) findViewById(ViewIds.charging_battery_root);
        // In and out animations are cleared so that setDisplayedChild switches children instantly,
        // without a transition.
        batteryRoot.setInAnimation(null);
        batteryRoot.setOutAnimation(null);

        phasesStateText = (TextView) findViewById(ViewIds.charging_battery_phases_state);
        timeText = (TextView) findViewById(ViewIds.charging_battery_time);

        topText = (TextView) findViewById(ViewIds.charging_battery_top);
        bottomText = (TextView) findViewById(ViewIds.charging_battery_bottom);
    }

    /**
     * 清除动画并显示第一个子view
     */
    private void resetAnimation() {
        batteryRoot.setInAnimation(null);
        batteryRoot.setOutAnimation(null);
        batteryRoot.setDisplayedChild(0);
    }

    /**
     * 充满电量显示
     */
    private void showFullyCharged() {
        phasesStateText.setVisibility(VISIBLE);
        phasesStateText.setText(StringResIds.charging_battery_top_charged);

        batteryRoot.setDisplayedChild(0);
    }


    /**
     * 用battery更新
     *
     * @param time  剩余充电时间
     * @param state 充电状态
     */
    private void updateFromBattery(final float time, int state) {
        // Nothing changes while paused is true. The hours value from BatteryTimeUtil is stored in
        // mins and the minutes value in secs, and updateTimeAndTrickle then labels them as hours
        // and minutes.
        if (!paused) {
            final int mins = BatteryTimeUtil.getHours(time);
            final int secs = BatteryTimeUtil.getMinutes(time);
            updateTimeAndTrickle(mins, secs, state);
        }
    }

    /**
     * 更新时间
     */
    private void updateTimeAndTrickle(int mins, int secs, int state) {
        // cond: 更新涓流充电的时间
        if (context == null) {
            return;
        }
        String time = "";
        // When both parts are zero, child 2 is shown and the time text stays empty. Otherwise
        // child 1 shows the formatted time.
        if ((mins == 0) && (secs == 0)) {
            batteryRoot.setDisplayedChild(2);
            findViewById(ViewIds.charging_battery_zhangegaodu).setVisibility(View.INVISIBLE);
        } else {
            batteryRoot.setDisplayedChild(1);
            // Each part is added only when positive. mins 1 and secs 5 give "1" + hour label + " "
            // + "5" + minute label; mins 0 and secs 5 give only "5" + minute label.
            if (mins > 0) {
                time = formatNumber(mins)
                        + context.getResources().getString(
                        StringResIds.locker_tag_hour) + " ";
            }
            if (secs > 0) {
                time += formatNumber(secs)
                        + context.getResources().getString(
                        StringResIds.locker_tag_minute);
            }
        }
        timeText.setText(time);

        // State 3 puts the trickle texts in the two lines. Any other state clears the top line and
        // uses the generic remaining-time text. Both bottom texts end in ": ".
        if (state == 3) {
            // 涓流充电文字
            topText.setText(StringResIds.locker_charging_trickle);
            if (context != null) {
                String str = context.getResources().getString(
                        StringResIds.locker_charging_trickle_left)
                        + ": ";
                bottomText.setText(str);
            } else {
                bottomText
                        .setText(StringResIds.locker_charging_trickle_left);
            }
        } else {
            topText.setText("");
            if (context != null) {
                String str = context.getResources().getString(
                        StringResIds.charging_battery_top_des_r1)
                        + ": ";
                bottomText.setText(str);
            } else {
                bottomText.setText(StringResIds.charging_battery_left);
            }
        }
    }

    /**
     * 显示锁屏后的充电剩余时间
     * <p/>
     * 时间无效时按“100”分钟显示
     */
    public void showRemainingTime(int state) {

        // Animations are reset before the early returns, so the animator shows child 0 even when
        // context or charge status is missing.
        resetAnimation();

        if (context == null) {
            return;
        }

        phasesStateText.setVisibility(VISIBLE);

        final ChargeStatus status = AppContextHolder.getInstance().getChargeStatus();
        if (status == null) {
            return;
        }
        // update runs before getRemainingMinutes so that the minutes shown come from the refreshed
        // status.
        status.update();

        String timeLeftStr = getResources().getString(
                StringResIds.locker_tag_battery_time_remaining_r1)
                + " ";
        phasesStateText.setText(timeLeftStr);

        String showTime = formatDuration(status.getRemainingMinutes(), context
                        .getResources().getString(StringResIds.locker_tag_hour),
                context.getResources().getString(
                        StringResIds.locker_tag_minute));

        // The label is set first, then the time is appended as a span that colors its whole length
        // opaque white.
        final SpannableString colorTime = new SpannableString(showTime);

        final ForegroundColorSpan span = new ForegroundColorSpan(
                0xFFFFFFFF);
        colorTime.setSpan(span, 0, colorTime.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        phasesStateText.append(colorTime);
    }

    /**
     * 格式化显示的时间
     *
     * @param totalMins 要显示的总分钟
     * @param textHour  小时的语言
     * @param textMin   分钟的语言
     */
    private String formatDuration(final int totalMins,
                                  final String textHour, final String textMin) {
        int chargingTime = totalMins;
        // Any value outside 1..2000, including zero and negatives, is replaced by 100, which shows
        // as 1 hour 40 minutes.
        if (chargingTime <= 0 || chargingTime > 2000) {
            chargingTime = 100;
        }

        final StringBuilder sb = new StringBuilder();
        final int HOUR_IN_MIN = 60;
        // Example: 135 minutes gives hours 2 and mins 15, producing "2" + hour label + " 15" +
        // minute label. 120 gives only "2" + hour label + " ", with no minute part.
        final int hours = chargingTime / HOUR_IN_MIN;
        final int mins = chargingTime % HOUR_IN_MIN;

        if (hours > 0) {
            final SpannableString hoursstr = new SpannableString(
                    String.valueOf(hours));
            hoursstr.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    hoursstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            sb.append(hoursstr).append(textHour).append(" ");
        }
        if (mins > 0) {
            final SpannableString minstr = new SpannableString(String
                    .valueOf(mins));
            minstr.setSpan(new StyleSpan(Typeface.BOLD), 0, minstr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            sb.append(minstr).append(textMin);
        }
        return sb.toString();
    }

    public void refresh() {
        // 更新相应的状态
        int level = BatteryLevel.getLevel();
        final int mPlugged = BatteryProvider.getInstance().getPluggedState();
        final float time = BatteryProvider.getInstance().getRemainingTime();

        // The fully-charged view is chosen only when the level is 100 and the plug state is 6.
        // Otherwise the plug state is passed on as the charging state, where the value 3 selects
        // the trickle texts.
        if (level == 100
                && mPlugged == 6) {
            // 充满电正在显示
            showFullyCharged();
        } else {
            updateFromBattery(time, mPlugged);
        }
    }

    //===========================================================================
    // IChargingAnim
    //===========================================================================

    private String formatNumber(int mins) {
        // Plain decimal text with no padding: 5 becomes "5" and 12 becomes "12".
        return mins + "";
    }

    public void setIChargingAnim(ChargingAnim a) {
        this.chargingAnim = a;
    }
}
