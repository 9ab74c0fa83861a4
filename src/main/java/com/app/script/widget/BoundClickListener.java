/*
 * Forwards a click on a WallpaperScene to that scene's script interpreter by running its onClick
 * function.
 */
package com.app.script.widget;

import com.app.script.ClickCallback;

import theme_engine.script.CommandParser.ScriptValue;

class BoundClickListener extends ClickCallback {

    final WallpaperScene scene;

    BoundClickListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClick(float x, float y) {
        // The coordinates are stored first so the onClick function reads this click's position.
        scene.script.setInterpreterVariable(scene.scriptId, "onClick_x", new ScriptValue(x));
        scene.script.setInterpreterVariable(scene.scriptId, "onClick_y", new ScriptValue(y));
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onClick");
    }
}
