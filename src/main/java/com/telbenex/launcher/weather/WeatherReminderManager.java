/*
 * Process-wide singleton that puts one weather reminder view into a CellLayout cell, binds
 * reminder data to it and schedules its dismissal through a Handler created on the thread that
 * first calls getInstance. show(Context, CellLayout, int[]) must run first to create and attach
 * the view; until then refresh and show(Context, ReminderData) do nothing. A dismissal reports
 * back through onReminderResult, and when updateReminderState returns false, refresh applies the
 * config's current reminder. A null reminder removes the view.
 */
package com.telbenex.launcher.weather;

import android.view.ViewGroup;
import android.content.Context;
import android.os.Handler;

import com.cmcm.gl.view.GLViewGroup;
import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.CellLayout;
import com.launcher.Halloween.phone.os.R;

public class WeatherReminderManager {

    private WeatherReminderView reminderView;

    /**
     * One task is reused for every reminder and only its id changes, so at most one dismissal is
     * pending at a time.
     */
    private ReminderDismissTask dismissTask; // could be null

    /**
     * Set by show and cleared by removeReminderView; isShowing also requires a non-null
     * reminderView.
     */
    private boolean visible = false;

    private Handler handler;

    private long lastShowTime;

    private static WeatherReminderManager instance;

    private WeatherReminderManager() {
        handler = new Handler();
    }

    public static synchronized WeatherReminderManager getInstance() {
        if (instance == null) {
            instance = new WeatherReminderManager();
        }
        return instance;
    }

    /**
     * The view is inflated and added only once, and later calls just mark it visible again without
     * moving it. ijPoint needs at least two elements, passed to addViewToCell as the cell
     * position.
     */
    public void show(Context context, CellLayout cellLayout, int[] ijPoint) {
        if (reminderView == null) {
            inflateReminderView(context, cellLayout);
            reminderView.setCellPosition(ijPoint);
            cellLayout.addViewToCell(reminderView, ijPoint[0], ijPoint[1], -1, reminderView.getCellLayoutParams());
        }
        visible = true;
        lastShowTime = System.currentTimeMillis();
    }

    public void refresh(Context context) {
        if (!isShowing()) {
            return;
        }
        // apply reminder config
        ReminderData reminderData = WeatherReminderConfig.getInstance().getCurrentReminder();
        applyReminder(context, reminderData);
    }

    public void onReminderResult(Context context, int reminderID, boolean isShown) {
        // A reminder id of -1 is ignored entirely.
        if (reminderID != -1) {
            if (!WeatherReminderConfig.getInstance().updateReminderState(reminderID, isShown)) {
                refresh(context);
            }
        }
    }

    public void show(Context context, ReminderData reminderData) {
        if (!isShowing()) {
            return;
        }
        applyReminder(context, reminderData);
    }

    /**
     * When the view declines a reminder, refresh fetches the config's current reminder and applies
     * it. This repeats until one binds or the config returns null, which removes the view.
     */
    private void applyReminder(Context context, ReminderData reminderData) {
        boolean canShowReminder;
        if (reminderData != null) {
            canShowReminder = handleReminderType(context, reminderData);
            if (canShowReminder) {
                scheduleDismiss(context, reminderData);
            } else {
                refresh(context);
            }
        } else {
            removeReminderView();
        }
    }

    /**
     * Any pending dismissal is cancelled first, so a new reminder restarts the timer, e.g. a
     * duration of 5000 runs the task five seconds after the latest call. A duration of 0 or less
     * runs it at once. The task keeps the context from its first creation.
     */
    private void scheduleDismiss(Context context, ReminderData reminderData) {
        // schedule dismiss
        if (dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
        if (dismissTask == null) {
            dismissTask = new ReminderDismissTask(this, context);
        }
        dismissTask.setReminderId(reminderData.getReminderId());
        long duration = reminderData.getDuration();
        if (duration > 0) {
            // schedule for dismiss
            handler.postDelayed(dismissTask, duration);
        } else {
            dismissTask.run();
            handler.removeCallbacks(dismissTask);
        }
    }

    /**
     * After release the handler is null, so this object must not be reused; getInstance then
     * builds a new manager.
     */
    public void release() {
        removeReminderView();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        dismissTask = null;
        instance = null;
    }

    /**
     * Returns the ReminderData stored as the view's tag, or null when nothing was showing or the
     * view had no parent. The view reference is dropped either way, so the next show inflates a
     * new one.
     */
    public ReminderData removeReminderView() {
        ReminderData reminderData = null;
        if (isShowing()) {
            if (reminderView.getParent() != null) {
                reminderData = (ReminderData) reminderView.getTag(R.id.reminder_view_tag_key);
                ((ViewGroup) reminderView.getParent()).removeView(reminderView);
                clearReminderTag();
            }
        }
        visible = false;
        reminderView = null;
        return reminderData;
    }

    public boolean isShowing() {
        return visible && reminderView != null;
    }

    /**
     * Type 0 binds unconditionally, type 1 may be declined by the view, and any other type counts
     * as accepted without binding.
     */
    private boolean handleReminderType(Context context, ReminderData reminderData) {
        boolean result = true;
        if (reminderData.type == 0) {
            reminderView.bindReminder(reminderData);
        } else if (reminderData.type == 1) {
            result = reminderView.tryBindReminder(context, reminderData);
        }
        return result;
    }

    private void inflateReminderView(Context context, GLViewGroup parent) {
        if (context != null && parent != null) {
            if (reminderView == null) {
                reminderView = (WeatherReminderView) LayoutInflater.from(context).inflate(R.layout.weather_reminder_pop_layout, parent, false);
            }
        }
    }

    public void updateReminderView() {
        if (!visible) {
            return;
        }
        reminderView.refreshContent();
    }

    private void clearReminderTag() {
        reminderView.boundReminder = null;
    }

    public void bringReminderToFront() {
        if (reminderView != null) {
            reminderView.bringToFront();
        }
    }
}
