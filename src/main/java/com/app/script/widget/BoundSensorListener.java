/*
 * Forwards sensor readings to the scene script's onSensorChanged function as three separate
 * variables.
 */
package com.app.script.widget;

import com.app.script.SensorCallback;

import theme_engine.script.CommandParser.ScriptValue;

class BoundSensorListener extends SensorCallback {

    final WallpaperScene scene;

    BoundSensorListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onSensorValues(float[] values) {
        if (values != null) {
            // Only the first three values are read, so the array needs at least three elements; a
            // null array skips the call, and all three variables are set before the function runs.
            scene.script.setInterpreterVariable(scene.scriptId, "onSensorChanged_sensorX", new ScriptValue(values[0]));
            scene.script.setInterpreterVariable(scene.scriptId, "onSensorChanged_sensorY", new ScriptValue(values[1]));
            scene.script.setInterpreterVariable(scene.scriptId, "onSensorChanged_sensorZ", new ScriptValue(values[2]));
            scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onSensorChanged");
        }
    }
}
