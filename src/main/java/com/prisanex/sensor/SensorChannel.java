/*
 * Buffers the latest readings of one sensor type and hands them out later: update copies values in
 * and marks them pending, and dispatch passes the buffer to each listener once per pending batch.
 * SensorHub owns one channel per type and calls dispatch from flush.
 */
package com.prisanex.sensor;

import com.app.script.SensorCallback;

import java.util.ArrayList;

public class SensorChannel {
    /**
     * Set and cleared by SensorHub as it registers or unregisters the platform sensor.
     */
    protected boolean registered;
    protected int sensorType;
    private boolean pending;
    ArrayList listeners;
    // 缓存最新的传感器值
    private float[] values;

    public SensorChannel(int sensorType) {
        this.listeners = new ArrayList();
        this.values = new float[4];
        this.pending = false;
        this.sensorType = sensorType;
    }

    public void addListener(SensorCallback listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public void update(float[] newValues) {
        this.pending = true;
        // Copies at most four values: a 3-value reading updates indices 0 to 2 and leaves index 3
        // unchanged, while a 5-value reading drops its last value.
        int minLength = newValues.length > this.values.length ? this.values.length : newValues.length;
        for (int c = 0; c < minLength; c++) {
            this.values[c] = newValues[c];
        }
    }

    // 有新值时分发给所有监听者
    public void dispatch() {
        if (this.pending) {
            this.pending = false;
            // Every listener receives the same buffer, which the next update overwrites.
            for (int c = 0; c < this.listeners.size(); c++) {
                ((SensorCallback) this.listeners.get(c)).onSensorValues(this.values);
            }
        }
    }
}
