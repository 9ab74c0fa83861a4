/*
 * Platform listener for SensorHub: each event's values are stored in the channel for its sensor
 * type, creating the channel if needed, and reach callbacks only on the hub's next flush.
 */
package com.prisanex.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorHubListener implements SensorEventListener {
  final SensorHub hub;

  SensorHubListener(SensorHub parent) {
    this.hub = parent;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    SensorChannel channel = hub.channelFor(event.sensor.getType());
    channel.update(event.values);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
