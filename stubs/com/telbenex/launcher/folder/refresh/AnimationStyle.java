package com.telbenex.launcher.folder.refresh;

/** Stand-in for the pull-to-refresh library's header animations; the header spins its loading view. */
public enum AnimationStyle {
    ROTATE
}
