/*
 * A single per-frame hook that takes no arguments and returns nothing.
 */
package com.app.theme.script.sprite.child;

/**
 * A part of a sprite that has its own frame pass, run in the sprite's update.
 */
public interface ChildHandler {
    void update();
}
