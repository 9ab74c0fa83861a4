/*
 * The static report methods read the switch on the one shared instance and build the row on the
 * caller's thread. They then hand the upload to TaskExecutor. enabled is volatile, so a change
 * made on one thread is seen on every thread.
 */
package com.telbenex.launcher.userbehavior;

import com.cm.kinfoc.KInfocReporter;

/**
 * Reports a user action as a row of a named table: key and value pairs, in order. Rows go to the
 * reporting SDK (KInfocReporter) on a worker thread; a disabled reporter drops them.
 */
public class UserBehaviorReporter {
    private static final UserBehaviorReporter instance = new UserBehaviorReporter();

    private volatile boolean enabled = true;

    /** Column names shared by several tables. */
    public static class Key {
        public static final String ENTRY_FROM = "entry_from";
    }

    public static UserBehaviorReporter getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * keyValues alternate key and value; an odd one out is left out. force reports even while
     * the reporter is disabled.
     */
    public static void report(boolean force, final String table, String... keyValues) {
        // The switch is checked when report is called, not when the task runs, so a row already
        // queued is still sent.
        if (!force && !instance.enabled) {
            return;
        }
        final String row = format(table, keyValues);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Removes the leading table name and space that format added, so the SDK gets only
                // the pairs: "t a=1&b=2" becomes "a=1&b=2".
                KInfocReporter.report(table, row.substring(table.length() + 1));
            }
        });
    }

    public static void reportEvent(boolean force, String table, String... keyValues) {
        report(force, table, keyValues);
    }

    /** For example table "t" with "a", "1", "b", "2" gives "t a=1&b=2". */
    static String format(String table, String... keyValues) {
        StringBuilder sb = new StringBuilder(table).append(' ');
        // The test i + 1 < length stops before a trailing key that has no value; e.g. "a", "1",
        // "b" gives only "a=1".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        return sb.toString();
    }
}
