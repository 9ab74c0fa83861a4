/*
 * Maps transition effect ids and names to effect objects for the launcher's page transitions.
 * effectIdFromName turns a name into an id. createEffect builds the matching AbstractEffect
 * subclass on the first request and keeps it in a static cache keyed by id. Later requests for
 * that id get the same object until clearEffectCache empties the cache. getEffectOrder supplies a
 * copy of the ids in display order, which differs from numeric order.
 */
package com.telbenex.launcher.effect.factory;

import android.content.Context;

import com.telbenex.launcher.effect.transition.AbstractEffect;
import com.telbenex.launcher.effect.transition.CubeInsideEffect;
import com.telbenex.launcher.effect.transition.CubeOutsideEffect;
import com.telbenex.launcher.effect.transition.CurveEffect;
import com.telbenex.launcher.effect.transition.CylinderEffect;
import com.telbenex.launcher.effect.transition.FlipEffect;
import com.telbenex.launcher.effect.transition.PageTurnEffect;
import com.telbenex.launcher.effect.transition.PageTurnEffect2;
import com.telbenex.launcher.effect.transition.RollEffect;
import com.telbenex.launcher.effect.transition.ScaleFadeEffect;
import com.telbenex.launcher.effect.transition.SphereEffect;
import com.telbenex.launcher.effect.transition.StandardEffect;
import com.telbenex.launcher.effect.transition.WaveEffect;
import com.telbenex.launcher.effect.transition.WindmillEffect;
import com.telbenex.launcher.theme.effect.transition.ReflectionEffect;

import java.util.HashMap;

public class EffectFactory {

    /**
     * Holds at most one instance per id; an id that produced no effect is never stored, so the
     * switch runs again on every call for it.
     */
    private static HashMap<Integer, AbstractEffect> effectCache = new HashMap<Integer, AbstractEffect>();

    /**
     * effectOrder copies these values when the class is initialized, so reassigning these public
     * fields later leaves the order array unchanged.
     */
    public static int effectCloth = 0;
    public static int effectStandard = 1;

    /**
     * Standard comes before Cloth and id 8 before 7, so a position here is not an id; callers must
     * read the id stored at a position.
     */
    private static int[] effectOrder = {
            effectStandard, effectCloth,
            2/*Cylinder*/,
            3/*Curve*/,
            4/*PageTurn*/,
            5/*Crossfade*/,
            6/*Roll*/,
            8/*Cubeinside*/, 7/*Cubeoutside*/,
            9/*Flip*/,
            10/*Windmill*/,
            11/*Wave*/,
            12/*Sphere*/,
            13/*Reflection*/,
    };

    private static int defaultEffect = 2;

    /** The effect ids in the order the effect panel lists them. */
    public static int[] getEffectOrder() {
        // Returns a copy so a caller that overwrites or reorders the array cannot change what
        // later callers see.
        return effectOrder.clone();
    }

    public static AbstractEffect createEffect(int effectId, Context context) {
        AbstractEffect result = null;
        // A cache hit skips the switch, so every caller of an id shares one object and whatever
        // state it holds.
        result = effectCache.get(effectId);
        if (result == null) {
            switch (effectId) {
                // Cloth builds PageTurnEffect while id 4 builds PageTurnEffect2, so the two
                // page-turn ids never share a class or a cached instance.
                case 0/*Cloth*/:
                    result = new PageTurnEffect(null);
                    break;
                case 1/*Standard*/:
                    result = new StandardEffect(null);
                    break;
                case 2:
                    result = new CylinderEffect(null);
                    break;
                case 3:
                    result = new CurveEffect(null);
                    break;
                case 4:
                    result = new PageTurnEffect2(null);
                    break;
                case 5:
                    result = new ScaleFadeEffect(null);
                    break;
                case 6:
                    result = new RollEffect(null);
                    break;
                case 7:
                    result = new CubeOutsideEffect(null);
                    break;
                case 8:
                    result = new CubeInsideEffect(null);
                    break;
                case 9:
                    result = new FlipEffect(null);
                    break;
                case 10:
                    result = new WindmillEffect(null);
                    break;
                case 11:
                    result = new WaveEffect(null);
                    break;
                case 12:
                    result = new SphereEffect(null);
                    break;
                case 13:
                    result = new ReflectionEffect(null);
                    break;
                // An id outside 0 to 13 leaves result null; that null is returned and not cached.
                default:
                    break;
            } if (result != null) {
                effectCache.put(effectId, result);
            }
        }
        return result;
    }

    public static int effectIdFromName(String name) {
        // Matching is exact and case-sensitive: "Cubeinside" gives 8, while "cubeinside", null or
        // any unknown name falls through to 1, the Standard id.
        if ("Standard".equals(name)) {
            return 1;
        } else if ("Cloth".equals(name)) {
            return 0;
        } else if ("Cylinder".equals(name)) {
            return 2;
        } else if ("Curve".equals(name)) {
            return 3;
        } else if ("PageTurn".equals(name)) {
            return 4;
        } else if ("Crossfade".equals(name)) {
            return 5;
        } else if ("Roll".equals(name)) {
            return 6;
        } else if ("Cubeoutside".equals(name)) {
            return 7;
        } else if ("Cubeinside".equals(name)) {
            return 8;
        } else if ("Flip".equals(name)) {
            return 9;
        } else if ("Windmill".equals(name)) {
            return 10;
        } else if ("Wave".equals(name)) {
            return 11;
        } else if ("Sphere".equals(name)) {
            return 12;
        } else if ("Reflection".equals(name)) {
            return 13;
        }
        return 1;// Standard by default
    }

    public static AbstractEffect createEffectById(int i, int id, Context context) {
        // Delegates to createEffect with the second argument, so it shares the same cache.
        return createEffect(id, context);
    }

    public static void clearEffectCache() {
        // The next createEffect call for any id builds a new instance.
        effectCache.clear();
    }
}
