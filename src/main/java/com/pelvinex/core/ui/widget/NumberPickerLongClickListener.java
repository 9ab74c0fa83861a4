package com.pelvinex.core.ui.widget;

import android.view.View;

import com.cmcm.resources.ViewIds;

/**
 * Button long pressing listener. Starts changing the value repeatedly.
 */
class NumberPickerLongClickListener implements View.OnLongClickListener {
    final KNumberPicker picker;

    /**
     * Create a new long click listener.
     *
     * @param picker The owning KNumberPicker.
     */
    NumberPickerLongClickListener(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View v) {
        // Clearing focus validates typed text first. Any view other than the increment button
        // repeats a decrement.
        picker.inputText.clearFocus();
        if (v.getId() == ViewIds.np__increment) {
            picker.startRepeatedChange(true, 0);
        } else {
            picker.startRepeatedChange(false, 0);
        }
        // Returning true consumes the long press, so no click follows on release.
        return true;
    }
}
