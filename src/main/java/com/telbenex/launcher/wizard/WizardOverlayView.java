/*
 * Builds an overlay of framed hints placed at absolute pixel positions, with one framed rect for
 * each guide step. The constructor chooses which steps to add. addStep adds a stroked frame view
 * and then a hint text view with the same left and top margins. The hint is as wide as the frame
 * and sits at its top-left, drawn over the frame because it is added later.
 */
package com.telbenex.launcher.wizard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The guide drawn over the system's chooser at the places measured in it: step 1 frames this
 * launcher's row (left, top, width, height), step 2 the button bar (left2, ...), each with its
 * hint above it. When this launcher is already the chooser's preselected one (isRealMeters), only
 * step 2 shows. A rect of no size isn't drawn.
 */
public class WizardOverlayView extends FrameLayout {

    public WizardOverlayView(Context context, boolean hasAppName, int left, int top, int width, int height,
            int left2, int top2, int width2, int height2, String packageLabel, boolean isRealMeters,
            boolean wide) {
        super(context);
        String appName = context.getString(R.string.application_name);
        // When isRealMeters is true only the second step is added.
        if (!isRealMeters) {
            addStep(context, left, top, width, height, context.getString(R.string.wizard_first_step_hint, appName));
        }
        // A null packageLabel shows as an empty name in the hint text.
        addStep(context, left2, top2, width2, height2,
                context.getString(R.string.wizard_second_step_hint, packageLabel == null ? "" : packageLabel));
    }

    private void addStep(Context context, int left, int top, int width, int height, String text) {
        // A rect whose width or height is zero or negative adds neither a frame nor a hint.
        if (width <= 0 || height <= 0) {
            return;
        }
        View frame = new View(context);
        // Only a stroke is set and no fill colour, so whatever lies under the frame stays visible.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(getResources().getDimensionPixelSize(R.dimen.wizard_frame_stroke),
                getResources().getColor(R.color.wizard_guide_bg));
        frame.setBackground(border);
        // FrameLayout margins place each child in pixels from the overlay's top-left corner.
        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        addView(frame, lp);

        TextView hint = new TextView(context);
        hint.setText(text);
        hint.setTextColor(getResources().getColor(R.color.white));
        hint.setBackgroundColor(getResources().getColor(R.color.wizard_guide_bg));
        hint.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams hintLp = new LayoutParams(width, getResources().getDimensionPixelSize(R.dimen.set_launcher_text_height));
        hintLp.leftMargin = left;
        hintLp.topMargin = top;
        addView(hint, hintLp);
    }
}
