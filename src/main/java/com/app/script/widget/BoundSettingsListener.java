/*
 * Tells the scene script which setting changed: the name is stored in onSettingsChange_name before
 * onSettingsChange runs, so the script can read it during that call.
 */
package com.app.script.widget;

import com.app.script.settings.SettingsCallback;

import theme_engine.script.CommandParser.ScriptValue;

class BoundSettingsListener implements SettingsCallback {

    final WallpaperScene scene;

    BoundSettingsListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onSettingsChange(String name) {
        scene.script.setInterpreterVariable(scene.scriptId, "onSettingsChange_name", new ScriptValue(name));
        scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onSettingsChange");
    }
}
