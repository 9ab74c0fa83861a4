package com.telbenex.launcher.folder.refresh;

/** Stand-in for the pull-to-refresh library's modes: which ends may be pulled. */
public enum RefreshMode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

    public boolean permitsPull() {
        return this != DISABLED;
    }
}
