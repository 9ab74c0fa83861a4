package com.app.script.widget;

import com.app.script.SensorCallback;

import theme_engine.script.CommandParser.CommandValue;

/**
 * Forwards sensor values to the scene script's onSensorChanged function.
 */
class BoundSensorListener extends SensorCallback {

    final WallpaperScene scene;

    BoundSensorListener(WallpaperScene scene) {
        this.scene = scene;
    }

    @Override
    public void onSensorValues(float[] values) {
        // Null readings are dropped. Needs at least three values, all set before the function
        // runs.
        if (values != null) {
            scene.script.setInterpreterVariable(scene.scriptId, "onSensorChanged_sensorX", new CommandValue(values[0]));
            scene.script.setInterpreterVariable(scene.scriptId, "onSensorChanged_sensorY", new CommandValue(values[1]));
            scene.script.setInterpreterVariable(scene.scriptId, "onSensorChanged_sensorZ", new CommandValue(values[2]));
            scene.script.runInterpreterFunction(scene.scriptId, scene.scriptName, "onSensorChanged");
        }
    }
}
