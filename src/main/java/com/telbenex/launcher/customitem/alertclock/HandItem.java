package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.m.i;
import com.cmcm.gl.engine.m.k;
import com.cmcm.gl.engine.o.h;

public class HandItem extends f_2 {

    private Pivot pivot;

    public HandItem() {
        super(1, 1);

        pivot = new Pivot(this);
        // Fixed at construction. Unlike WeatherItem, this offset is not recomputed when the
        // texture changes.
        pivot.setOffset(0, -a_2.d(45));
    }

    public Pivot getPivot() {
        return pivot;
    }

    @Override
    public void texture(h quad) {
        super.texture(quad);
        alignToTexture();
    }

    @Override
    public void texture(i tex) {
        super.texture(tex);
        alignToTexture();
    }

    public void alignToTexture() {
        h quad = texture();
        // Skips when no texture is set. Otherwise the quad is lifted by half the texture height.
        if (quad != null) {
            float y = a_2.a(quad.c()) / 2;
            moveAllPoints(0, y, 0);
        }
    }

    public void loadTexture(int resId) {
        k tex = k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), resId, true);
        // Resize before texturing so alignment uses the new image size.
        resize(a_2.a(tex.g()), a_2.a(tex.h()));
        texture(tex);
    }
}
