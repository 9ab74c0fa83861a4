/*
 * Carries one int style value as given, with no check on its range.
 */
package com.cmcm.onews.event;

/**
 * The article page's style (font size) changed.
 */
public class StyleEvent extends Event {
    private final int style;

    public StyleEvent(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
