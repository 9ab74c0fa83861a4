package com.telbenex.launcher.folder.refresh;

/** Stand-in for the loading view's looks: a big circle, a small one, a radar. */
public enum LoadingStyle {
    BIG, SMALL, RADAR
}
