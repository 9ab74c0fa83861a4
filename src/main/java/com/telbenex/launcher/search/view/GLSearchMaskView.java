/*
 * Shows a mask image taken from the Launcher and fades it through its alpha. show makes the view
 * visible at alpha 0, so callers raise it with setFade. hide removes the view from layout, and
 * isMaskShown reports which of the two ran last.
 */
package com.telbenex.launcher.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.gl.widget.GLImageView;
import com.telbenex.launcher.Launcher;

public class GLSearchMaskView extends GLImageView {
    private boolean maskShown = false;

    public GLSearchMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        maskShown = true;

        Launcher launcher = (Launcher) getContext();
        if (null != launcher) {
            Drawable mask = launcher.getSearchMaskDrawable();
            setImageDrawable(mask);

            setVisibility(View.VISIBLE);
            setAlpha(0);
        }
    }

    public void setFade(float fade) {
        // Clamps the fade to 0..1, so 1.4 gives 1 and -0.2 gives 0.
        float alpha = (fade >= 1.0f) ? 1 : fade;
        alpha = (alpha <= 0) ? 0 : alpha;
        setAlpha(alpha);
    }

    public void hide(boolean isResetWallpaper) {
        maskShown = false;
        setVisibility(View.GONE);
    }

    public boolean isMaskShown() {
        return maskShown;
    }
}
