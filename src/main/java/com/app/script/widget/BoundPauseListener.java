/*
 * Relays pause and resume events to the scene script's onPause and onResume functions, with no
 * arguments, in the scene's own interpreter.
 */
package com.app.script.widget;

import com.app.script.PauseCallback;

class BoundPauseListener extends PauseCallback {

    final WallpaperScene scene;

    BoundPauseListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onPause() {
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onPause");
    }

    @Override
    public void onResume() {
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onResume");
    }
}
