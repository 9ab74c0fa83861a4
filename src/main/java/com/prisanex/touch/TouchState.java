/*
 * Global static touch state shared between code that feeds input and per-frame readers such as
 * WallpaperScene.dispatchTouch. Writers call startDrag, updateDrag and stopDrag in that order for
 * each drag, and readers poll isDragging and the coordinates instead of receiving events. Every
 * method works on the primary TouchData only, with no synchronisation.
 */
package com.prisanex.touch;

public class TouchState {
    private static TouchData primary = new TouchData();
    private static TouchData secondary = new TouchData();

    public static boolean isTouching() {
        return primary.touch.held;
    }

    public static void setTouchPosition(float x, float y) {
        primary.touch.held = true;
        primary.touch.position[0] = x;
        primary.touch.position[1] = y;
    }

    /**
     * Returns the live array, so callers see later setTouchPosition writes, and any change they
     * make alters the stored position.
     */
    public static float[] getTouchPosition() {
        return primary.touch.position;
    }

    /**
     * Clears only the held flag; the last position stays readable.
     */
    public static void releaseTouch() {
        primary.touch.held = false;
    }

    public static boolean isSwiping() {
        return primary.touchActive;
    }

    public static boolean isSwipeActive() {
        return primary.swipeActive;
    }

    public static boolean isDragging() {
        return primary.dragging;
    }

    public static float getTouchX() {
        return primary.touchX;
    }

    public static float getTouchY() {
        return primary.touchY;
    }

    public static float getOffsetX() {
        return primary.offsetX;
    }

    public static float getOffsetY() {
        return primary.offsetY;
    }

    public static float getScaleX() {
        return primary.scaleX;
    }

    public static float getScaleY() {
        return primary.scaleY;
    }

    public static int getOrientation() {
        return primary.orientation;
    }

    public static void setTouchActive(boolean active) {
        primary.touchActive = active;
    }

    public static void setSwipeActive(boolean active) {
        primary.swipeActive = active;
    }

    public static void setOffset(float x, float y) {
        primary.offsetX = x;
        primary.offsetY = y;
    }

    public static void setScale(float x, float y) {
        primary.scaleX = x;
        primary.scaleY = y;
    }

    public static void setOrientation(int orientation) {
        primary.orientation = orientation;
    }

    /**
     * Takes int coordinates, unlike updateDrag and stopDrag. stopDrag clears dragging and also
     * stores the final position, which WallpaperScene passes to onTouchUp.
     */
    public static void startDrag(int x, int y) {
        primary.dragging = true;
        primary.touchX = x;
        primary.touchY = y;
    }

    public static void updateDrag(float x, float y) {
        primary.touchX = x;
        primary.touchY = y;
    }

    public static void stopDrag(float x, float y) {
        primary.dragging = false;
        primary.touchX = x;
        primary.touchY = y;
    }
}
