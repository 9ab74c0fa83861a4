/*
 * Passes each sensor reading to the scene script's onRotationVectorSensorChanged function.
 */
package com.app.script.widget;

import com.app.script.SensorCallback;

import theme_engine.script.CommandParser.ScriptValue;

class BoundRotationListener extends SensorCallback {

    final WallpaperScene scene;

    BoundRotationListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onSensorValues(float[] values) {
        if (values != null) {
            // The whole array goes in as one ScriptValue, set before the call; a null array is
            // ignored and no function runs.
            scene.script.setInterpreterVariable(scene.scriptId, "onRotationVectorSensorChanged_value", new ScriptValue(values));
            scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onRotationVectorSensorChanged");
        }
    }
}
