package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.m.i;
import com.cmcm.gl.engine.m.k;
import com.cmcm.gl.engine.o.h;

public class WeatherItem extends f_2 {

    private final Pivot pivot;

    public WeatherItem() {
        super(1, 1);
        pivot = new Pivot(this);
    }

    @Override
    public void texture(h quad) {
        super.texture(quad);
        layoutPivot();
    }

    @Override
    public void texture(i tex) {
        super.texture(tex);
        layoutPivot();
    }

    public void layoutPivot() {
        float y = height() / 2;
        // Lifts the quad on every texture call. The pivot offset below is measured from the
        // shifted quad, 24 above its bottom.
        moveAllPoints(0, y, 0);

        pivot.setOffset(a_2.d(126), -y + a_2.d(24));
    }

    public void loadTexture(int resId) {
        k tex = k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), resId, true);
        // Resize first so layoutPivot reads the new height.
        resize(a_2.a(tex.g()), a_2.a(tex.h()));
        texture(tex);
    }
}
