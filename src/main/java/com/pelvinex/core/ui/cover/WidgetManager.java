package com.pelvinex.core.ui.cover;

/**
 * The centre page's manager of its widgets, handed to the message list. The page shows and hides
 * the list itself (BaseWidget.onWidgetStateChanged), so the manager holds nothing yet.
 */
public class WidgetManager {
}
