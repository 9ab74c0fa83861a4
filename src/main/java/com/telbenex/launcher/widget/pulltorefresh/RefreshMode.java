/*
 * Two values checked only by the list's touch handling, where DISABLED turns the pull-to-refresh
 * off.
 */
package com.telbenex.launcher.widget.pulltorefresh;

/**
 * Whether a list can be pulled down to refresh.
 */
public enum RefreshMode {
    PULL_FROM_START,
    DISABLED
}
