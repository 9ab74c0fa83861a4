/*
 * Shows a grid of sprites that all use the same image. The group is built without a texture, and
 * loadTiles assigns one and sets every sprite to show the whole image, raised by half its height.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.sprite.Sprite;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;

public class TileGridItem extends com.cmcm.gl.engine.c3dengine.sprite.SpriteGroup {

    public TileGridItem(int cellsW, int cellsH, int spacingW, int spacingH, boolean autoResize) {
        super(cellsW, cellsH, spacingW, spacingH, null, autoResize);
    }

    /**
     * World sizes are cut to whole numbers by the int cast, so a width of 63.7 becomes 63. The y
     * offset is then (int)(imgH / 2f): 63 gives 31.
     */
    public void loadTiles(int resId) {
        Texture tex = TextureLoader.fromResource(com.cmcm.gl.engine.c3dengine.core.EngineHost.getContext(), resId,
                true);
        texture(tex);

        int imgW = (int) ScreenConfig.toWorld(tex.getWidth());
        int imgH = (int) ScreenConfig.toWorld(tex.getHeight());

        setTileSize(1, imgW, imgH);

        int maxTileIndex = getSpriteCount();
        for (int i = 0; i < maxTileIndex; i++) {
            Sprite tile = getSprite(i);
            tile.setRegion(0, 0, imgW, imgH);
            tile.setOffsetY((int) (imgH / 2f));
            // Each sprite is committed after its region and offset are set, so both changes take
            // effect together.
            tile.commit();
        }
    }
}
