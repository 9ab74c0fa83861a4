/*
 * Keeps two angles: angle, which is drawn, and targetAngle, which it heads for. setValue, endDrag,
 * fling and rotateTo move only the target, except that setValue jumps straight there when the dial
 * is at rest. updateFrame, once per frame, eases the drawn angle toward the target, while rotateBy
 * during a drag moves both together. Every change to the drawn angle rotates the circle and
 * rewrites the label from getValue.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;

import java.util.Locale;

/**
 * A turning dial of the back page: a circle of count values whose value at the time bar (the
 * circle's right, angle 0) its label shows. Unturned, start is at the bar; turning the circle
 * counterclockwise by a step brings the next value. A drag or tap turns it, a fling spins it on
 * and it settles on a value; outside a drag it eases on each frame towards the value it was set
 * to.
 */
public class Dial {
    private final ShaderRectangle circle;
    private final TextLabel label;
    private final int start;
    private final int count;
    private final float step;
    private float angle;
    private float targetAngle;
    private boolean dragging;

    public Dial(ShaderRectangle circle, TextLabel label, int start, int count) {
        this.circle = circle;
        this.label = label;
        this.start = start;
        this.count = count;
        // Degrees per value: a count of 12 gives 30 and a count of 60 gives 6.
        this.step = 360f / count;
    }

    /**
     * Turns the dial to show the value: at once when it rests, else easing there over the next
     * frames. A dial being dragged stays in the user's hand.
     */
    public void setValue(int value) {
        if (dragging) {
            return;
        }
        // At rest means no easing is under way, so jumping cannot cut into a visible animation.
        boolean atRest = angle == targetAngle;
        // For example, with start 0 and count 60, value 15 gives 90 degrees. A value below start
        // gives a negative remainder, which normalize folds into 0 to 360.
        targetAngle = normalize(((value - start) % count) * step);
        // An empty label means nothing has been shown yet, so the first value is drawn at once
        // instead of easing in.
        if (atRest || label.getText().length() == 0) {
            setAngle(targetAngle);
        }
    }

    /** The value at the time bar now. */
    public int getValue() {
        // Rounding picks the nearest value, and % count maps an angle near 360 back to step 0. For
        // example, with step 6, 359 degrees rounds to 60 steps, which becomes 0.
        int steps = Math.round(normalize(angle) / step) % count;
        // This reverses setValue's mapping, and the result is kept within 0 to count minus 1.
        return (start + steps) % count;
    }

    /** One frame: outside a drag the angle eases a quarter of the way to its target. */
    public void updateFrame() {
        if (dragging) {
            return;
        }
        // Taking the shorter way round makes a move from 350 to 10 degrees go +20 rather than
        // -340.
        float diff = shortest(targetAngle - angle);
        // Under half a degree it snaps to the target, so easing ends after a finite number of
        // frames instead of creeping on forever.
        if (Math.abs(diff) < 0.5f) {
            setAngle(targetAngle);
        } else {
            // Each frame covers a quarter of the remaining gap. For example, 40 degrees away moves
            // 10, then 7.5, then about 5.6.
            setAngle(angle + diff * 0.25f);
        }
    }

    public void startDrag() {
        dragging = true;
    }

    public void rotateBy(float degrees) {
        setAngle(angle + degrees);
        // The target follows the finger, so when the drag ends only the snap is left to ease.
        targetAngle = angle;
    }

    /** Lets go: the dial settles on the nearest value. */
    public void endDrag() {
        dragging = false;
        // Snaps to the nearest multiple of step. For example, with step 30, 44 degrees settles at
        // 30 and 46 settles at 60.
        targetAngle = snap(angle);
    }

    /** Spins on by the degrees in the direction (1 counterclockwise, -1 clockwise), then settles. */
    public void fling(int direction, float degrees) {
        dragging = false;
        // The target is normalized, so a fling of 380 degrees lands where a fling of 20 would.
        targetAngle = snap(angle + direction * degrees);
    }

    /** Turns the dial to the angle in degrees, settling on a value. */
    public void rotateTo(float degrees) {
        targetAngle = snap(degrees);
    }

    protected String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private void setAngle(float degrees) {
        angle = normalize(degrees);
        circle.rotation().z = angle;
        circle.invalidate();
        // The label follows the drawn angle, not the target, so it counts through the values while
        // the dial eases.
        showLabel(getValue());
    }

    private void showLabel(int value) {
        label.setText(format(value), ClockColors.colors.general);
    }

    private float snap(float degrees) {
        return normalize(Math.round(degrees / step) * step);
    }

    private static float normalize(float degrees) {
        float d = degrees % 360f;
        // Java's % keeps the sign of the dividend, so -30 stays -30 and is then shifted to 330.
        return d < 0 ? d + 360f : d;
    }

    /** The difference as the shorter way round, -180 to 180. */
    private static float shortest(float degrees) {
        float d = normalize(degrees);
        // For example, 350 becomes -10.
        return d > 180f ? d - 360f : d;
    }
}
