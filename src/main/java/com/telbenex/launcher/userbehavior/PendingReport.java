package com.telbenex.launcher.userbehavior;

/**
 * Keeps one report's target reporter, enabled flag, event name and argument array together; the
 * array is stored by reference, not copied.
 */
class PendingReport {
    final UserBehaviorReporter reporter;
    boolean enabled;
    String eventName;
    String[] eventArgs;

    public PendingReport(UserBehaviorReporter reporter, boolean enabled, String eventName, String[] eventArgs) {
        this.reporter = reporter;
        this.enabled = enabled;
        this.eventName = eventName;
        this.eventArgs = eventArgs;
    }
}
