/*
 * Abstract base for launcher pages. At construction it captures the icon-size setting and the
 * screen size. Callers can switch a hardware layer with a draw callback on and off, and can reset
 * rotation and scale. Once a drag moves vertically beyond the touch slop, the page takes over the
 * touch stream from its children.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cmcm.gl.view.callbacks.HardwareDrawCallback;
import com.cmcm.gl.widget.GLFrameLayout;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;

public abstract class IPage extends GLFrameLayout{
    /**
     * A single Paint shared by every page for its setLayerType calls.
     */
    private static final Paint paint = new Paint();
    /**
     * Read from AppSettings once at construction, so existing pages do not see later setting
     * changes.
     */
    int pageStyle = -1;
    float touchDownY = 0f;
    float touchMoveY = 0f;
    int screenHeight, screenWidth;
    
    public IPage(Context context) {
        this(context, null);
    }
    
    public IPage(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public IPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pageStyle = AppSettings.getInstance().getDisplayAppIconSize();
        screenHeight = DisplayUtils.getScreenHeight();
        screenWidth = DisplayUtils.getScreenWidth();
    }
    
    public void clearHardwareLayer() {
        // Counterpart of enableHardwareLayer: drops both the layer and the draw callback set
        // there.
        setLayerType(View.LAYER_TYPE_NONE, paint);
        cleanHardwareDrawCallback();
    }
    
    public void resetTransform() {
        setRotationX(0);
        setRotationY(0);
        setRotation(0);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setScaleZ(1);
    }

    public void enableHardwareLayer(HardwareDrawCallback callback) {
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        setHardwareDrawCallback(callback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoveY = ev.getY();
            // Only vertical distance from the down point counts; e.g. with a slop of 8, a move
            // from y=100 to y=110 is intercepted and the children lose the gesture, while
            // horizontal drags pass through.
            if (Math.abs(touchMoveY - touchDownY) > ViewConfiguration.getTouchSlop()) {
               return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
