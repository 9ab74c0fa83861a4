package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.m.g;
import com.cmcm.gl.engine.m.i;
import com.cmcm.gl.engine.o.h;

/**
 * Hangs from a pivot and swings around Z; the quad is lifted so its local origin is the bottom
 * edge rather than the centre.
 */
public class PendulumItem extends f_2 {

    private final SwingTween swing;

    private final Pivot pivot;

    public PendulumItem() {
        super(1, 1);

        swing = new SwingTween(this);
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

        if (tex instanceof g) {
            // g textures supply their size directly. Any other texture is passed through a_2.a
            // first.
            resize(tex.g(), tex.h());
        } else {
            resize(a_2.a(tex.g()), a_2.a(tex.h()));
        }

        // Lift by half the height so the base sits at y == 0.
        moveAllPoints(0, height() / 2, 0);

        layoutPivot();
    }

    // Public Logics //

    public void layoutPivot() {
        // Depends on height(), so it must run after the resize above.
        float y = -(height() / 2) - a_2.d(2);

        pivot.setOffset(a_2.d(126), y);
    }

    public void startSwing() {
        swing.animate(
                TweenProperty.rotationZ,
                SwingTween.range(-10f, 10f), 300, 2000, 1, null
        );

        // The item's own rotation (-10 to 10) and the pivot's swing are started together.
        pivot.startSwing();
    }
}
