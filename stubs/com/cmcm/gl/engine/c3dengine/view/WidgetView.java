package com.cmcm.gl.engine.c3dengine.view;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;

/**
 * Stand-in for the GL engine's widget scene: the root container of a 3D widget, with its touch
 * box and the calls of its life.
 */
public class WidgetView extends ObjectContainer {
    private final float[] aabb = new float[6];
    private boolean initialized;

    /** Sets the box that takes touches: its minimum and maximum corners. */
    public void setAABB(float minX, float minY, int minZ, float maxX, float maxY, int maxZ) {
        aabb[0] = minX;
        aabb[1] = minY;
        aabb[2] = minZ;
        aabb[3] = maxX;
        aabb[4] = maxY;
        aabb[5] = maxZ;
    }

    /** Builds the widget once, on its first frame: setup, then postInit. */
    @Override
    public void onDrawStart() {
        if (!initialized) {
            initialized = true;
            setup();
            postInit();
        }
    }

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
