package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.m.k;
import com.launcher.Halloween.phone.os.R;

public class SnowmanItem extends f_2 {

    public SnowmanItem() {
        super(1, 1);

        k quad = k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), R.drawable.alert_clock_widget_snow_man,
                true);
        // Size from the image before texturing, then lift by half the height so the base sits at
        // the origin.
        resize(a_2.a(quad.g()), a_2.a(quad.h()));
        texture(quad);
        moveAllPoints(0, height() / 2, 0);
    }
}
