package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.m.k;
import com.launcher.Halloween.phone.os.R;

public class SunnyTreeItem extends f_2 {

    public SunnyTreeItem() {
        super(1, 1);

        k quad = k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), R.drawable.alert_clock_widget_sunny_tree,
                true);
        // Size from the image before texturing, then lift by half the height so the base sits at
        // the origin.
        resize(a_2.a(quad.g()), a_2.a(quad.h()));
        texture(quad);
        moveAllPoints(0, height() / 2, 0);
    }
}
