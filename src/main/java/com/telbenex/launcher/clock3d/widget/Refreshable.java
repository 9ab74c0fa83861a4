/*
 * Lets a 3D clock part re-read the theme's double-sidedness after a theme change.
 */
package com.telbenex.launcher.clock3d.widget;

/**
 * A part of the 3D clock whose sidedness follows the theme: after a theme change it reads
 * ClockColors.colors.doubleSided again.
 */
public interface Refreshable {
    void applyDoubleSide();
}
