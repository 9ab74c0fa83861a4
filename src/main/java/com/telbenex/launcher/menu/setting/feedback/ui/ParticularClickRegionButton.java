/*
 * Button that reacts only to touches starting in the middle five sevenths of its width. A gesture
 * whose down event lands in either outer seventh is consumed without reaching the normal button
 * handling, so it neither presses nor clicks the button.
 */
package com.telbenex.launcher.menu.setting.feedback.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class ParticularClickRegionButton extends Button {

    // Set when a gesture starts in the outer seventh on either side; such gestures are swallowed.
    private boolean ignoreTouch = false;

    public ParticularClickRegionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParticularClickRegionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticularClickRegionButton(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even for ignored events keeps the view receiving the rest of the gesture
        // after its down event.
        boolean ret = true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (ignoreTouch) {
                    ignoreTouch = false;
                } else {
                    ret = super.onTouchEvent(event);
                }
            }
                break;
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                // With a width of 700 px, a down at x below 100 or above 600 is ignored. Dividing
                // by 7.0 keeps the bounds fractional instead of truncating them.
                if (x < getWidth() / 7.0 || x > getWidth() * 6 / 7.0) {
                    ignoreTouch = true;
                } else {
                    ret = super.onTouchEvent(event);
                }
            }
                break;
            default: {
                if (!ignoreTouch) {
                    ret = super.onTouchEvent(event);
                }
            }
        }

        return ret;
    }
}
