package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.c3dengine.g.e_2;
import com.cmcm.gl.engine.c3dengine.g.f_2;
import com.cmcm.gl.engine.c3dengine.easing.x;
import com.cmcm.gl.engine.c3dengine.easing.y;
import com.cmcm.gl.engine.m.k;
import com.launcher.Halloween.phone.os.R;

public class WindmillItem extends e_2 {

    private f_2 blade;

    public WindmillItem() {
        f_2 pole = new f_2(0, 0);
        pole.texture(k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), R.drawable.alert_clock_widget_sunny_windmillbase,
                true));
        pole.resize(a_2.a(pole.texture().b()),
                a_2.a(pole.texture().c()));
        // Lifts the pole so its base is at y == 0. The blade shares this y, so its centre sits at
        // the pole's mid-height.
        float y = pole.height() / 2;
        pole.position().b = y;
        addChild(pole);

        blade = new f_2(0, 0);
        blade.texture(k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), R.drawable.alert_clock_widget_sunny_windmill,
                true));
        blade.resize(a_2.a(blade.texture().b()),
                a_2.a(blade.texture().c()));
        blade.position().b = y;
        addChild(blade);

        PlaneSetup.prepare(blade);
    }

    public void spin(int duration) {
        // Wrapping to 0..360 keeps the angle bounded across repeated spins. For example, 550
        // becomes 190, and the target is then 460.
        blade.rotation().c = blade.rotation().c % 360;

        // turn the blade a further 270 degrees
        y tweenRotate = new y();
        tweenRotate.a(com.cmcm.gl.engine.c3dengine.i.a_2.o);
        tweenRotate.e(blade.rotation().c + 270);
        tweenRotate.b(duration);

        x.a(blade);
        x.a(blade, 4000, tweenRotate);
    }
}
