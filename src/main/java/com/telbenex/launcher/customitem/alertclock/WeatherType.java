/*
 * The three weather kinds the clock scene has an animation for.
 */
package com.telbenex.launcher.customitem.alertclock;

/**
 * The kind of weather the clock scene animates.
 */
public enum WeatherType {
    Rain,
    Fog,
    Snow
}
