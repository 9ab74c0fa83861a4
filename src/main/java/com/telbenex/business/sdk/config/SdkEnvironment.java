/*
 * Process-wide home of the application context for the SDK's services, plus a helper that styles a
 * tag view as a bordered, rounded box.
 */
package com.telbenex.business.sdk.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.DensityUtils;

/**
 * The application context the SDK's services run in.
 */
public class SdkEnvironment {
    private static final SdkEnvironment INSTANCE = new SdkEnvironment();

    private Context context;

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        // Null before init.
        return context;
    }

    /** Styles a tag: a rounded box of the background colour with a 1dp border, and its text colour. */
    public static void applyTagStyle(TextView tag, String background, String border, int textColor) {
        GradientDrawable box = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        box.setColor(Color.parseColor(background));
        box.setStroke(DensityUtils.dpToPx(1), Color.parseColor(border));
        // The corner radius is 4dp, converted to pixels like the border width.
        box.setCornerRadius(DensityUtils.dpToPx(4));
        tag.setBackground(box);
        tag.setTextColor(textColor);
    }
}
