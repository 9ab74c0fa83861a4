/*
 * A plain holder whose setters return itself, so type and effect can be set in one chained
 * expression; both start at 0.
 */
package com.telbenex.launcher.live_wallpaper.effects;

/**
 * One picture effect: its drawable kind (0 zoom, 1 slide) and the effect the drawable plays.
 */
class EffectConfig {
    private int type;
    private int effect;

    EffectConfig setType(int type) {
        this.type = type;
        return this;
    }

    EffectConfig setEffect(int effect) {
        this.effect = effect;
        return this;
    }

    int getType() {
        return type;
    }

    int getEffect() {
        return effect;
    }
}
