/*
 * Keeps a CheckBox that takes no clicks of its own, so the whole row is one tap target. onClick
 * turns the box over and reports the new state as a Boolean, with prohibit null.
 */
package com.telbenex.launcher.menu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * Settings row with an on/off box after its title. A tap on the row flips the box and tells the
 * change listener the new state; setChecked only shows a state and tells no one.
 */
public class KSwitchLinearView extends PreferenceItem implements View.OnClickListener {

    private final CheckBox checkBox;
    private OnKViewChangeListener changeListener;

    public KSwitchLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        // The box takes no clicks itself, so a tap on it falls to the row's onClick.
        checkBox.setClickable(false);
        addView(checkBox);
        setOnClickListener(this);
    }

    public void setOnKViewChangeListener(OnKViewChangeListener listener) {
        changeListener = listener;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // checkBox is still null if this runs during the superclass constructor, so that call only
        // reaches the row.
        if (checkBox != null) {
            checkBox.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        // Flips first, so the listener is given the state the box now shows.
        checkBox.setChecked(!checkBox.isChecked());
        if (changeListener != null) {
            changeListener.onViewChanged(this, checkBox.isChecked(), null);
        }
    }
}
