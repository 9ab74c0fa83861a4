/*
 * Extends NumberKeyListener, so the accepted characters come from KNumberPicker.acceptedChars
 * while the reported input type is plain text. filter judges the whole text as it would read after
 * the edit, not just the typed piece.
 */
package com.pelvinex.core.ui.widget;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

/**
 * Filters text typed into the picker's input field: a number above the maximum value is rejected, and when the
 * picker shows displayed values the input is completed to the first value that starts with it.
 */
class NumberPickerKeyListener extends NumberKeyListener {
    final KNumberPicker picker;

    NumberPickerKeyListener(KNumberPicker picker) {
        this.picker = picker;
    }

    /**
     * 输入类型为文本
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * 允许输入的字符
     */
    @Override
    protected char[] getAcceptedChars() {
        return KNumberPicker.acceptedChars;
    }

    /**
     * 返回修改过后的新内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = null;
        if (picker.displayedValues == null) {
            filtered = super.filter(source, start, end, dest, dstart, dend);
            if (filtered == null) {
                filtered = source.subSequence(start, end);
            }

            // Prospective text is the part before dstart, then the insert, then the part after
            // dend; for example, dest "12" with "3" typed at the end gives "123".
            String result = "" + dest.subSequence(0, dstart) + filtered + dest.subSequence(dend, dest.length());

            // An empty result means everything was deleted, and the deletion is allowed.
            if ("".equals(result)) {
                return result;
            }
            // Drops the insert when the number would exceed maxValue; with a maximum of 59, typing
            // "0" after "6" is refused.
            if (picker.parseValue(result) > picker.maxValue) {
                return "";
            }
        } else {
            CharSequence subsequence = source.subSequence(start, end);
            String result = String.valueOf(subsequence);
            // An empty insert is a deletion, and returning empty lets it go through without
            // completion.
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            String origin = "" + dest.subSequence(0, dstart) + result + dest.subSequence(dend, dest.length());
            String match = String.valueOf(origin).toLowerCase();
            // The match is case-insensitive and the first displayed value with that prefix wins.
            // With {"Jan","Feb"}, typing "f" into empty text inserts "Feb" and posts a selection
            // from 1 to 3.
            for (String item : picker.displayedValues) {
                String item2 = item.toLowerCase();
                if (item2.startsWith(match)) {
                    picker.postSetSelection(origin.length(), item.length());
                    return item.subSequence(dstart, item.length());
                }
            }
            // No displayed value starts with the text, so the insert is dropped.
            return "";
        }
        return filtered;
    }
}
