/*
 * Slides a guide layer up from below when it is first drawn. Pre-draw is used because the layer's
 * height is known by then; the layer is moved down by that height and animated back to 0 over 300
 * ms.
 */
package com.pelvinex.core.util.notification;

import android.view.View;
import android.view.ViewTreeObserver;

/** Once measured, the older systems' guide layer slides up into place. */
class LowVerLayerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final KNoticationAccessGuideActivity activity;
    final View layer;

    LowVerLayerPreDrawListener(KNoticationAccessGuideActivity activity, View layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes the slide run only once; otherwise every later frame
        // would restart it.
        layer.getViewTreeObserver().removeOnPreDrawListener(this);
        layer.setTranslationY(layer.getHeight());
        layer.animate().translationY(0).setDuration(300).start();
        return true;
    }
}
