/*
 * Drives the pressed highlight of the picker's increment and decrement areas by posting itself on
 * the picker. scheduleTap and schedulePress first cancel any earlier request, then record a mode
 * and a button. run then sets incrementPressed or decrementPressed and invalidates only the area
 * that flag covers: the lower band from lowerAreaTop for increment, and the upper band down to
 * upperAreaBottom for decrement.
 */
package com.pelvinex.core.ui.widget;

import android.view.ViewConfiguration;

/**
 * Shows the pressed state of the increment or decrement area of the picker.
 */
class NumberPickerPressRunnable implements Runnable {
    final KNumberPicker picker;

    NumberPickerPressRunnable(KNumberPicker picker) {
        this.picker = picker;
    }

    /**
     * The current mode: 0 for idle, 1 for a tap that is highlighted after the tap timeout,
     * 2 for a press that is highlighted briefly.
     */
    private int pressState;
    /**
     * The active button, {@link #incrementId} or {@link #decrementId}.
     */
    private int activeButton;
    /**
     * Id of the increment button.
     */
    private final int incrementId = 1;
    /**
     * Id of the decrement button.
     */
    private final int decrementId = 2;

    /**
     * Cancels all pending operations and clears the pressed state.
     */
    public void cancel() {
        pressState = 0;
        activeButton = 0;
        // Removes any pending run of this instance, so a delayed tap highlight or the release of a
        // brief press no longer fires.
        picker.removeCallbacks(this);
        // Redraws only when a flag was actually set, limiting invalidation to the area that
        // changes.
        if (picker.incrementPressed) {
            picker.incrementPressed = false;
            picker.invalidate(
                    0,
                    picker.lowerAreaTop,
                    picker.getRight(),
                    picker.getBottom());
        }
        if (picker.decrementPressed) {
            picker.decrementPressed = false;
            picker.invalidate(
                    0,
                    0,
                    picker.getRight(),
                    picker.upperAreaBottom);
        }
    }

    /**
     * button must be incrementId (1) or decrementId (2); any other value makes run do nothing.
     */
    public void scheduleTap(int button) {
        cancel();
        pressState = 1;
        activeButton = button;
        // The highlight shows only after the system tap timeout, so a touch cancelled within that
        // time never appears pressed.
        picker.postDelayed(this, ViewConfiguration.getTapTimeout());
    }

    public void schedulePress(int button) {
        cancel();
        pressState = 2;
        activeButton = button;
        picker.post(this);
    }

    @Override
    public void run() {
        // Mode 0, left by cancel, falls through both cases and changes nothing.
        switch (pressState) {
            case 1:
                switch (activeButton) {
                    case incrementId:
                        picker.incrementPressed = true;
                        picker.invalidate(
                                0,
                                picker.lowerAreaTop,
                                picker.getRight(),
                                picker.getBottom());
                        break;
                    case decrementId:
                        picker.decrementPressed = true;
                        picker.invalidate(
                                0,
                                0,
                                picker.getRight(),
                                picker.upperAreaBottom);
                        break;
                }
                break;
            // A brief press toggles the flag. The first run finds it false, re-posts after the
            // pressed-state duration and sets it; the second run finds it true, skips re-posting
            // and clears it.
            case 2:
                switch (activeButton) {
                    case incrementId:
                        if (!picker.incrementPressed) {
                            picker.postDelayed(
                                    this,
                                    ViewConfiguration.getPressedStateDuration());
                        }
                        // Toggling flips the flag, so each of the two runs of a brief press ends
                        // in the opposite state.
                        picker.incrementPressed ^= true;
                        picker.invalidate(
                                0,
                                picker.lowerAreaTop,
                                picker.getRight(),
                                picker.getBottom());
                        break;
                    case decrementId:
                        if (!picker.decrementPressed) {
                            picker.postDelayed(
                                    this,
                                    ViewConfiguration.getPressedStateDuration());
                        }
                        picker.decrementPressed ^= true;
                        picker.invalidate(
                                0,
                                0,
                                picker.getRight(),
                                picker.upperAreaBottom);
                        break;
                }
                break;
        }
    }
}
