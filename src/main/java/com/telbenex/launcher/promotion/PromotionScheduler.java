/*
 * Holds one ScheduledTask per handler type and decides how each notification is carried out. A
 * forced call, or interval -1, posts a HandlerNotifyTask to thread 8. Interval -2 is ignored
 * unless forced. Any other interval starts a repeating Timer whose first delay comes from the
 * handler's last run time.
 */
package com.telbenex.launcher.promotion;

import android.content.Context;

import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

@SuppressWarnings("unchecked")
public class PromotionScheduler {

    Context context;

    /**
     * Keys are the handler types returned by getType, and values are ScheduledTask entries.
     */
    private Map handlers = new HashMap();

    public PromotionScheduler(Context context) {
        this.context = context;
    }

    public void register(DataSourceTypes handler, long interval) {
        ThreadUtils.checkThread(8);
        // The first handler registered for a type is kept, and later registrations with the same
        // type are dropped.
        if (!handlers.containsKey(handler.getType()))  {
            ScheduledTask task = new ScheduledTask();
            task.handler = handler;
            task.interval = interval;
            task.timer = null;
            handlers.put(handler.getType(), task);
        }
    }

    public void notifyHandler(int type, boolean force) {
        ThreadUtils.checkThread(8);
        if (handlers.containsKey(type)) {
            ScheduledTask task = (ScheduledTask) handlers.get(type);
            runTask(task, force);
        }
    }

    public DataSourceTypes getHandler(int type) {
        if (!handlers.containsKey(type)) {
            return null;
        }
        ScheduledTask task = (ScheduledTask) handlers.get(type);
        if (task != null) {
            return task.handler;
        }
        return null;
    }

    /**
     * A forced call bypasses the interval rules entirely and notifies at once.
     */
    private void runTask(ScheduledTask task, boolean force) {
        if (force) {
            ThreadUtils.post(8,
                    new HandlerNotifyTask(context, task.handler));
        } else if (task.interval == -1L) {
            ThreadUtils.post(8,
                    new HandlerNotifyTask(context, task.handler));
        } else if (task.interval == -2L) {
            // do nothing
        } else {
            long delay = computeDelay(task);
            scheduleTimer(task, delay);
        }
    }

    private void scheduleTimer(ScheduledTask task, long delay) {
        long interval = task.interval;

        // A zero delay only cancels any running timer. Otherwise the old timer is also cancelled
        // first, so a type never keeps two timers.
        if (0 == delay) {
            if (task.timer != null) {
                task.timer.cancel();
                task.timer = null;
            }
        } else {
            if (task.timer != null) {
                task.timer.cancel();
                task.timer = null;
            }
            ScheduleTimerTask timertask = new ScheduleTimerTask(this, task);

            try {
                task.timer = new Timer();
                // The absolute values keep Timer.schedule from rejecting a negative delay or
                // period. If scheduling still throws, one retry is made with a 1 second delay.
                task.timer.schedule(timertask, Math.abs(delay), Math.abs(interval));
            } catch (Exception e) {
                try {
                    task.timer = new Timer();
                    task.timer.schedule(timertask, 1 * 1000, Math.abs(interval));
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Example with a daily interval of 86400000 ms: if the last run was 3600000 ms ago, the delay
     * is 82800000 ms. If the run is overdue, or the task has never run (last is 0), the delay is
     * 1000 ms. A last run time in the future gives the full interval.
     */
    private long computeDelay(ScheduledTask task) {
        long delay = 1 * 1000;
        long interval = task.interval;
        long last = task.getLastRunTime();
        if (last != 0) {
            long diff = System.currentTimeMillis() - last;
            if (diff > 0) {
                delay = interval - diff;
                if (delay < 0)
                    delay = 1 * 1000;
            } else {
                delay = interval;
            }
        }
        return delay;
    }
}
