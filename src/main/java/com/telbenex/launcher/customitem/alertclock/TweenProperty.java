/*
 * Names the two properties a swing can animate: rotation about Z, or vertical position.
 */
package com.telbenex.launcher.customitem.alertclock;

/**
 * What a swing turns or moves on its item.
 */
enum TweenProperty {
    rotationZ,
    positionY
}
