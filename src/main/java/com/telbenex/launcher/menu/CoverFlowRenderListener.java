package com.telbenex.launcher.menu;

import com.cmcm.gl.engine.c3dengine.scene.DrawListener;

/**
 * Per-frame hook: the scroller must advance before updateItems reads its position.
 */
class CoverFlowRenderListener extends DrawListener {
    final CoverFlowView view;
    
    public CoverFlowRenderListener(CoverFlowView view){
        this.view = view;
    }
    
    @Override
    public void onDrawStart() {
        // advance the scroller before the items are updated for this frame
        view.scroller.update();

        view.updateItems();
    }
}
