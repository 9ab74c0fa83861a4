/*
 * Icon view for the theme shortcut that pulses the icon to 110% over 200 ms and then back to full
 * size.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.util.AttributeSet;

import com.telbenex.launcher.BubbleTextView;

/**
 * The theme shortcut's icon view: it plays its badge animation by scaling the icon up and back.
 */
public class ThemeAnimationView extends BubbleTextView {

    public ThemeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        // The scale back to 1 uses the default duration.
        animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).withEndAction(() -> animate().scaleX(1f).scaleY(1f));
    }

    public void stopAnimation() {
        // A cancel leaves the scale where it stopped, so it is reset to 1 by hand.
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
    }
}
