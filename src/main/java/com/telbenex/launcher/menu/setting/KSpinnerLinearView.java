/*
 * A row that only reports taps: each tap goes to PreferenceItem's clickListener.
 */
package com.telbenex.launcher.menu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Settings row that opens a choice or another screen: a tap tells the click listener.
 */
public class KSpinnerLinearView extends PreferenceItem implements View.OnClickListener {

    public KSpinnerLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Disabled rows and rows with no listener ignore taps.
        if (isEnabled() && clickListener != null) {
            clickListener.onViewClicked(this);
        }
    }
}
