/*
 * On each timer tick, posts a new HandlerNotifyTask for the task's handler to ThreadUtils with id
 * 8. The network call then runs off the timer's thread, and the timer is not held up by it.
 */
package com.telbenex.launcher.promotion;

import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.TimerTask;

/**
 * A timer's tick: the handler's request runs on thread 8.
 */
class ScheduleTimerTask extends TimerTask {
    final PromotionScheduler scheduler;
    final ScheduledTask task;

    ScheduleTimerTask(PromotionScheduler scheduler, ScheduledTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run() {
        ThreadUtils.post(8, new HandlerNotifyTask(scheduler.context, task.handler));
    }
}
