/*
 * Only the end callback is overridden; the framework also calls it after a cancel, so white is
 * applied in both cases, keeping the view's custom alpha.
 */
package com.pelvinex.core.ui.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

/** Type 2's fade ends on white text, however far it ran. */
class TypeTwoAnimatorListener extends AnimatorListenerAdapter {

    final CoverTextView textView;

    TypeTwoAnimatorListener(CoverTextView view) {
        textView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textView.setTextColor(Color.argb(textView.getCustomAlpha(), 255, 255, 255));
    }
}
