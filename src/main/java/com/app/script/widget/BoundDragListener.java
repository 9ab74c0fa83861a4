/*
 * Runs the scene script's onIconStartDrag and onIconEndDrag functions when a drag begins and ends,
 * using the scene's interpreter id and script name; it passes no variables.
 */
package com.app.script.widget;

import com.app.script.DragCallback;

class BoundDragListener extends DragCallback {

    final WallpaperScene scene;

    BoundDragListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onDragStart() {
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onIconStartDrag");
    }

    @Override
    public void onDragEnd() {
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onIconEndDrag");
    }
}
