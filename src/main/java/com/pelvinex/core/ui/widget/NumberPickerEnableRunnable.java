/*
 * Runnable that, when run, sets the owning picker's changeEnabled flag to true and does nothing
 * else.
 */
package com.pelvinex.core.ui.widget;

class NumberPickerEnableRunnable implements Runnable {
    final KNumberPicker picker;

    NumberPickerEnableRunnable(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.changeEnabled = true;
    }
}
