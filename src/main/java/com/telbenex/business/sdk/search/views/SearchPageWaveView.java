/*
 * Shrinking counterpart of the bar wave. startWave begins at outerRadius, fully opaque.
 * setRadiusDecrementScale shrinks the radius by innerRadius times a progress value in 0..1, with
 * the alpha following the radius, and stopWave hides the wave.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;

public class SearchPageWaveView extends SearchRoundedView {

    private boolean active;

    public SearchPageWaveView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    protected boolean isExpanded() {
        return active;
    }

    public void startWave() {
        if (!pressed) {
            measureBounds();
        }
        active = true;
        circleRadius = outerRadius;
        roundThreshold = baseRadius;
        setAlphaValue(255);
        scale = -1;
        invalidate();
    }

    public void stopWave() {
        active = false;
        setAlphaValue(0);
        invalidate();
    }

    public void setRadiusDecrementScale(float dec) {
        if (Float.compare(dec, 1.0f) <= 0 && Float.compare(dec, 0.0f) >= 0
                && Float.compare(dec, scale) != 0) {
            // Example: outerRadius 110, minRadius 10, innerRadius 100 and dec 0.5 give a radius of
            // 60 and alpha 127.
            circleRadius = outerRadius - (int)(innerRadius * dec);
            setAlphaValue((int)((circleRadius - minRadius) * 255.0f / innerRadius));
            invalidate();
            scale = dec;
        }
    }
}
