/*
 * A single callback carrying the widget itself, whether it now has content, and a hintEffect flag.
 */
package com.pelvinex.core.ui.cover.widget;

/** Told when a widget gets or loses content: the message list when messages come and go. */
public interface WidgetStateListener {

    void onWidgetStateChanged(WidgetCallback widget, boolean hasContent, boolean hintEffect);
}
