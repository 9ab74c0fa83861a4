/*
 * Keeps an ordered list of child sprites and a list of pre-render callbacks. Touch lookups walk
 * the children from newest to oldest. Rendering runs every callback in the order added, then
 * updates the children from oldest to newest. So the sprite updated last is the first one a touch
 * reaches.
 */
package com.app.theme.script.sprite;

import com.app.theme.script.Renderer;

import java.util.ArrayList;

/**
 * A scene's touch root: the sprites under it, hit-tested from the last added (drawn on top) down,
 * and rendered each frame in place of the scene's own draw function, after the callbacks that must
 * run first.
 */
public class HitTester extends Sprite {
    private final ArrayList<Sprite> sprites = new ArrayList<Sprite>();
    private final ArrayList<PreRenderCallback> preRenderCallbacks = new ArrayList<PreRenderCallback>();

    public HitTester(Renderer renderer) {
        super(renderer);
    }

    public void addChild(Sprite sprite) {
        sprites.add(sprite);
        // The parent link is set after the add; a sprite added twice is held twice, so it is
        // updated twice per frame.
        sprite.setParent(this);
    }

    public void addPreRenderCallback(PreRenderCallback callback) {
        preRenderCallbacks.add(callback);
    }

    /**
     * The top sprite under the point that takes touches, or null.
     */
    @Override
    public Sprite hitTest(float x, float y) {
        for (int i = sprites.size() - 1; i >= 0; i--) {
            Sprite hit = sprites.get(i).hitTest(x, y);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    public void render() {
        for (PreRenderCallback callback : preRenderCallbacks) {
            callback.beforeRender();
        }
        for (Sprite sprite : sprites) {
            sprite.update();
        }
    }
}
