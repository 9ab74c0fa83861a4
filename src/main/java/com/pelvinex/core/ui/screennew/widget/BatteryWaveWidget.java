/*
 * Drives a battery-level wave screen. The constructor binds the wave and background views and
 * reads the starting level, and refreshWave maps batteryLevel to wave progress and a colour
 * scheme. onStart registers a broadcast receiver before forwarding to the inherited delegate.
 * onResume sends message 100 to a WaveHandler, and onPause stops the wave and removes that
 * message. onDestroy unregisters the receiver and drops the view and handler references, after
 * which refreshWave does nothing because its null checks fail.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import com.cmcm.resources.ColorResIds;
import com.cmcm.resources.DrawableResources;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.ui.cover.widget.WidgetCallback;
import com.pelvinex.core.ui.screennew.BaseWidget;
import com.pelvinex.screensaver.base.BatteryLevel;

/**
 * 电量水波纹界面
 */
public class BatteryWaveWidget extends BaseWidget implements WidgetCallback {

    /**
     * Application context taken from the view, used for resources and for both registering and
     * unregistering the receiver, so both calls go through the same context.
     */
    private Context context;
    /**电量变化*/
    private BroadcastReceiver receiver = null;
    /**当前电量*/
    int batteryLevel = 0;
    /**背景*/
    private View backView;
    /**控制波纹变化*/
    private WaveView waveView;

    private boolean backgroundOnly = false;
    /**
     * 获取资源文件
     */
    private Resources resources;

    /**
     * Level read once in the constructor; the code shown never changes it afterwards.
     */
    int startLevel;

    /**
     * The view must contain wave_view, which is cast to WaveView, and back_view. In
     * background-only mode the wave is hidden and the locker drawable becomes the background.
     */
    public BatteryWaveWidget(View view, boolean backgroundOnly) {
        context = view.getContext().getApplicationContext();
        this.backgroundOnly = backgroundOnly;
        resources = context.getResources();

        waveView = (WaveView) view.findViewById(ViewIds.wave_view);
        backView = view.findViewById(ViewIds.back_view);
        if (!this.backgroundOnly) {
            waveView.setVisibility(View.VISIBLE);
        } else {
            waveView.setVisibility(View.GONE);
            backView.setBackgroundResource(DrawableResources.locker_background);
        }
        // Seeds the level from the static BatteryLevel reading, so refreshWave has a value before
        // any update arrives.
        batteryLevel = BatteryLevel.getLevel();
        startLevel = batteryLevel;
    }

    /**
     * Each call registers a new receiver, and onDestroy unregisters only the one last stored in
     * receiver.
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cmcm.screensaver.update_data_battery");
        receiver = new BatteryReceiver2(this);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 刷新波纹高度和颜色
     */
    final void refreshWave() {
        if (null != waveView) {
            waveView.setProgress(batteryLevel);
            updateColors();
        }
    }

    /**
     * 更新颜色
     */
    private void updateColors() {
        // Does nothing in background-only mode, so the drawable set in the constructor stays.
        if (null != waveView && null != backView && !this.backgroundOnly) {
            waveView.startWave();
            // A level of 15 picks orange, 50 picks blue and 100 picks green. A negative level
            // matches no branch, so the previous colours stay while the wave keeps running.
            if (batteryLevel >= 0 && batteryLevel <= 20) {
                backView.setBackgroundColor(resources.getColor(ColorResIds.orange_above));
                waveView.setWaveStyle(resources.getColor(ColorResIds.orange_middle), resources.getColor(ColorResIds.orange_below));
            } else if (batteryLevel >= 21 && batteryLevel <= 99) {
                backView.setBackgroundColor(resources.getColor(ColorResIds.blue_above));
                waveView.setWaveStyle(resources.getColor(ColorResIds.blue_middle), resources.getColor(ColorResIds.blue_below));
            } else if (batteryLevel > 99) {
                backView.setBackgroundColor(resources.getColor(ColorResIds.green_below));
                waveView.setWaveStyle(resources.getColor(ColorResIds.green_below), resources.getColor(ColorResIds.green_below));
            }
        }
    }

    protected Handler handler = new WaveHandler(this);
    boolean paused;

    @Override
    public void onStart(Intent intent) {
        this.registerBatteryReceiver();

        delegate.onStart(intent);
    }

    @Override
    public void onResume() {
        delegate.onResume();

        // Message 100 goes to the WaveHandler, and onPause removes pending copies of it.
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onPause() {
        delegate.onPause();

        if (null != waveView) {
            waveView.stopWave();
        }

        if (handler != null) {
            handler.removeMessages(100);
        }
    }

    @Override
    public void onDestroy(int finished_reason) {
        delegate.onDestroy(finished_reason);
        // The guard lets onDestroy run even when onStart never registered a receiver.
        if (null != this.context && null != this.receiver) {
            this.context.unregisterReceiver(this.receiver);
        }
        if (handler != null) {
            // With the handler dropped, the null check in onPause skips removeMessages from then
            // on.
            handler = null;
        }
        if (null != waveView) {
            waveView = null;
        }
        if (null != backView) {
            backView = null;
        }
        if (null != this.resources) {
            this.resources = null;
        }
    }
}
