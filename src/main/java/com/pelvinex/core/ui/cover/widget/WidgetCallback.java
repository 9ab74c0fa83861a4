/*
 * Every method has an empty or zero default, so implementers override only what they need.
 */
package com.pelvinex.core.ui.cover.widget;

/** A widget of the cover that can be shown and hidden, of a type (10 the message list). */
public interface WidgetCallback {

    default void show() {
    }

    default void hide() {
    }

    default int getWidgetType() {
        // 0 for any widget that does not override it.
        return 0;
    }
}
