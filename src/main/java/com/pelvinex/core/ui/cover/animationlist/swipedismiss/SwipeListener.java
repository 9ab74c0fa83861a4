/*
 * Declares the hooks for moving the whole list: canSwipe lets an implementer refuse, and the other
 * two report each direction with the view that moved.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.View;

/** Told when the whole list is swiped down out of the way (out) or back up (in). */
public interface SwipeListener {

    boolean canSwipe();

    void onSwipeIn(View view);

    void onSwipeOut(View view);
}
