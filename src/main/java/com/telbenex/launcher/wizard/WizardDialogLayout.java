/*
 * Builds a full-width text bar pinned to the bottom of the frame, holding the two wizard steps as
 * two lines of text.
 */
package com.telbenex.launcher.wizard;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The guide over the system's dialog chooser, where the rows can't be measured: one line at the
 * bottom, "choose this launcher, then press <label>".
 */
public class WizardDialogLayout extends FrameLayout {

    public WizardDialogLayout(Activity activity, String label) {
        super(activity);
        TextView hint = new TextView(activity);
        hint.setBackgroundColor(getResources().getColor(R.color.wizard_guide_bg));
        hint.setTextColor(getResources().getColor(R.color.white));
        hint.setGravity(Gravity.CENTER);
        // The same dimension serves as padding on all four sides.
        int pad = getResources().getDimensionPixelSize(R.dimen.set_launcher_min_left);
        hint.setPadding(pad, pad, pad, pad);
        // The first line is the step naming the app's own name, and the second is the step naming
        // label. A null label becomes empty so the format still gets its argument.
        hint.setText(getResources().getString(R.string.wizard_first_step_hint, getResources().getString(R.string.application_name))
                + "\n" + getResources().getString(R.string.wizard_second_step_hint, label == null ? "" : label));
        // Full width, its own height, and placed at the bottom of the frame.
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
