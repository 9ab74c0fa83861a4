/*
 * Keeps one SensorChannel per sensor type and registers a single SensorHubListener with the
 * platform for each requested type. request routes a callback to its channel and registers that
 * sensor; platform events are buffered in the channels through SensorHubListener, and flush then
 * delivers them. stop unregisters from every sensor but keeps the channels and their callbacks, so
 * resume can register them all again. Gravity requests fall back to the accelerometer on devices
 * without a gravity sensor.
 */
package com.prisanex.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.app.script.SensorCallback;

import java.util.ArrayList;

// 管理所有的SensorChannel
public class SensorHub {
    private SensorEventListener listener;
    private SensorManager sensorManager;
    private ArrayList channels;
    /**
     * started records that request has run at least once, and stop and resume do nothing until
     * then; active means the listener is registered with the platform, and it gates flush.
     */
    private boolean started = false;
    private boolean active = false;
    /**
     * Checked once in the constructor.
     */
    private boolean gravityAvailable = true;

    public SensorHub(SensorManager manager) {
        channels = new ArrayList();
        this.sensorManager = manager;
        if (this.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null) {
            this.gravityAvailable = false;
        }
        // 事件由SensorHubListener处理
        listener = new SensorHubListener(this);
    }

    // 真正的起动
    public void request(SensorCallback callback) {
        if (!this.started) {
            this.started = true;
        }
        route(callback);
    }

    // 停止接收
    public void stop() {
        if (this.started) {
            setListening(false);
        }
    }

    // 重新注册所有的channel
    public void resume() {
        if (this.started) {
            registerAll();
        }
    }

    // 把各channel缓存的新值分发给监听者
    public void flush() {
        // After stop, buffered readings stay pending and are delivered only after resume has
        // registered the channels again.
        if (this.active) {
            for (int c = 0; c < this.channels.size(); c++) {
                SensorChannel channel = (SensorChannel) this.channels.get(c);
                channel.dispatch();
            }
        }
    }

    private void route(SensorCallback hook) {
        // 如果不支持重力传感器，那么降级为加速度传感器
        if ((hook.sensorType == Sensor.TYPE_GRAVITY) && !this.gravityAvailable) {
            // This rewrites the callback's own sensorType, so from then on the callback is filed
            // under the accelerometer channel.
            hook.sensorType = Sensor.TYPE_ACCELEROMETER;
        }

        SensorChannel channel = channelFor(hook.sensorType);
        channel.addListener(hook);
        // A channel that is already registered is skipped by register, so repeated requests for
        // the same type register the sensor once.
        register(channel);
    }

    // 注册channel对应的传感器
    private void register(SensorChannel channel) {
        // active is set even for a type outside the four cases below; such a type gets a channel
        // and listeners but no platform registration.
        if (!this.active) {
            this.active = true;
        }
        if (!channel.registered) {
            Sensor sensor;
            // All four cases use SENSOR_DELAY_GAME and the same listener, so events from every
            // sensor arrive at SensorHubListener and are told apart by their type.
            switch (channel.sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    channel.registered = true;
                    sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    this.sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_GAME);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    channel.registered = true;
                    sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                    this.sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_GAME);
                    break;
                case Sensor.TYPE_GRAVITY:
                    channel.registered = true;
                    sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                    this.sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_GAME);
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    channel.registered = true;
                    sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                    this.sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_GAME);
                    break;
                default:
                    break;
            }
        }
    }

    private void registerAll() {
        for (int c = 0; c < this.channels.size(); c++) {
            SensorChannel channel = (SensorChannel) this.channels.get(c);
            register(channel);
        }
    }

    // Unregister from all sensors; clear also drops the channels' listeners.
    private void setListening(boolean clear) {
        if (this.active) {
            // One call removes the listener from every sensor, so every channel is marked
            // unregistered and resume can register it again.
            this.sensorManager.unregisterListener(this.listener);
            this.active = false;
            for (int c = 0; c < this.channels.size(); c++) {
                SensorChannel channel = (SensorChannel) this.channels.get(c);
                channel.registered = false;
                // stop passes false, so callbacks survive a pause.
                if (clear) {
                    channel.clearListeners();
                }
            }
        }
    }

    // 返回对应sensorType的channel，没有则新建，一个类型只需要一个
    public SensorChannel channelFor(int sensorType) {
        // Linear search over the channels; channels are created both for requested types and for
        // any event type that SensorHubListener reports.
        for (int i = 0; i < this.channels.size(); i++) {
            SensorChannel channel = (SensorChannel) this.channels.get(i);
            if (channel.sensorType == sensorType) {
                return channel;
            }
        }
        SensorChannel channel = null;
        if (channel == null) {
            channel = new SensorChannel(sensorType);
            this.channels.add(channel);
        }
        return channel;
    }
}
