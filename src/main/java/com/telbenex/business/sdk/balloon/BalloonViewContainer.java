package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view the balloon is inflated as, from its client's stub: the balloon, its content and its
 * search bar. BalloonController drives it through these calls; the balloon's layout makes it.
 */
public abstract class BalloonViewContainer extends FrameLayout {

    public BalloonViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void init();

    public abstract boolean isLocked();

    public abstract boolean isShowing();

    public abstract boolean hasContent();

    public abstract int getCurrentType();

    public abstract BalloonLayout getBalloonLayout();

    public abstract BalloonSearchBar getSearchBar();

    public abstract void setCollapsed(boolean collapsed);

    public abstract void setContentVisible(boolean visible);

    public abstract void setContentFocusable(boolean focusable);

    public abstract void setSideAlpha(boolean isLeft, float alpha);

    public abstract void animateBalloon(boolean visible, boolean anim);

    public abstract void updatePosition(boolean reset, boolean anim, int multiPage);

    public abstract void hideBalloon();

    public abstract void dismiss(boolean immediately);

    public abstract void handleClick();

    public abstract void refresh();

    public abstract void reset();

    public abstract void detach();

    public abstract void destroy();
}
