/*
 * Keeps a theme's event hooks in one list per kind and passes each home-screen event to every hook
 * of that kind, in the order they were added. Sensor hooks are the exception: they go to the
 * SensorController, and their readings only flow when dispatchSensors is called, which
 * WallpaperEngine does at the start of each draw. The manager is also the workspace's
 * ScrollListener, turning page scroll starts and ends into effect hooks. onPause and onResume stop
 * or restart the sensors and then tell the pause hooks. Nothing removes a hook once it is added.
 */
package com.app.script;

import android.content.Context;
import android.view.MotionEvent;

import com.app.script.touch.TouchFilter;
import com.prisanex.sensor.SensorController;
import com.telbenex.launcher.balloon.ScrollListener;

import java.util.ArrayList;

/**
 * The hooks that a theme's scenes, widgets and sprites bind to, and the home screen's events that
 * reach them: sensors (through the sensor hub, handed on once a frame), taps, icon drags, touches,
 * the pages' turning (their desktop effect) and the home screen going and coming back.
 */
public class HookManager implements ScrollListener {
    private final SensorController sensors;
    private final ArrayList<DragCallback> dragHooks = new ArrayList<DragCallback>();
    private final ArrayList<DesktopEffectListener> effectHooks = new ArrayList<DesktopEffectListener>();
    private final ArrayList<ClickCallback> clickHooks = new ArrayList<ClickCallback>();
    private final ArrayList<TouchCallback> touchHooks = new ArrayList<TouchCallback>();
    private final ArrayList<PauseCallback> pauseHooks = new ArrayList<PauseCallback>();

    public HookManager(Context context) {
        sensors = new SensorController(context);
    }

    /**
     * The hook gets the readings of the sensor type (Sensor.TYPE_...).
     */
    public void addHook(SensorCallback hook, int sensorType) {
        // Set before the hook reaches the hub, which uses this field to pick the sensor.
        hook.sensorType = sensorType;
        sensors.addListener(hook);
    }

    public void addHook(DragCallback hook) {
        dragHooks.add(hook);
    }

    public void addHook(DesktopEffectListener hook) {
        effectHooks.add(hook);
    }

    public void addHook(ClickCallback hook) {
        clickHooks.add(hook);
    }

    public void addHook(TouchCallback hook) {
        touchHooks.add(hook);
    }

    public void addHook(PauseCallback hook) {
        pauseHooks.add(hook);
    }

    /**
     * Once a frame: the sensors' latest readings go to their hooks.
     */
    public void dispatchSensors() {
        sensors.dispatchSensors();
    }

    public void onClick(float x, float y) {
        // Each dispatch loops over a copy, so a hook that adds another hook during its callback
        // does not break the loop; the new hook first hears the next event.
        for (ClickCallback hook : new ArrayList<ClickCallback>(clickHooks)) {
            hook.onClick(x, y);
        }
    }

    public void onDragStart() {
        for (DragCallback hook : new ArrayList<DragCallback>(dragHooks)) {
            hook.onDragStart();
        }
    }

    public void onDragEnd() {
        for (DragCallback hook : new ArrayList<DragCallback>(dragHooks)) {
            hook.onDragEnd();
        }
    }

    /**
     * A touch on the home screen: downs and ups, and moves while a script asks for them
     * (TouchFilter).
     */
    public void onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Moves are dropped before any hook sees them unless TouchFilter.moveEnabled is on. Other
        // actions, such as a second finger going down, pass this check but match no branch below.
        if (action == MotionEvent.ACTION_MOVE && !TouchFilter.moveEnabled) {
            return;
        }
        for (TouchCallback hook : new ArrayList<TouchCallback>(touchHooks)) {
            if (action == MotionEvent.ACTION_DOWN) {
                // getX and getY without an index give the first pointer's position.
                hook.onTouchDown(ev.getX(), ev.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                hook.onTouchMove(ev.getX(), ev.getY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                hook.onTouchUp(ev.getX(), ev.getY());
            }
        }
    }

    /**
     * The home screen went out of sight: the sensors stop until onResume.
     */
    public void onPause() {
        // The sensors stop before the pause hooks run, and onResume restarts them before the
        // resume hooks run.
        sensors.pauseSensors();
        for (PauseCallback hook : new ArrayList<PauseCallback>(pauseHooks)) {
            hook.onPause();
        }
    }

    public void onResume() {
        sensors.resumeSensors();
        for (PauseCallback hook : new ArrayList<PauseCallback>(pauseHooks)) {
            hook.onResume();
        }
    }

    @Override
    public void onScrollStart(int wallpaperScreen, int currentPage, boolean drag, boolean fling, boolean normalScroll) {
        for (DesktopEffectListener hook : new ArrayList<DesktopEffectListener>(effectHooks)) {
            hook.onEffectStart();
        }
    }

    @Override
    public void onScrollEnd(int wallpaperScreen, int currentPage, boolean drag, boolean fling, boolean normalScroll) {
        for (DesktopEffectListener hook : new ArrayList<DesktopEffectListener>(effectHooks)) {
            hook.onEffectEnd();
        }
    }
}
