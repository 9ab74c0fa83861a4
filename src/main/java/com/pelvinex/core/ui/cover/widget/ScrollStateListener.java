/*
 * Contract with no state: implementers react to three layout changes and report one height.
 */
package com.pelvinex.core.ui.cover.widget;

/**
 * Told how the message list takes the page: it shrinks the widgets above it, gives their room
 * back, or expands them; getReservedHeight is the room the list leaves them.
 */
public interface ScrollStateListener {

    void onShrink();

    void onRestore();

    void onExpand();

    int getReservedHeight();
}
