/*
 * A text view for the cover screen that picks a text type from settings and animates into it when
 * it becomes visible. The constructors and every visibility change reload the type through
 * loadTextType. Becoming visible posts a TextTypeRunnable, which calls setType. setType starts a
 * 300 ms animator, either TypeOneUpdateListener or the AlphaUpdateListener fade with
 * TypeTwoAnimatorListener. animatedType stops the same kind of animation from restarting, and
 * getCustomAlpha lets the fade keep the text colour's alpha.
 */
package com.pelvinex.core.ui.cover;

import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.util.LockerSettings2;

public class CoverTextView extends TextView {

    protected boolean typeAnimated = false;
    /**
     * Records which animation last started (0 none, 1 or 2), so repeated setType calls for the
     * same kind do nothing.
     */
    private int animatedType = 0;
    /**
     * Starts at 2 but every constructor overwrites it with the loaded type.
     */
    protected int type = 2;
    boolean customAlpha;

    private void initType() {
        type = loadTextType();
    }

    public CoverTextView(Context context) {
        super(context);
        initType();
    }

    public CoverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initType();
    }

    public CoverTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initType();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-read on each visibility change so a setting changed while hidden takes effect the
        // next time the view is shown.
        type = loadTextType();
        if (visibility == View.VISIBLE) {
            // Posted rather than called directly, so setType runs later from the view's message
            // queue instead of inside the visibility callback.
            post(new TextTypeRunnable(this));
        }
    }

    /**
     * Type one only runs when typeAnimated is set and the type is not 2; every other case,
     * including type 2, uses the fade. For example, type 3 with typeAnimated false still fades.
     */
    public void setType(int type) {
        this.type = type;
        if (type != 2 && typeAnimated) {
            animateTypeOne();
        } else {
            animateTypeTwo();
        }
    }

    private void animateTypeTwo() {
        if (animatedType != 2) {
            animatedType = 2;
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);

            AnimatorUpdateListener updateListener = new AlphaUpdateListener(this);
            anim.addUpdateListener(updateListener);

            AnimatorListener animatorListener = new TypeTwoAnimatorListener(this);
            anim.addListener(animatorListener);

            anim.setDuration(300L);
            anim.start();
        }
    }

    private void animateTypeOne() {
        if (animatedType != 1) {
            animatedType = 1;

            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);

            AnimatorUpdateListener updateListener = new TypeOneUpdateListener(this);
            anim.addUpdateListener(updateListener);

            anim.setDuration(300L);
            anim.start();
        }
    }

    /**
     * Used by AlphaUpdateListener. With customAlpha set, the fade keeps whatever alpha the current
     * text colour has; otherwise the text is drawn fully opaque.
     */
    int getCustomAlpha() {
        return customAlpha ? Color.alpha(getCurrentTextColor()) : 255;
    }

    /**
     * 按需加载字体，设置给TextView 指定字体名称
     * 
     * @param font
     */
    public void setTypeface(String font) {

        Typeface typeface = FontLoader.getTypeface(getContext(), font);

        // A null result leaves the current typeface unchanged.
        if (typeface != null) {
            setTypeface(typeface);
        }

    }

    /**
     * A non-zero type from LockerSettings2 wins. Zero means unset and falls back to the stored
     * "cover_text_type", default 2.
     */
    private int loadTextType() {
        return LockerSettings2.getInstance().getCoverTextType() == 0 ? SettingsProvider
                .getInstance(getContext()).getInt("cover_text_type", 2)
                : LockerSettings2.getInstance().getCoverTextType();
    }

    public void setCustomAlpha(boolean customAlpha) {
        this.customAlpha = customAlpha;
    }
}
