/*
 * Abstract sensor hook. HookManager.addHook sets sensorType before handing the hook to the sensor
 * hub, and readings then arrive through onSensorValues.
 */
package com.app.script;

/**
 * Gets the readings of one sensor type (an android.hardware.Sensor TYPE_ constant). The sensor
 * hub may change the type to the one that serves it on this device, as the accelerometer serves
 * gravity where there is no gravity sensor.
 */
public abstract class SensorCallback {
    public int sensorType;

    public abstract void onSensorValues(float[] values);
}
