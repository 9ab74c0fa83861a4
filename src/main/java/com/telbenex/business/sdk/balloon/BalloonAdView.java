/*
 * Inflates the balloon ad layout into itself and starts hidden (GONE); it holds no ad-binding
 * logic of its own.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telbenex.business.sdk.ResLayout;

public class BalloonAdView extends FrameLayout {
    private final String tag = "BalloonAdView";
    private boolean enabled = true;

    public BalloonAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResLayout.layout_balloon_admob, this);
        setVisibility(View.GONE);
    }
}
