/*
 * Focus listener for the picker's input field. Gaining focus selects all text so typing replaces
 * it, and losing focus collapses the selection and validates the input.
 */
package com.pelvinex.core.ui.widget;

import android.view.View;

class NumberPickerFocusListener implements View.OnFocusChangeListener {
    final KNumberPicker picker;

    NumberPickerFocusListener(KNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            picker.inputText.selectAll();
        } else {
            picker.inputText.setSelection(0, 0);
            picker.validateInput(v);
        }
    }
}
