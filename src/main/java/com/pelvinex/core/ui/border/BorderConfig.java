/*
 * Immutable values, in pixels except color, which is a packed ARGB int; BorderHelper reads the
 * package-private fields directly when it draws.
 */
package com.pelvinex.core.ui.border;

/** A line along a view's top edge: its colour, width, offset from the edge and side insets. */
public class BorderConfig {

    final int color;
    final int width;
    final int offset;
    final int inset;

    public BorderConfig(int color, int width, int offset, int inset) {
        this.color = color;
        this.width = width;
        this.offset = offset;
        this.inset = inset;
    }
}
