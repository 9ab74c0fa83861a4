package com.pelvinex.core.ui.charging;

import com.e.a.a_2;
import com.e.a.c_2;

/**
 * Same as ShrinkAnimListener, but used by animMiddleToSmall. After a(), b() applies the shrink
 * transform with negated offsets, then notifies the widget and clears isAnimating.
 */
class ShrinkFallbackAnimListener extends c_2 {

    boolean cancelled;

    final ChargingWidgetNewCover widget;
    final float scale;
    final float offsetX;
    final float offsetY;

    ShrinkFallbackAnimListener(ChargingWidgetNewCover widget, float scale, float offsetX, float offsetY) {
        this.widget = widget;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void a(a_2 animation) {
        super.a(animation);
        cancelled = true;
    }

    @Override
    public void b(a_2 animation) {
        super.b(animation);

        if (cancelled) {
            widget.applyShrinkTransform(scale, -offsetX, -offsetY);
        }
        widget.notifyAnimationEnd();
        animation.f();
        widget.isAnimating = false;
    }
}
