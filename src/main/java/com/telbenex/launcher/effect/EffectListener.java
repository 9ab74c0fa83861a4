package com.telbenex.launcher.effect;

/**
 * Hears when a page effect has played out.
 */
public interface EffectListener {

    /**
     * @param changingOrigin whether the effect changed the pages' origin
     */
    void onEffectEnd(boolean changingOrigin);
}
