package com.telbenex.launcher.folder.refresh;

/** Stand-in for the pull-to-refresh library's states. */
public enum RefreshState {
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, OVERSCROLLING
}
