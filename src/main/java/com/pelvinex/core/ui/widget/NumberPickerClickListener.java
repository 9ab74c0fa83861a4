package com.pelvinex.core.ui.widget;

import android.view.View;

import com.cmcm.resources.ViewIds;

/**
 * Helper class for managing pressing on buttons for adjusting the value.
 */
class NumberPickerClickListener implements View.OnClickListener {
    final KNumberPicker picker;

    /**
     * @param picker The owning number picker.
     */
    NumberPickerClickListener(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // Clearing focus makes the focus listener validate typed text before the step is applied.
        // Any view other than the increment button decrements.
        picker.inputText.clearFocus();
        if (v.getId() == ViewIds.np__increment) {
            picker.changeValueByOne(true);
        } else {
            picker.changeValueByOne(false);
        }
    }
}
