/*
 * Each handler compares a message's getType() with its constant's code and registers under that
 * code as a string.
 */
package com.telbenex.launcher.push;

/**
 * The kinds of push message, each under the code that the push client delivers it with and that
 * its handler registers for.
 */
public enum PushType {
    WEATHER_ALERT(1),
    PERSONALIZATION(2),
    UPGRADE(3),
    COMMON(4),
    ICON_CORNER(5);

    private final int code;

    PushType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
