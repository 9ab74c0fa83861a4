/*
 * Per-frame callback Sprite.update runs before drawing when the sprite has no children.
 */
package com.app.theme.script.sprite;

public abstract class UpdateHandler {
    public abstract void handle();
}
