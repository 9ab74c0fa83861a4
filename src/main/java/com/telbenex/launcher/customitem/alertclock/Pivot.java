/*
 * Places a scene item at an offset and can bob it up and down around that offset with its own
 * SwingTween.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.scene.SceneObject;

/**
 * Where an item hangs in its scene: the point (offset from the scene's centre) its base sits on,
 * which may swing the item a little from side to side.
 */
class Pivot {
    final SceneObject item;
    final SwingTween swing;
    float offsetX;
    float offsetY;

    Pivot(SceneObject item) {
        this.item = item;
        this.swing = new SwingTween(item);
    }

    /** Puts the item's base at x, y. */
    void setOffset(float x, float y) {
        // The offset is kept so that startSwing knows the centre of the sway.
        offsetX = x;
        offsetY = y;
        item.position().x = x;
        item.position().y = y;
    }

    /** Sways the item's base by a few pixels around the offset, for ever. */
    void startSwing() {
        // The range is offsetY plus or minus 2, so an offset of 100 moves between 98 and 102,
        // taking 1500 ms each way with no delay and no end listener, and repeating without end.
        // Call setOffset first, because offsetY is read when the swing starts.
        swing.animate(TweenProperty.positionY, SwingTween.range(offsetY - 2, offsetY + 2), 1500, 0, -1, null);
    }
}
