/*
 * Fades a CoverTextView's text from dark grey to white while an animator runs: each frame maps the
 * fraction 0..1 to a grey level 35..255, keeps the view's current alpha and redraws.
 */
package com.pelvinex.core.ui.cover;

import android.animation.ValueAnimator;
import android.graphics.Color;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener{
	
	final  CoverTextView textView;
	
	AlphaUpdateListener(CoverTextView view) {
		textView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();

        // At f = 0.5, j = 110 and the grey level is 145; f = 1 gives exactly 255.
        int j = (int) (220 * f);
        int i = j + 35;
        if (i > 255) {
            i = 255;
        }
        textView.setTextColor(Color.argb(textView.getCustomAlpha(), i, i, i));
        
        textView.invalidate();
    }
}
