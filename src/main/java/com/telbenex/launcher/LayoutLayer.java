/*
 * Region layout for icon bitmaps, with two regions (icon and title) when enabled and one
 * otherwise. For enabled layouts, each update of an active node switches the title region of that
 * node's layout to match titleVisible.
 */
package com.telbenex.launcher;

import com.cmcm.gl.engine.scene.layout.region.RegionLayout;
import com.cmcm.gl.engine.scene.node.SceneNode;
import com.cmcm.gl.engine.scene.node.TextureNode;

class LayoutLayer extends RegionLayout {
    private boolean enabled;

    public LayoutLayer(boolean enable) {
        super(enable ? 2 : 1);
        this.enabled = enable;
    }

    @Override
    public void update(SceneNode paramBaseMesh) {
        TextureNode node = (TextureNode) paramBaseMesh;
        if ((node.active) && (this.enabled)) {
            ((RegionLayout) node.layout).setLayerEnabled(1, node.titleVisible);
        }
    }
}
