/*
 * Sorts touch gestures on the drag layer into directions and forwards them to the host's drag
 * layer. A fling is sorted into one of eight directions by its slope. Up, down, up-left and
 * up-right flings dispatch gesture codes 3, 4, 9 and 8, and any sideways or diagonal fling also
 * asks ThemeManager2 to handle a swipe unless the launcher blocks gestures. A double tap
 * dispatches code 5, and a confirmed single tap becomes a click. onDown stores each down event so
 * a fling can fall back to it when the detector supplies no start event.
 */
package com.telbenex.launcher;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telbenex.launcher.theme.ThemeManager2;

class LauncherGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DragLayerGestureHandler host;

    //左右四个方向
    final int DIRECTION_LEFT = 0;
    final int DIRECTION_UP = 1;
    final int DIRECTION_DOWN = 2;
    final int DIRECTION_RIGHT = 3;
    //四个角的斜对角
    final int DIRECTION_DOWN_LEFT = 4;
    final int DIRECTION_DOWN_RIGHT = 5;
    final int DIRECTION_UP_RIGHT = 6;
    final int DIRECTION_UP_LEFT = 7;
    //没有方向的点击
    final int DIRECTION_NONE = 10;

    /**
     * Slope limits for 30 and 60 degrees. Motion within 30 degrees of horizontal counts as left or
     * right, within 30 degrees of vertical as up or down, and anything between as a diagonal.
     */
    final float TAN_30 = (float) 0.57735;
    final float TAN_60 = (float) 1.7321;

    private MotionEvent lastDownEvent;

    LauncherGestureListener(DragLayerGestureHandler h) {
        host = h;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.e("point_info", String.format("longpress\n"));
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Screen y grows downward, so negative dy means up. For example, dx 100 with dy -40 has slope
     * 0.4, which is RIGHT; dx 100 with dy -100 has slope 1, which is UP_RIGHT.
     */
    public int getDirection(MotionEvent e1, MotionEvent e2) {
        float e1_x = e1.getX();
        float e1_y = e1.getY();
        float e2_x = e2.getX();
        float e2_y = e2.getY();

        int direction = DIRECTION_DOWN;

        float dx = e2_x - e1_x;
        float dy = e2_y - e1_y;

        // A purely vertical move is settled here, before any division by dx.
        if (dx == 0) { //dx == 0
            direction = dy < 0 ? DIRECTION_UP : DIRECTION_DOWN;
        } else if (dx > 0 && dy <= 0 || dx < 0 && dy >= 0) {
            float x = Math.abs(dy) / Math.abs(dx); //right up or left down
            if (x < TAN_30) { //left or right
                direction = dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
            } else if (x > TAN_60) { //up or down
                direction = dy < 0 ? DIRECTION_UP : DIRECTION_DOWN;
            } else { //x = [TAN_30, TAN_60]
                direction = dx > 0 ? DIRECTION_UP_RIGHT : DIRECTION_DOWN_LEFT;
            }
        } else if (dx > 0 && dy >= 0 || dx < 0 || dy <= 0) {
            float x = Math.abs(dy) / Math.abs(dx); //right down or left up
            if (x < TAN_30) { //left or right
                direction = dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
            } else if (x > TAN_60) { //up or down
                direction = dx > 0 ? DIRECTION_DOWN : DIRECTION_UP;
            } else { //x = [TAN_30, TAN_60]
                direction = dx > 0 ? DIRECTION_DOWN_RIGHT : DIRECTION_UP_LEFT;
            }
        } else {
            direction = DIRECTION_NONE;
        }

        return direction;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
        boolean consume = false;
        // The detector can pass a null start event, so the down event stored in onDown stands in
        // for it.
        if (e1 == null) {
            e1 = lastDownEvent;
        }
        if (e1 != null && e2 != null) {
            Log.e("point_info", String.format("onFling x:%f\ty:%f\t direction:%d\n", velocityX, velocityY, getDirection(e1, e2)));
            int x = (int) e1.getX();
            int y = (int) e1.getY();
            int direction = getDirection(e1, e2);

            // Every direction except straight up or down, so all sideways and diagonal flings,
            // triggers the theme swipe.
            if (direction != DIRECTION_DOWN && direction != DIRECTION_NONE && direction != DIRECTION_UP) {
                if (host.dragLayer.launcher != null && !host.dragLayer.launcher.isGestureBlocked()) {
                    ThemeManager2.getInstance().handleSwipe(host.dragLayer.launcher);
                }
            }

            // Left, right, down-left and down-right flings dispatch nothing here.
            switch (direction) {
                case DIRECTION_UP:
                    host.dragLayer.dispatchGesture(x, y, 3);
                    break;
                case DIRECTION_DOWN:
                    host.dragLayer.dispatchGesture(x, y, 4);
                    break;
                case DIRECTION_UP_LEFT:
                    host.dragLayer.dispatchGesture(x, y, 9);
                    break;
                case DIRECTION_UP_RIGHT:
                    host.dragLayer.dispatchGesture(x, y, 8);
                    break;
                case DIRECTION_LEFT:
                    break;
                case DIRECTION_RIGHT:
                    break;
            }
            consume = super.onFling(e1, e2, velocityX, velocityY);
        }
        return consume;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The event is kept for onFling, and returning true is what GestureDetector reports for
        // the down event.
        lastDownEvent = e;
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Dispatched at the second tap's position.
        host.dragLayer.dispatchGesture((int) e.getX(), (int) e.getY(), 5);

        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Log.e("point_info", String.format("onDoubleTapEvent\n"));
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector calls this only after the double-tap timeout passes with no second tap,
        // so a double tap never also produces a click.
        Log.e("point_info", String.format("onSingleTapConfirmed\n"));
        host.dragLayer.dispatchClick(e.getX(), e.getY());
        return super.onSingleTapConfirmed(e);
    }
}
