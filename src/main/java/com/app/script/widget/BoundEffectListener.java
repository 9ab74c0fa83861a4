/*
 * Runs the scene script's onDesktopEffectStart or onDesktopEffectEnd function when a desktop
 * effect begins or ends, in the interpreter identified by the scene's scriptId and scriptName.
 */
package com.app.script.widget;

import com.app.script.DesktopEffectListener;

class BoundEffectListener extends DesktopEffectListener {

    final WallpaperScene scene;

    BoundEffectListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onEffectStart() {
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onDesktopEffectStart");
    }

    @Override
    public void onEffectEnd() {
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onDesktopEffectEnd");
    }
}
