package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.m.i;
import com.cmcm.gl.engine.m.k;
import com.cmcm.gl.engine.o.h;

public class ClockPartItem extends f_2 {

    private Pivot pivot;

    public ClockPartItem() {
        super(1, 1);

        pivot = new Pivot(this);
    }

    public Pivot getPivot() {
        return pivot;
    }

    @Override
    public void texture(h quad) {
        super.texture(quad);
        // Both texture overloads realign, so the quad is lifted by half the texture height
        // whichever one is used.
        alignToTexture();
    }

    @Override
    public void texture(i tex) {
        super.texture(tex);
        alignToTexture();
    }

    private void alignToTexture() {
        h quad = texture();
        // Without a texture there is nothing to align, so this skips.
        if (quad != null) {
            float y = a_2.a(quad.c()) / 2;
            moveAllPoints(0, y, 0);
        }
    }

    public void loadTexture(int resId) {
        k tex = k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), resId, true);
        // Resize first so the quad has the image size before texture() shifts it.
        resize(a_2.a(tex.g()), a_2.a(tex.h()));
        texture(tex);
    }
}
