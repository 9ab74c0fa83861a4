/*
 * A per-frame listener that tints its CoverTextView; it needs an animator that produces Float
 * values.
 */
package com.pelvinex.core.ui.cover;

import android.animation.ValueAnimator;
import android.graphics.Color;

/** Type 1 turns the text from white to dark grey (255 down to 35) as the animation runs. */
class TypeOneUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CoverTextView textView;

    TypeOneUpdateListener(CoverTextView view) {
        textView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        // Grey falls linearly with the fraction and stops at 35: f 0 gives 255, f 0.5 gives 145, f
        // 1 gives 35, and any overshoot stays at 35.
        int i = Math.max(35, 255 - (int) (220 * f));
        // Alpha is read from the view on each frame, so only the grey level changes here.
        textView.setTextColor(Color.argb(textView.getCustomAlpha(), i, i, i));
        textView.invalidate();
    }
}
