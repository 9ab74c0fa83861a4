/*
 * The base for work given to TaskManager.submit. Subclasses override execute, and a StatLogger set
 * before the task runs is told after execute returns.
 */
package com.telbenex.launcher.wallpaper2.common;

/**
 * Work that TaskManager runs off the main thread; its StatLogger is told once it has run.
 */
public class Task {
    private StatLogger statLogger;

    public void setStatLogger(StatLogger statLogger) {
        this.statLogger = statLogger;
    }

    public StatLogger getStatLogger() {
        return statLogger;
    }

    /** The work; a task that only carries a result has none. */
    public void execute() {
    }
}
