/*
 * A sink for Sprite children, implemented by WallpaperScene, which keeps, prepares and destroys
 * them.
 */
package com.app.script.widget;

import com.app.theme.script.sprite.Sprite;

public interface NodeContainer {
    void addChild(Sprite sprite);
}
