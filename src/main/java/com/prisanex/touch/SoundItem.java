/*
 * Immutable pair of a sound's name and file: both are set once in the constructor and have only
 * getters.
 */
package com.prisanex.touch;

/**
 * One of a theme's sounds: its name, as scripts play it, and its file.
 */
public class SoundItem {
    private final String name;
    private final String file;

    public SoundItem(String name, String file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }
}
