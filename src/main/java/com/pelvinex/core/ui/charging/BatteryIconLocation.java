/*
 * Static getters with no state; callers get the same zero coordinates every time, whatever the
 * widget's layout or screen size.
 */
package com.pelvinex.core.ui.charging;

/**
 * Where the small battery icon sits that the charging widget shrinks toward. This cover places
 * no such icon, so the widget shrinks in place (every position is 0).
 */
class BatteryIconLocation {

    static float getLeft() {
        return 0f;
    }

    static float getTop() {
        return 0f;
    }

    static float getBigBatteryTop() {
        return 0f;
    }
}
