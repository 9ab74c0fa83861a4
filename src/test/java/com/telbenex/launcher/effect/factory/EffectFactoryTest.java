/*
 * Checks EffectFactory's two lookups and its cache: effectIdFromName turns a name into an id,
 * createEffect turns an id into an effect, and createEffectById returns the same cached instance
 * until clearEffectCache empties the cache.
 */
package com.telbenex.launcher.effect.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.effect.transition.AbstractEffect;
import com.telbenex.launcher.effect.transition.CubeInsideEffect;
import com.telbenex.launcher.effect.transition.PageTurnEffect;
import com.telbenex.launcher.effect.transition.PageTurnEffect2;
import com.telbenex.launcher.effect.transition.ScaleFadeEffect;
import com.telbenex.launcher.theme.effect.transition.ReflectionEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectFactoryTest {

    @Test
    public void everyNamedEffectIsBuiltAndDrawsAPage() {
        // Every name in this list must map to an effect that reports itself supported.
        String[] names = {"Standard", "Cloth", "Cylinder", "Curve", "PageTurn", "Crossfade", "Roll",
                "Cubeoutside", "Cubeinside", "Flip", "Windmill", "Wave", "Sphere", "Reflection"};
        float[] matrix = new float[16];
        for (String name : names) {
            AbstractEffect effect = EffectFactory.createEffect(EffectFactory.effectIdFromName(name), null);
            assertTrue(name, effect.isSupported());
            // Each effect is built with null and drawn at progress -0.5 and 0.5 on a 1080 by 1920
            // page; a draw that throws fails the test.
            effect.draw(0, 1080, 1920, -0.5f, 0.5f, matrix);
        }
    }

    @Test
    public void namesMapToTheirEffects() {
        // Starts from an empty cache so that every instanceof check below sees an effect built in
        // this test.
        EffectFactory.clearEffectCache();
        assertTrue(EffectFactory.createEffect(EffectFactory.effectIdFromName("Cloth"), null) instanceof PageTurnEffect);
        assertTrue(EffectFactory.createEffect(EffectFactory.effectIdFromName("PageTurn"), null) instanceof PageTurnEffect2);
        assertTrue(EffectFactory.createEffect(EffectFactory.effectIdFromName("Crossfade"), null) instanceof ScaleFadeEffect);
        assertTrue(EffectFactory.createEffect(EffectFactory.effectIdFromName("Cubeinside"), null) instanceof CubeInsideEffect);
        assertTrue(EffectFactory.createEffect(EffectFactory.effectIdFromName("Reflection"), null) instanceof ReflectionEffect);
        // Unknown names fall back to Standard.
        assertEquals(1, EffectFactory.effectIdFromName("cubeinside"));
        // An id with no effect gives null rather than a fallback, unlike unknown names, which fall
        // back to 1.
        assertNull(EffectFactory.createEffect(99, null));
    }

    @Test
    public void effectsAreCachedUntilCleared() {
        AbstractEffect wave = EffectFactory.createEffect(11, null);
        // The cache is shared with createEffectById, which returns the wave already built for id
        // 11.
        assertSame(wave, EffectFactory.createEffectById(0, 11, null));
        EffectFactory.clearEffectCache();
        // Once the cache is cleared, the same id builds a new instance.
        assertNotSame(wave, EffectFactory.createEffect(11, null));
    }
}
