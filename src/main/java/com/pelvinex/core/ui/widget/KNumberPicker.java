/*
 * Builds its three children in code: the decrement button on top, the editable field and the
 * increment button below. Every value change goes through setValueInternal, which clamps to
 * minValue..maxValue and rewrites the field. Button clicks, long clicks and touches are handled by
 * helper listener and runnable classes that call back into changeValueByOne and
 * startRepeatedChange. The field's focus listener calls validateInput, and its input filter can
 * select completed text through postSetSelection. When displayedValues is set it needs one name
 * for each value from minValue to maxValue, because the field indexes it by value - minValue.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.resources.ViewIds;

/**
 * A number picker: the value between its decrement button (the upper area) and its increment
 * button (the lower area), in a field that can be typed into. A tap steps the value by one (up to
 * the maximum, down to the minimum), a long press repeats the step until the button is let go; the
 * typed text is checked when the field loses focus. With displayed values the field shows the
 * value's name, and typing completes the first name that starts with what was typed.
 */
public class KNumberPicker extends LinearLayout {

    /** The keys the field takes. */
    static final char[] acceptedChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    final EditText inputText;
    private final Button decrementButton;
    private final Button incrementButton;
    /**
     * Entry i names value minValue + i.
     */
    String[] displayedValues;
    int minValue;
    int maxValue;
    /**
     * All three start at 0, so a fresh picker shows "0" and clamps every step back to 0 until the
     * range is widened. For example, with min = max = 0, changeValueByOne(true) calls
     * setValueInternal(1), and max(0, min(0, 1)) gives 0.
     */
    int value;
    /** A step is taken only while this holds (NumberPickerEnableRunnable gives it back). */
    boolean changeEnabled = true;
    /**
     * Milliseconds between repeated steps while a button is held.
     */
    long repeatInterval = 300;
    boolean incrementPressed;
    boolean decrementPressed;
    /** Where the lower (increment) area begins and the upper (decrement) area ends. */
    int lowerAreaTop;
    int upperAreaBottom;
    /**
     * One instance of each is reused for the picker's whole life, because removeCallbacks finds a
     * posted runnable only by the same object.
     */
    private final NumberPickerRepeatRunnable repeatRunnable = new NumberPickerRepeatRunnable(this);
    private final NumberPickerPressRunnable pressRunnable = new NumberPickerPressRunnable(this);

    public KNumberPicker(Context context) {
        this(context, null);
    }

    public KNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        NumberPickerClickListener clickListener = new NumberPickerClickListener(this);
        NumberPickerLongClickListener longClickListener = new NumberPickerLongClickListener(this);
        // On down it schedules tap handling, with code 1 for the increment button and 2 for the
        // decrement button. On up or cancel it drops any pending repeat and tap. Returning false
        // leaves the click and long-click listeners in charge of the gesture.
        OnTouchListener release = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    pressRunnable.scheduleTap(v == incrementButton ? 1 : 2);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // The repeat runnable is posted on the picker itself in startRepeatedChange,
                    // so it is removed from the picker rather than from the button.
                    removeCallbacks(repeatRunnable);
                    pressRunnable.cancel();
                }
                return false;
            }
        };

        decrementButton = new Button(context);
        decrementButton.setId(ViewIds.np__decrement);
        decrementButton.setText("\u2212");
        inputText = new EditText(context);
        inputText.setId(ViewIds.np__numberpicker_input);
        inputText.setGravity(Gravity.CENTER);
        inputText.setSingleLine();
        inputText.setOnFocusChangeListener(new NumberPickerFocusListener(this));
        // setFilters replaces any earlier filters, so this filter alone decides what typed text is
        // kept.
        inputText.setFilters(new InputFilter[] {new NumberPickerKeyListener(this)});
        incrementButton = new Button(context);
        incrementButton.setId(ViewIds.np__increment);
        incrementButton.setText("+");
        for (Button button : new Button[] {decrementButton, incrementButton}) {
            button.setOnClickListener(clickListener);
            button.setOnLongClickListener(longClickListener);
            button.setOnTouchListener(release);
        }
        // The order of addView sets the top-to-bottom order that onLayout reads as the upper and
        // lower areas.
        addView(decrementButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(incrementButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Shows the starting value, "0", before any range or names are set.
        updateInputText();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after super has placed the children. Before the first layout both areas are 0.
        upperAreaBottom = decrementButton.getBottom();
        lowerAreaTop = incrementButton.getTop();
    }

    /** One step up or down, kept within the minimum and the maximum. */
    void changeValueByOne(boolean increment) {
        // While stepping is disabled, the step is dropped, not queued.
        if (changeEnabled) {
            setValueInternal(increment ? value + 1 : value - 1);
        }
    }

    /** Steps on its own after the delay, then every repeatInterval, until the button is let go. */
    void startRepeatedChange(boolean increment, long delay) {
        // Removing first keeps at most one repeat pending, so a second long press can't double the
        // stepping rate.
        removeCallbacks(repeatRunnable);
        repeatRunnable.setIncrement(increment);
        postDelayed(repeatRunnable, delay);
    }

    /** The field's text taken as the value; an empty field shows the value again. */
    void validateInput(View view) {
        // The view must be a TextView, since the cast fails otherwise.
        String text = String.valueOf(((TextView) view).getText());
        if (text.isEmpty()) {
            // Restoring the text keeps an empty field from being parsed, which would set the value
            // to minValue.
            updateInputText();
        } else {
            // The parsed number is then clamped: with a range of 1..12, typing "40" gives 12.
            setValueInternal(parseValue(text));
        }
    }

    /** The value a text names: the displayed value that it is (any case), or the number it holds. */
    int parseValue(String text) {
        // Without names, any text that is not a number falls back to minValue. With a range of
        // 5..9, "abc" gives 5.
        if (displayedValues == null) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return minValue;
            }
        }
        // The first name that matches wins. With minValue 1 and the names {"Jan", "Feb"}, "feb"
        // gives 2.
        for (int i = 0; i < displayedValues.length; i++) {
            if (displayedValues[i].equalsIgnoreCase(text)) {
                return minValue + i;
            }
        }
        // Text that matches no name is still tried as a number, so a plain "2" works alongside
        // names.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return minValue;
        }
    }

    /** Selects the completed part of the field once the text has been set. */
    void postSetSelection(final int start, final int end) {
        // Posted so the selection is applied after the text change in progress has finished. end
        // is capped at the field's length by then, because setSelection throws for an index past
        // the end.
        post(new Runnable() {
            @Override
            public void run() {
                inputText.setSelection(start, Math.min(end, inputText.length()));
            }
        });
    }

    private void setValueInternal(int newValue) {
        // The value is clamped, not wrapped: with a range of 0..59, 60 becomes 59 and -1 becomes
        // 0.
        value = Math.max(minValue, Math.min(maxValue, newValue));
        updateInputText();
    }

    private void updateInputText() {
        // With names, the index is value - minValue. After a clamp it lies in 0..maxValue -
        // minValue.
        inputText.setText(displayedValues == null ? String.valueOf(value) : displayedValues[value - minValue]);
    }
}
