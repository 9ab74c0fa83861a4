/*
 * Mutable holder for touch state that TouchState reads and writes; only touch, orientation and
 * dragging are set explicitly, and the other fields start at Java defaults.
 */
package com.prisanex.touch;

public class TouchData {
    public boolean dragging;
    public boolean touchActive;
    public boolean swipeActive;
    public float touchX;
    public float touchY;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public int orientation;
    public TouchPoint touch;

    public TouchData() {
        super();
        this.touch = new TouchPoint();
        this.orientation = 0;
        this.dragging = false;
    }
}
