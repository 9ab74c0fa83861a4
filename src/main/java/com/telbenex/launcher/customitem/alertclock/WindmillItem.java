/*
 * Builds a windmill from a base pole and a blade, each sized from its own resource texture. Both
 * are placed at half the pole's height, so the pole rests on the container's origin and the blade
 * is centered at the same height. spin moves the blade's z rotation forward by 270 degrees with a
 * tween.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.launcher.Halloween.phone.os.R;

public class WindmillItem extends ObjectContainer {

    private ShaderRectangle blade;

    public WindmillItem() {
        ShaderRectangle pole = new ShaderRectangle(0, 0);
        pole.texture(TextureLoader.fromResource(com.cmcm.gl.engine.c3dengine.core.EngineHost.getContext(), R.drawable.alert_clock_widget_sunny_windmillbase,
                true));
        pole.resize(ScreenConfig.toWorld(pole.texture().getWidth()),
                ScreenConfig.toWorld(pole.texture().getHeight()));
        // This half-height is reused for the blade, so the blade's center lines up with the pole's
        // center and not with its own height.
        float y = pole.height() / 2;
        pole.position().y = y;
        addChild(pole);

        blade = new ShaderRectangle(0, 0);
        blade.texture(TextureLoader.fromResource(com.cmcm.gl.engine.c3dengine.core.EngineHost.getContext(), R.drawable.alert_clock_widget_sunny_windmill,
                true));
        blade.resize(ScreenConfig.toWorld(blade.texture().getWidth()),
                ScreenConfig.toWorld(blade.texture().getHeight()));
        blade.position().y = y;
        addChild(blade);

        PlaneSetup.prepare(blade);
    }

    public void spin(int duration) {
        // Wrapping the angle into the range -360 to 360 keeps the target bounded as spins repeat.
        // For example, 650 becomes 290, so the next target is 560 instead of 920.
        blade.rotation().z = blade.rotation().z % 360;

        // turn the blade a further 270 degrees
        TweenTarget tweenRotate = new TweenTarget();
        tweenRotate.setInterpolator(com.cmcm.gl.engine.c3dengine.easing.Interpolators.DEFAULT);
        tweenRotate.setRotationZ(blade.rotation().z + 270);
        // The duration argument is used as the start delay. The tween itself always lasts 4000.
        tweenRotate.setDelay(duration);

        // Any running tween on the blade is cancelled first, so the new one is the only one
        // changing its rotation.
        TweenRunner.cancel(blade);
        TweenRunner.start(blade, 4000, tweenRotate);
    }
}
