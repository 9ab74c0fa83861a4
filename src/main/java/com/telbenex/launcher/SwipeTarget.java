package com.telbenex.launcher;

/**
 * Moved in step with a second target by SwipeController; positions are pixel offsets.
 */
public interface SwipeTarget {
    /** Called when a swipe starts. */
    void setInteractive(boolean isRtl);

    /** Moves the target to the given horizontal offset. */
    void moveToOffset(boolean isRtl, int position);

    /** Called when the swipe is complete. */
    void onSwipeEnd(boolean isRtl);

    /** Called when the target settles after a swipe. */
    void onSettle(boolean isRtl, boolean fromFling);
}
