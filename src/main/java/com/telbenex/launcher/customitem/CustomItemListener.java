package com.telbenex.launcher.customitem;

public  interface CustomItemListener {
    /**
     * Called on the handler thread that CustomItemLooper.init sets up. A clock listener takes
     * each tick as a clock update.
     */
    default void onTick() {
        onClockUpdate();
    }

    /** The clock's time changed. */
    default void onClockUpdate() {
    }

    /** The clock's hands slow down, run normally, or speed up. */
    default void onSlowMotion() {
    }

    default void onNormalMotion() {
    }

    default void onAccelerate() {
    }

    /** The clock's hands are dragged, and let go. */
    default void onDragStart() {
    }

    default void onDragEnd() {
    }
}
