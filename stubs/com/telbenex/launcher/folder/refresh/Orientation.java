package com.telbenex.launcher.folder.refresh;

/** Stand-in for the pull-to-refresh library's scroll directions. */
public enum Orientation {
    VERTICAL, HORIZONTAL
}
