/*
 * A single style, passed to IconStyler.apply.
 */
package com.telbenex.launcher.icon;

/**
 * How IconStyler restyles an icon: Theme fits it to the theme's icon shape.
 */
public enum IconStyle {
    Theme
}
