/*
 * Plays the system guide's entry animation once, on the first frame after layout. Over 300 ms the
 * background fades from 0 to 1 while the card rises from its own height below to its place.
 */
package com.pelvinex.core.util.notification;

import android.view.View;
import android.view.ViewTreeObserver;

/** Once measured, the system guide's background fades in and its card slides up into place. */
class SystemGuidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final KNoticationAccessGuideActivity activity;
    final View background;
    final View card;
    final View layer;

    SystemGuidePreDrawListener(KNoticationAccessGuideActivity activity, View background, View card,
            View layer) {
        this.activity = activity;
        this.background = background;
        this.card = card;
        this.layer = layer;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed before anything else so later frames do not restart the
        // animation.
        layer.getViewTreeObserver().removeOnPreDrawListener(this);
        background.setAlpha(0f);
        background.animate().alpha(1f).setDuration(300).start();
        // The height is known here because pre-draw runs after measure and layout; for example, a
        // 400 px card starts 400 px lower.
        card.setTranslationY(card.getHeight());
        card.animate().translationY(0).setDuration(300).start();
        return true;
    }
}
