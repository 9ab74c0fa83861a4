/*
 * A process-wide single-thread executor: submit queues a task that runs after all earlier ones,
 * then notifies its StatLogger.
 */
package com.telbenex.launcher.wallpaper2.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a worker thread and tells each one's StatLogger when it is done.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskManager getInstance() {
        return instance;
    }

    public void submit(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
                // The logger is read after execute, so a task may set it while running. If execute
                // throws, that task's logger is not told.
                if (task.getStatLogger() != null) {
                    task.getStatLogger().onTaskDone(task);
                }
            }
        });
    }
}
