package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.m.g;
import com.cmcm.gl.engine.m.i;
import com.cmcm.gl.engine.o.h;

/**
 * Unlike the other items, a texture change here resizes but never shifts the quad. Callers place
 * it with setOffsetY.
 */
public class OffsetItem extends f_2 {

    private final Pivot pivot;

    public OffsetItem() {
        super(1, 1);

        pivot = new Pivot(this);
    }

    public Pivot getPivot() {
        return pivot;
    }

    @Override
    public void texture(h quad) {
        super.texture(quad);
    }

    public void setOffsetY(float y) {
        // Shifts the points by y along the vertical axis only.
        moveAllPoints(0, y, 0);
    }

    @Override
    public void texture(i tex) {
        super.texture(tex);

        if (tex instanceof g) {
            resize(tex.g(), tex.h());
        } else {
            resize(a_2.a(tex.g()), a_2.a(tex.h()));
        }
    }
}
