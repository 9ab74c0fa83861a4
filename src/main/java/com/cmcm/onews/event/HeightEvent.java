/*
 * Carries a single int height, fixed at construction, with no check on its range.
 */
package com.cmcm.onews.event;

/**
 * The article page's content height, in dp.
 */
public class HeightEvent extends Event {
    private final int height;

    public HeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
