package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.b.b_2;
import com.cmcm.gl.engine.c3dengine.c.a_2;
import com.cmcm.gl.engine.m.k;

public class TileGridItem extends com.cmcm.gl.engine.c3dengine.b.a_2 {

    public TileGridItem(int cellsW, int cellsH, int spacingW, int spacingH, boolean autoResize) {
        super(cellsW, cellsH, spacingW, spacingH, null, autoResize);
    }

    public void loadTiles(int resId) {
        k tex = k.a(com.cmcm.gl.engine.c3dengine.a.a_2.e(), resId,
                true);
        texture(tex);

        // Sizes are truncated to int before they are used for the grid and tiles.
        int imgW = (int) a_2.a(tex.g());
        int imgH = (int) a_2.a(tex.h());

        a(1, imgW, imgH);

        int maxTileIndex = b();
        // Every tile gets the whole image rectangle and half its height. For example, a 64-high
        // image gives 32.
        for (int i = 0; i < maxTileIndex; i++) {
            b_2 tile = a(i);
            tile.a(0, 0, imgW, imgH);
            tile.a((int) (imgH / 2f));
            tile.c();
        }
    }
}
