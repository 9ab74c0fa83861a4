/*
 * Relays touch down, move and up events to the scene script's onTouchDown, onTouchMove and
 * onTouchUp functions in the scene's interpreter.
 */
package com.app.script.widget;

import com.app.script.TouchCallback;

import theme_engine.script.CommandParser.ScriptValue;

class BoundTouchListener extends TouchCallback {

    final WallpaperScene scene;

    BoundTouchListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Each handler writes its own pair of coordinate variables, prefixed with the function
        // name, before running the function, so a move does not overwrite the variables that a
        // down event set.
        scene.script.setInterpreterVariable(scene.scriptId, "onTouchDown_x", new ScriptValue(x));
        scene.script.setInterpreterVariable(scene.scriptId, "onTouchDown_y", new ScriptValue(y));
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onTouchDown");
    }

    @Override
    public void onTouchMove(float x, float y) {
        scene.script.setInterpreterVariable(scene.scriptId, "onTouchMove_x", new ScriptValue(x));
        scene.script.setInterpreterVariable(scene.scriptId, "onTouchMove_y", new ScriptValue(y));
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onTouchMove");
    }

    @Override
    public void onTouchUp(float x, float y) {
        scene.script.setInterpreterVariable(scene.scriptId, "onTouchUp_x", new ScriptValue(x));
        scene.script.setInterpreterVariable(scene.scriptId, "onTouchUp_y", new ScriptValue(y));
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onTouchUp");
    }
}
