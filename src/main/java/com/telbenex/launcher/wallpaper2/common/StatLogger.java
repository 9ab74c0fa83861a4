/*
 * Posts an Event on the channel fixed at construction, with the finished Task as its data.
 * TaskManager calls onTaskDone after each task that has a logger set.
 */
package com.telbenex.launcher.wallpaper2.common;

import com.telbenex.launcher.infra.core.Event;
import com.telbenex.launcher.infra.core.EventCenter;

/**
 * Tells the observers of its EventCenter channel of each task that has run; the event's data is
 * the task.
 */
public class StatLogger {
    private final String channel;

    public StatLogger(String channel) {
        this.channel = channel;
    }

    public void onTaskDone(Task task) {
        EventCenter.getInstance().post(new Event(channel, task));
    }
}
