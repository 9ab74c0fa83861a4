/*
 * Held flag plus a two-element x, y position for one touch.
 */
package com.prisanex.touch;

public class TouchPoint {
    public boolean held;
    public float[] position;

    public TouchPoint() {
        super();
        this.held = false;
        this.position = new float[2];
    }
}
