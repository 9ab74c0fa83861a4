/*
 * Implemented by views that TouchFrameLayout searches for, so that each down event starting
 * outside them is offered to them.
 */
package com.pelvinex.core.ui.widget;

import android.view.MotionEvent;

/** A view told of touches that land outside it; true when it took the touch. */
public interface TouchDispatcher {

    boolean dispatchTouch(MotionEvent ev);
}
