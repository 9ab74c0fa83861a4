/*
 * Introductory panel that shows two fixed strings and, once inflated, prepares an upward slide.
 * The slide distance comes from the screen height. When the slide finishes, the panel flags itself
 * done and notifies the BalloonLayout's animation object, so setBalloonLayout must be called
 * before the slide can end.
 */
package com.telbenex.business.sdk.balloon;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.business.sdk.ResString;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.utils.DensityUtils;
import com.telbenex.business.sdk.utils.ScreenMetrics;

public class BalloonDiscoveryView extends LinearLayout {
    /**
     * Must be set through setBalloonLayout before translateInAnimator finishes, or the end
     * callback throws NullPointerException.
     */
    BalloonLayout balloonLayout;
    private float originalTranslationY;
    private float targetTranslationY;
    private ObjectAnimator translateInAnimator;
    private ObjectAnimator resetAnimator;

    /**
     * Set only when the slide-in ends; nothing in this class clears it.
     */
    boolean animationFinished;

    public BalloonDiscoveryView(Context context) {
        super(context);

    }

    public BalloonDiscoveryView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BalloonDiscoveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the text lookups happen here; both
        // text ids must be present in the layout.
        bindText();
        computeOffsets();
    }

    private void bindText() {
        TextView text1 = (TextView) findViewById(ViewIds.discovery_text1);
        Resources res = getResources();
        text1.setText(res.getString(ResString.balloon_init_view_context_fist));
        TextView text2 = (TextView) findViewById(ViewIds.discovery_text2);
        text2.setText(res.getString(ResString.balloon_init_view_context_second));
    }

    private void computeOffsets() {
        originalTranslationY = this.getTranslationY();
        // Half the screen height minus 120 dp. For example, a 1920 px screen at density 3 gives
        // 960 - 360 = 600, and the slide then goes to -600, which is 600 px up.
        targetTranslationY = ScreenMetrics.getScreenHeight() / 2 - DensityUtils.dpToPx(120.0F);
        Log.v("ddd", originalTranslationY + ": " + targetTranslationY);

        createAnimators();
    }

    private void createAnimators() {
        translateInAnimator = ObjectAnimator.ofFloat(this, "translationY", -targetTranslationY);
        translateInAnimator.setDuration(1000);
        translateInAnimator.setInterpolator(new DecelerateInterpolator());
        // A zero duration makes this a jump back to the translation the view had at inflation.
        resetAnimator = ObjectAnimator.ofFloat(this, "translationY", originalTranslationY);
        resetAnimator.setDuration(0);

        translateInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.v("ddd", "on anim end");
                animationFinished = true;
                balloonLayout.getBalloonAnim().onDiscoveryEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void setBalloonLayout(BalloonLayout balloonLayout) {
        this.balloonLayout = balloonLayout;
    }
}
