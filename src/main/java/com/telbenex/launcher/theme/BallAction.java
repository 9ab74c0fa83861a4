/*
 * The two ways the user can act on the search ball; there is no other value.
 */
package com.telbenex.launcher.theme;

/**
 * What the user did to a theme's search ball: clicked it or pulled its rope.
 */
public enum BallAction {
    CLICK_BALL, PULL_ROPE
}
