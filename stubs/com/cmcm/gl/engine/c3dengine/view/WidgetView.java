package com.cmcm.gl.engine.c3dengine.view;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.telbenex.launcher.clock3d.widget.weather.listener.ClockWeatherListener;

import java.util.ArrayList;

/**
 * Stand-in for the GL engine's widget scene: the root container of a 3D widget, with its touch
 * box, the calls of its life and the listeners told when the engine shows it again.
 */
public class WidgetView extends ObjectContainer {
    private final float[] aabb = new float[6];
    private final ArrayList<ClockWeatherListener> listeners = new ArrayList<ClockWeatherListener>();

    /** Sets the box that takes touches: its minimum and maximum corners. */
    public void setAABB(float minX, float minY, int minZ, float maxX, float maxY, int maxZ) {
        aabb[0] = minX;
        aabb[1] = minY;
        aabb[2] = minZ;
        aabb[3] = maxX;
        aabb[4] = maxY;
        aabb[5] = maxZ;
    }

    public void addListener(ClockWeatherListener listener) {
        listeners.add(listener);
    }

    /** The engine shows the widget again: it resumes, then its listeners hear of it. */
    public void dispatchResume() {
        onResume();
        for (ClockWeatherListener listener : new ArrayList<ClockWeatherListener>(listeners)) {
            listener.onResume();
        }
    }

    /** Hooks of the widget's own building, which the widget schedules itself. */
    protected void setup() {
    }

    protected void postInit() {
    }

    public void onSizeChange(float width, float height) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onRemove() {
    }

    public void onDestroy() {
    }
}
