/*
 * Initialises EngineHost with the application, then builds and starts an AlertClockScene. With no
 * weather set, the scene must hold a lighthouse, a sunny tree and a windmill in that order, and
 * the lighthouse must have a texture. After setWeather with WeatherType.Snow and a second start,
 * the scene holds two children, the second a SnowmanItem, so start rebuilds the children from the
 * current weather instead of adding to them.
 */
package com.telbenex.launcher.customitem.alertclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alert clock's scene shows its parts by the weather: a snowman in snow, else a tree and a windmill. */
@RunWith(RobolectricTestRunner.class)
public class AlertClockSceneTest {

    @Test
    public void partsFollowTheWeather() {
        EngineHost.init(RuntimeEnvironment.getApplication());
        AlertClockScene scene = new AlertClockScene();
        scene.start();
        // Three children in this exact order, because the checks below use indexes 0 to 2.
        assertEquals(3, scene.getChildCount());
        assertTrue(scene.getChildAt(0) instanceof LighthouseItem);
        assertTrue(scene.getChildAt(1) instanceof SunnyTreeItem);
        assertTrue(scene.getChildAt(2) instanceof WindmillItem);
        assertNotNull(scene.getChildAt(0).texture());

        scene.setWeather("Oslo", "-3\u00b0", false, 0, null, WeatherType.Snow);
        // start is called again; the child count then drops from three to two.
        scene.start();
        assertEquals(2, scene.getChildCount());
        assertTrue(scene.getChildAt(1) instanceof SnowmanItem);
    }
}
