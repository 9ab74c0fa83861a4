/*
 * Callback that Sprite.update runs each visible frame in place of its own draw().
 */
package com.app.theme.script.sprite;

public abstract class DrawHandler {
    public abstract void handle();
}
