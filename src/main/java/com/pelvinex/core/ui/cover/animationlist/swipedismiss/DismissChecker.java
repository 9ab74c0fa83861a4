/*
 * Declares one yes-or-no check that receives both the row's stable id and its adapter position.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

/** Says whether the row at a position may be swiped off. */
public interface DismissChecker {

    boolean canDismiss(long stableId, int position);
}
