/*
 * Turns drags on the back page's big circle into dial rotation. onDown picks the hour dial when
 * the press lies in the circle's inner part, and otherwise the minute dial, and records the touch
 * angle; onScroll, onFling and onTap act only while a dial is selected, and onUp ends the drag and
 * clears the selection. Touch points go from raw screen pixels to coordinates centred on the
 * screen middle with y pointing up, then into page-local space, so every angle is an atan2 around
 * the page origin.
 */
package com.telbenex.launcher.clock3d.widget;

import android.view.MotionEvent;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.touch.MouseEventListener;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.math.Vector2;

class RotateTouchListener extends MouseEventListener {

    final BackPage page;

    Vector2 localPoint = new Vector2(0, 0, 0);
    private double lastAngle;
    Dial rotationTarget;
    int direction = 1;

    public RotateTouchListener(BackPage page, RenderState theState) {
        super(theState);
        this.page = page;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // the inner part of the circle turns the hours, the ring the minutes
        if (page.bigCircle.isPressed()) {
            rotationTarget = page.hourDial;
        } else {
            rotationTarget = page.minuteDial;
        }
        Vector2 local = toLocalPoint(e);
        lastAngle = Math.atan2(local.y, local.x);
        rotationTarget.startDrag();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e, MotionEvent e2) {
        if (rotationTarget == null) {
            return false;
        }

        Vector2 local = toLocalPoint(e);
        // This local hides the field: it is the angle of the gesture's first event e, while
        // this.lastAngle still holds the angle of the previous scroll.
        double lastAngle = Math.atan2(local.y, local.x);
        local = toLocalPoint(e2);
        double currAngle = Math.atan2(local.y, local.x);
        direction = currAngle > this.lastAngle ? 1 : -1;
        // A jump larger than pi means the angle wrapped across plus or minus pi, so the sign is
        // reversed; for example, going from 3.1 to -3.1 radians first gives -1 and is then turned
        // to 1.
        if (Math.abs(currAngle - this.lastAngle) > Math.PI) {
            direction *= -1;
        }
        this.lastAngle = currAngle;
        // The angle from the gesture start to the current point, in degrees, moved into the range
        // 0 up to 360; for example, -30 becomes 330.
        float rotate = (float) ((currAngle - lastAngle) * 180 / Math.PI);
        if (rotate < 0) {
            rotate += 360;
        }
        rotationTarget.rotateBy(rotate);

        return true;
    }

    @Override
    public boolean onUp(MotionEvent e) {
        if (rotationTarget == null) {
            return false;
        }
        rotationTarget.endDrag();
        rotationTarget = null;
        page.postRefresh();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e, MotionEvent e2, float xvel, float yvel) {
        if (rotationTarget == null) {
            return false;
        }
        // Fling speed is the length of the velocity vector scaled so that a speed of 10000 gives
        // 240 degrees; the sign comes from the direction the last scroll left behind.
        float veliDegree = (float) (Math.sqrt(xvel * xvel + yvel * yvel)
                / 10000 * 240);
        rotationTarget.fling(direction, veliDegree);
        page.postRefresh();
        return true;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        if (rotationTarget == null) {
            return false;
        }
        Vector2 local = toLocalPoint(e);
        double rAngle = Math.atan2(local.y, local.x);
        // The tap angle in degrees runs from -180 to 180, with 0 pointing right and
        // counterclockwise positive.
        rotationTarget.rotateTo((float) (rAngle * 180 / Math.PI));
        // Delays the refresh rather than running it at once, so the dial shows the tapped position
        // until the timer fires.
        page.restartRefreshTimer();
        return true;
    }

    private Vector2 toLocalPoint(MotionEvent e) {
        float glCenterY = ScreenConfig.screenHeight;
        float glCenterX = ScreenConfig.screenWidth;
        // Measured from the screen centre, half of screenWidth and screenHeight, with y flipped so
        // it points up.
        localPoint.x = e.getRawX() - glCenterX / 2;
        localPoint.y = 0 - (e.getRawY() - glCenterY / 2);
        localPoint.z = 0;
        return page.globalToLocal(localPoint);
    }

}
