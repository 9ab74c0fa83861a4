/*
 * Runnable that changes the picker value by one step in the direction given to setIncrement, then
 * re-posts itself after picker.repeatInterval, so it repeats until removed from the picker's
 * queue.
 */
package com.pelvinex.core.ui.widget;

/**
 * Changes the value by one step and reschedules itself.
 */
class NumberPickerRepeatRunnable implements Runnable {
    final KNumberPicker picker;
    private boolean increment;

    NumberPickerRepeatRunnable(KNumberPicker picker) {
        this.picker = picker;
    }

    final void setIncrement(boolean increment) {
        this.increment = increment;
    }

    @Override
    public void run() {
        picker.changeValueByOne(this.increment);
        picker.postDelayed(this, picker.repeatInterval);
    }
}
