/*
 * Keeps a clock's time and date text current. bindViews finds the views and fills them; while the
 * view is attached, two receivers on the application context update them: one for the minute tick
 * and for time or zone changes, and ClockScreenReceiver for the screen turning on and off.
 * registered guards both, so they are registered once and unregistered once, in onRelease, which
 * detaching also calls. Until bindViews runs, setTimeForView does nothing.
 */
package com.telbenex.launcher.customitem.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telbenex.launcher.ClockView;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

import java.util.Date;

/**
 * Base of the inflated clock views: the time and the date of the device, set again each minute
 * (the time tick), whenever the time or its zone changes, and when the screen comes on
 * (ClockScreenReceiver). A tap on the time opens the alarms. onRelease is called when their
 * widget is released.
 */
public class ClockBaseView extends ClockView implements View.OnClickListener, View.OnLongClickListener {
    protected ClockTimeView timeView;
    protected TextView dateView;
    /**
     * Any of the three time broadcasts redraws the text; the intent itself is not read.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTimeForView();
        }
    };
    private final BroadcastReceiver screenReceiver = new ClockScreenReceiver(this);
    /**
     * True while both receivers are registered; it stops repeated attaches from registering twice
     * and onRelease from unregistering receivers that are not registered.
     */
    private boolean registered;

    public ClockBaseView(Context context) {
        super(context);
    }

    public ClockBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Finds the time and date views, and shows the time. */
    public void bindViews() {
        timeView = findViewById(R.id.time);
        dateView = findViewById(R.id.date_text);
        timeView.setOnClickListener(this);
        // Fills the views at once instead of waiting for the next tick.
        onRefresh();
    }

    public void onRefresh() {
        setTimeForView();
    }

    /** Shows the device's time (12 or 24 hours, as it is set) and date. */
    public void setTimeForView() {
        if (timeView == null) {
            return;
        }
        Date now = new Date(System.currentTimeMillis());
        // Follows the device's 12 or 24 hour setting, so 15:05 shows as 3:05 PM or 15:05.
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(now));
        if (dateView != null) {
            // Short weekday, short month, then the day without a leading zero, in the default
            // locale.
            dateView.setText(DateFormat.format("EEE, MMM d", now));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // Registered on the application context, so they must be unregistered explicitly,
            // which onRelease does.
            getContext().getApplicationContext().registerReceiver(timeReceiver, filter);
            IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screen.addAction(Intent.ACTION_SCREEN_OFF);
            getContext().getApplicationContext().registerReceiver(screenReceiver, screen);
            registered = true;
        }
        // Refreshes on every attach, because ticks are missed while detached.
        setTimeForView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching unregisters, so a removed clock stops getting broadcasts.
        onRelease();
    }

    @Override
    public void onClick(View v) {
        if (v == timeView) {
            Launcher launcher = LauncherApplication.getInstance().getLauncher();
            // With no launcher, the tap does nothing.
            if (launcher != null) {
                launcher.startActivitySafely(v, new Intent(AlarmClock.ACTION_SHOW_ALARMS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so the long press is not consumed.
        return false;
    }

    public void onRelease() {
        if (registered) {
            getContext().getApplicationContext().unregisterReceiver(timeReceiver);
            getContext().getApplicationContext().unregisterReceiver(screenReceiver);
            registered = false;
        }
    }
}
