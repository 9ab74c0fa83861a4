/*
 * Declaration order gives ordinals 0, 1 and 2, from largest to smallest layout.
 */
package com.pelvinex.core.ui.charging;

/** The charging widget's three layouts. */
enum ChargingWidgetState {
    BIG, MIDDLE, SMALL
}
