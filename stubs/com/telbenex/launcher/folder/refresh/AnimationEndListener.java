package com.telbenex.launcher.folder.refresh;

/** Stand-in for the pull-to-refresh library's end-of-slide callback. */
public interface AnimationEndListener {
    void onAnimationEnd();
}
