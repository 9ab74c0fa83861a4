/*
 * Contract for a page-scroll handler: claim touches, compute positions, reset and finish.
 */
package com.telbenex.launcher;

public interface PageScrollController {
    boolean canHandle(int screenWidth, int x, int y);

    int computePosition(int screenWidth, int pageScroll, int duration);

    void reset();

    boolean isActive();

    void onEnd();
}
