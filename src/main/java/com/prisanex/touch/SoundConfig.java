/*
 * Stores the list it is given without copying and returns that same list, so a change made through
 * either reference shows up in both.
 */
package com.prisanex.touch;

import java.util.List;

/**
 * A theme's sounds, in the order they are loaded.
 */
public class SoundConfig {
    private final List<SoundItem> sounds;

    public SoundConfig(List<SoundItem> sounds) {
        this.sounds = sounds;
    }

    public List<SoundItem> getSounds() {
        return sounds;
    }
}
