/*
 * Entry point for sensors that creates its SensorHub lazily on the first addListener. Before that,
 * dispatchSensors, pauseSensors and resumeSensors do nothing, and callbacks only receive readings
 * when dispatchSensors is called.
 */
package com.prisanex.sensor;

import android.content.Context;
import android.hardware.SensorManager;

import com.app.script.SensorCallback;

// 传感器的对外访问入口
public class SensorController {
    private SensorHub hub;
    private Context context;

    public SensorController(Context context) {
        this.context = context;
    }

    public void addListener(SensorCallback callback) {
        ensureHub(context);
        hub.request(callback);
    }

    public void dispatchSensors() {
        if (hub != null) {
            hub.flush();
        }
    }

    public void pauseSensors() {
        if (hub != null) {
            hub.stop();
        }
    }

    public void resumeSensors() {
        if (hub != null) {
            hub.resume();
        }
    }

    private void ensureHub(Context context) {
        if (this.hub == null) {
            // Uses the system sensor service of the Context given at construction.
            this.hub = new SensorHub((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        }
    }
}
