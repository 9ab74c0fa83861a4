/*
 * Runs PresetAndHotLoadTask instances one after another: tasks wait in a FIFO list and only the
 * head is posted to the executor. enqueue posts a task only when it becomes the sole entry. Each
 * finished task calls dequeue, which removes it and posts the new head. The running task stays in
 * the list until then, so a task enqueued meanwhile waits its turn.
 */
package com.telbenex.business.trendingwords.loader;

import com.telbenex.business.trendingwords.log.TrendingLog;

import java.util.LinkedList;
import java.util.List;

public class PresetAndHotLoadTaskQueue {
    private List tasks = new LinkedList();

    private volatile static PresetAndHotLoadTaskQueue instance;

    public static PresetAndHotLoadTaskQueue getInstance() {
        if (instance == null) {
            synchronized (PresetAndHotLoadTaskQueue.class) {
                if (instance == null) {
                    instance = new PresetAndHotLoadTaskQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(PresetAndHotLoadTask task) {
        synchronized (tasks) {
            tasks.add(task);
            if (tasks.size() == 1) {
                task.enqueueSelf();
            }
        }
    }

    public void dequeue(PresetAndHotLoadTask task) {
        synchronized (tasks) {
            boolean removed = tasks.remove(task);
            if (removed) {
                if (!tasks.isEmpty()) {
                    PresetAndHotLoadTask next = (PresetAndHotLoadTask)tasks.get(0);
                    next.enqueueSelf();
                }
            } else {
                // A failed removal means the task was not in the list, and nothing new is posted.
                if (TrendingLog.enabled) {
                    TrendingLog.error("Error: PresetAndHotLoadTaskQueue: remove task failed!");
                }
            }
        }
    }
}
